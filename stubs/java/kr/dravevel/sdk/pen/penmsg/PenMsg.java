// Stand-in for the pen SDK's kr.dravevel.sdk.pen.penmsg.PenMsg (pen SDK, not served): a message
// type and its JSON text (object or array). The types and keys are those NeoNoteService reads;
// MultiPenCtrl lists them.
package kr.dravevel.sdk.pen.penmsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PenMsg {
    public int penMsgType;
    public String content;

    public PenMsg(int penMsgType, String content) {
        this.penMsgType = penMsgType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** The content as a JSON object, or null when it is none. */
    public JSONObject getContentByJSONObject() {
        if (content == null) return null;
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The content as a JSON array, or null when it is none. */
    public JSONArray getContentByJSONArray() {
        if (content == null) return null;
        try {
            return new JSONArray(content);
        } catch (JSONException e) {
            return null;
        }
    }
}
