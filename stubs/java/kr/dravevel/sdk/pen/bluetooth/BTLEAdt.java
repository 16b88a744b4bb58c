// Stand-in for the pen SDK's kr.dravevel.sdk.pen.bluetooth.BTLEAdt (pen SDK, not served): only
// the service UUID version the app passes to MultiPenCtrl.connect.
package kr.dravevel.sdk.pen.bluetooth;

public class BTLEAdt {
    /** Which pen service the pen advertises: VER_2 (16-bit 0x19F1) or VER_5 (128-bit). */
    public enum UUID_VER {
        VER_2,
        VER_5
    }
}
