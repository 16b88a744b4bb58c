// Stand-in for the pen SDK's kr.dravevel.sdk.pen.bluetooth.lib.ProfileKeyValueLimitException
// (pen SDK, not served): thrown when a profile name, key or value is longer than the pen allows.
package kr.dravevel.sdk.pen.bluetooth.lib;

public class ProfileKeyValueLimitException extends Exception {
    public ProfileKeyValueLimitException(String message) {
        super(message);
    }
}
