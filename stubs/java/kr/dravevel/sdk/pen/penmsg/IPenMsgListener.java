// Stand-in for the pen SDK's kr.dravevel.sdk.pen.penmsg.IPenMsgListener (pen SDK, not served):
// receives every PenMsg of every pen, on the main thread.
package kr.dravevel.sdk.pen.penmsg;

public interface IPenMsgListener {
    void onReceiveMessage(String sppAddress, PenMsg msg);
}
