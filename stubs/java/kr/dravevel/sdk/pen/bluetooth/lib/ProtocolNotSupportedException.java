// Stand-in for the pen SDK's kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException
// (pen SDK, not served): thrown when a request needs another pen protocol version.
package kr.dravevel.sdk.pen.bluetooth.lib;

public class ProtocolNotSupportedException extends Exception {
    public ProtocolNotSupportedException(String message) {
        super(message);
    }
}
