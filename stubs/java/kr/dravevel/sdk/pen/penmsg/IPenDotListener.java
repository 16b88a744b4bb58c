// Stand-in for the pen SDK's kr.dravevel.sdk.pen.penmsg.IPenDotListener (pen SDK, not served):
// receives the live dots of an authorized pen, on the main thread.
package kr.dravevel.sdk.pen.penmsg;

import kr.dravevel.sdk.ink.structure.Dot;

public interface IPenDotListener {
    void onReceiveDot(String sppAddress, Dot dot);
}
