/*
 * Maps a tag to and from a Firestore map with "name" and "updated" keys, adding the signed-in
 * user's uid on upload.
 */
package kr.dravevel.neonote2022.room.entity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Map;

public class Tags {
    public long id;
    @PropertyName("name")
    public String title;
    public String server_uuid;
    @PropertyName("updated")
    public long updated;

    public static Tags toObject(Map<String, Object> result) {
        Tags entity = new Tags();
        entity.title = (String) result.get("name");
        entity.updated = (long) result.get("updated");
        return entity;
    }

    /**
     * Needs a signed-in user, whose uid goes under "uid".
     */
    public HashMap<String, Object> toMapForServer() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("name", title);
        result.put("updated", updated);
        result.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        return result;
    }


    /**
     * Copies every field except id and returns this; toObject, by contrast, leaves both id and
     * server_uuid unset.
     */
    public Tags copyFrom(Tags tag) {
        title = tag.title;
        updated = tag.updated;
        server_uuid = tag.server_uuid;
        return this;
    }
}
