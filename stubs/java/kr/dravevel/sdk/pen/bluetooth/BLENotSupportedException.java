// Stand-in for the pen SDK's kr.dravevel.sdk.pen.bluetooth.BLENotSupportedException (pen SDK,
// not served): thrown when the device has no Bluetooth LE.
package kr.dravevel.sdk.pen.bluetooth;

public class BLENotSupportedException extends Exception {
    public BLENotSupportedException(String message) {
        super(message);
    }
}
