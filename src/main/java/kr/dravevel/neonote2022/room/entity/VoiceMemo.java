/*
 * Holds a voice memo's local path, display name, time range and server identifiers. It maps to and
 * from a Firestore map under the displayName, fileName, startTime, endTime and updated keys.
 */
package kr.dravevel.neonote2022.room.entity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.sdk.util.NLog;

public class VoiceMemo implements SelectableData {
    public long id;

    public String name;
    public String path;

    public long start_time;
    public long end_time;
    public long updated;
    @PropertyName("fileName")
    public String serverFileName;
    public String server_uuid;

    /**
     * Returns the text after the last '/', so "/a/b/rec.m4a" gives "rec.m4a"; a path without '/'
     * is returned whole.
     */
    public String getFileName() {
        if (path == null) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }


    /**
     * Expects startTime, endTime and updated as Long values; path and server_uuid stay unset.
     */
    public static VoiceMemo toObject(Map<String, Object> result) {
        VoiceMemo entity = new VoiceMemo();
        entity.serverFileName = (String) result.get("fileName");
        entity.name = (String) result.get("displayName");
        entity.start_time = (long) result.get("startTime");
        entity.end_time = (long) result.get("endTime");
        entity.updated = (long) result.get("updated");
        return entity;
    }

    public HashMap<String, Object> toMapForServer() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("displayName", name);
        result.put("fileName", serverFileName);
        result.put("startTime", start_time);
        result.put("endTime", end_time);
        result.put("updated", updated);
        // Needs a signed-in user.
        result.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        NLog.d("toMapForServer serverFileName="+serverFileName);
        return result;
    }


    /**
     * Copies everything except id and serverFileName, and returns this for chaining.
     */
    public VoiceMemo copyFrom(VoiceMemo memo) {
        this.name = memo.name;
        this.path = memo.path;
        this.start_time = memo.start_time;
        this.end_time = memo.end_time;
        this.updated = memo.updated;
        this.server_uuid = memo.server_uuid;
        return this;
    }
}
