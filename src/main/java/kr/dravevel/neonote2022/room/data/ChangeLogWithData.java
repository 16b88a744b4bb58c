/*
 * Flattens one change-log row together with the notebook, page and stroke columns it refers to,
 * and turns them into string-keyed maps for upload. getChangeLogMap reads actionType, timestamp
 * and dataType from changeLogTable, so that field must be set before the call, and packs dots into
 * a Firestore Blob. getNoteMap, getPageMap and getStrokeMap each build a new HashMap from their
 * own group of fields, so a caller can change a returned map without touching this object or later
 * results.
 */
package kr.dravevel.neonote2022.room.data;

import com.google.firebase.firestore.Blob;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.entity.ChangeLogTable;
import kr.dravevel.neonote2022.room.entity.Dots;

public class ChangeLogWithData {

    public ChangeLogTable changeLogTable;

    public String page_uuid;
    public String stroke_uuid;

    public String uuid;
    public long notebook_id;

    public int notebook_type;
    public String notebook_name;
    public Date created_date;
    public Date modified_date;
    public Date archived_date;
    public String cover;
    public boolean is_activated;
    public String hwr_lang;

    public long ref_page_id;
    public long page_id;
    public int page_number;
    /**
     * Defaults to 1 and is passed unchanged as show_status by getPageMap, matching the default of
     * Pages.show_status.
     */
    public int show_status=1;
    public Date date_copy;
    public Date date_edit;
    public Date date_di_update;
    public Date date_autosave_update;
    public Date date_autosave_google_update;
    public boolean is_favorite;
    public String alias;
    public String notebook_uuid;

    public String pen_address;
    public int color;
    public int thickness;
    public int stroke_type;
    public Date start_time;
    public int dot_count;

    public long stroke_id;
    public ArrayList<Dots> dots;

    /**
     * Primitive fields are boxed into the map, and start_time is written both here and in
     * getStrokeMap. The dots list is converted to bytes on every call, so each call re-encodes the
     * whole list.
     */
    public Map<String, Object> getChangeLogMap(){
        Map<String, Object> data = new HashMap<>();
        data.put("actionType", changeLogTable.actionType);
        data.put("timestamp", changeLogTable.timestamp);
        data.put("dataType", changeLogTable.dataType);
        data.put("page_uuid", page_uuid);
        data.put("stroke_uuid", stroke_uuid);
        data.put("start_time", start_time);
        data.put("data", Blob.fromBytes(DotConverter.convertToBytesForServer(dots)));
        return data;
    }
    /**
     * Keys are the snake_case column names, unlike NoteBooks.toMapForServer, which writes
     * camel-case Firestore keys such as isActive and hwrLang.
     */
    public Map<String, Object> getNoteMap() {
        Map<String, Object> note = new HashMap<>();
        note.put("notebook_type", notebook_type);
        note.put("notebook_name", notebook_name);
        note.put("created_date", created_date);
        note.put("modified_date", modified_date);
        note.put("archived_date", archived_date);
        note.put("cover", cover);
        note.put("is_activated", is_activated);
        note.put("hwr_lang", hwr_lang);
        return note;
    }

    public Map<String, Object> getPageMap() {
        Map<String, Object> page = new HashMap<>();
        page.put("page_number", page_number);
        page.put("show_status", show_status);
        page.put("date_copy", date_copy);
        page.put("date_edit", date_edit);
        page.put("date_di_update", date_di_update);
        page.put("date_autosave_update", date_autosave_update);
        page.put("date_autosave_google_update", date_autosave_google_update);
        page.put("ref_page_id", ref_page_id);
        page.put("is_favorite", is_favorite);
        page.put("alias", alias);
        page.put("notebook_uuid", notebook_uuid);
        return page;
    }

    public Map<String, Object> getStrokeMap() {
        Map<String, Object> stroke = new HashMap<>();
        stroke.put("pen_address", pen_address);
        stroke.put("color", color);
        stroke.put("thickness", thickness);
        stroke.put("stroke_type", stroke_type);
        stroke.put("start_time", start_time);
        stroke.put("dot_count", dot_count);
        return stroke;
    }
}
