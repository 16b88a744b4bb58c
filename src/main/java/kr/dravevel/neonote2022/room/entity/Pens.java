/*
 * Maps a pen record between a Firestore document and local fields. Annotated fields use the given
 * document keys, @Exclude fields stay local, and unknown document keys are ignored. toObject
 * builds an instance from a raw map, adding colons to a bare MAC address and unboxing the numeric
 * codes.
 */
package kr.dravevel.neonote2022.room.entity;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;

@IgnoreExtraProperties
public class Pens {
    @Exclude
    public long id;
    @PropertyName("mac")
    public String address;
    @PropertyName("displayName")
    public String name;
    @PropertyName("subName")
    public String model_name;
    /**
     * Both model_name and bt_id are bound to the same "subName" key, and toObject fills both from
     * it.
     */
    @PropertyName("subName")
    public String bt_id;

    @Exclude
    public String password = "";

    @Exclude
    public int color_index = 7;

    @PropertyName("updated")
    public long connected_time;

    @Exclude
    public int size = 1;

    @Exclude
    public String color_history;

    @PropertyName("imageUrl")
    public String image_path = "";

    @Exclude
    public int protocol_version;

    @PropertyName("venderCode")
    public int companyCode = 256;

    @PropertyName("productCode")
    public int modelCode = 1;

    @PropertyName("colorCode")
    public int colorCode = 1;

    public Pens() {
    }

    public Pens(String address, String model_name) {
        this.address = address;
        this.model_name = model_name;
    }

    public Pens(String address, String model_name, int protocol_version) {
        this.address = address;
        this.model_name = model_name;
        this.protocol_version = protocol_version;
    }

    /**
     * Expects "mac" to be present, because indexOf is called on it directly. Whole numbers arrive
     * as Long and are narrowed with intValue. A missing code becomes 0, not the 256 or 1 these
     * fields start with.
     */
    public static Pens toObject(HashMap<String, Object> result) {
        Pens entity = new Pens();
        entity.address = (String) result.get("mac");
        int index = entity.address.indexOf(':');
        // Insert colons into a bare 12-digit hex MAC address
        if (index == -1 && entity.address.length() == 12) {
            // A colon is added after each hex pair, so "a1b2c3d4e5f6" becomes
            // "a1:b2:c3:d4:e5:f6:". The 17-character substring then drops the trailing colon
            // before upper-casing.
            String tmpStr = entity.address.replaceAll("([0-9A-Fa-f]{2})", "$1"+":");
            entity.address = tmpStr.substring(0, 17).toUpperCase();
        }
        entity.name = (String) result.get("displayName");
        entity.bt_id = (String) result.get("subName");
        entity.model_name = (String) result.get("subName");
        entity.connected_time = result.get("updated") == null ? 0 : (Long) result.get("updated");
        entity.image_path = (String) result.get("imageUrl");
        entity.companyCode = result.get("venderCode") == null ? 0 : ((Long)result.get("venderCode")).intValue();
        entity.modelCode = result.get("productCode") == null ? 0 : ((Long)result.get("productCode")).intValue();
        entity.colorCode = result.get("colorCode") == null ? 0 : ((Long)result.get("colorCode")).intValue();
        return entity;
    }
}
