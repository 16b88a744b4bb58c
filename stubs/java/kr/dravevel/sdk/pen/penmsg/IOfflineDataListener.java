// Stand-in for the pen SDK's kr.dravevel.sdk.pen.penmsg.IOfflineDataListener (pen SDK, not
// served): receives one requested offline note (protocol 2 pens), on the main thread. object is
// the extra the app passed to MultiPenCtrl.reqOfflineData (null for the overload without it).
package kr.dravevel.sdk.pen.penmsg;

import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.metadata.structure.Symbol;

public interface IOfflineDataListener {
    void onReceiveOfflineStrokes(Object object, String sppAddress, Stroke[] strokes, int section, int owner, int note, Symbol[] symbols);
}
