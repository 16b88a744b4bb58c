/*
 * Page row shared by the local database and Firestore, with @PropertyName giving the document
 * keys. toObject reads six synced fields from a document map, and copyFrom copies the same six
 * into an existing row. toMapForServer writes them together with bookCode and notebook-derived
 * keys. equals compares every field except date_last_statistics.
 */
package kr.dravevel.neonote2022.room.entity;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.room.data.SelectableData;

@SuppressWarnings("WeakerAccess")
public class Pages implements SelectableData {

	@PropertyName("pageNumber")
	public int page_number;

	@PropertyName("ordering")
	public int ordering;

	public int show_status = 1;
	// 해당 페이지가 삭제된 데이터인지 일반페이지 인지 표시하기 위함, default = 1

	@PropertyName("created")
	public long date_created;

	public long date_copy;

	@PropertyName("updated")
	public long date_edit;

	public long date_di_update;

	public long date_autosave_update;

	public long date_autosave_google_update;

	public long date_last_statistics;

	@PropertyName("bookCode")
	public int notebook_type;

	public long notebook_id;

	public long ref_page_id;

	@PropertyName("favorite")
	public boolean is_favorite;

	@PropertyName("name")
	public String alias;

	public long id; // 페이지 키값, 파이어스토어와 별개로 사용됨

	public String server_uuid;

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Pages) {
			Pages data = (Pages) obj;
			if (id != data.id) {
				return false;
			}
			if (page_number != data.page_number) {
				return false;
			}
			if (ordering != data.ordering) {
				return false;
			}
			if (show_status != data.show_status) {
				return false;
			}

			if (date_created != data.date_created) {
				return false;
			}
			if (date_copy != data.date_copy) {
				return false;
			}
			if (date_edit != data.date_edit) {
				return false;
			}
			if (date_di_update != data.date_di_update) {
				return false;
			}
			if (date_autosave_update != data.date_autosave_update) {
				return false;
			}
			if (date_autosave_google_update != data.date_autosave_google_update) {
				return false;
			}
			if (notebook_type != data.notebook_type) {
				return false;
			}
			if (notebook_id != data.notebook_id) {
				return false;
			}
			if (ref_page_id != data.ref_page_id) {
				return false;
			}
			if (is_favorite != data.is_favorite) {
				return false;
			}
			if (TextUtils.equals(alias, data.alias) == false) {
				return false;
			}
			if (TextUtils.equals(server_uuid, data.server_uuid) == false) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fields missing from the document keep their defaults: show_status 1, ids and notebook_type
	 * 0, and server_uuid null. bookCode is not read here even though it is annotated. A missing
	 * key throws NullPointerException on unboxing.
	 */
	public static Pages toObject(Map<String, Object> doc) {
		Pages page = new Pages();
		page.page_number = ((Long) doc.get("pageNumber")).intValue();
		page.ordering = ((Long) doc.get("ordering")).intValue();

		page.date_created = (Long) doc.get("created");
		page.date_edit = (Long) doc.get("updated");
		page.is_favorite = (boolean) doc.get("favorite");
		page.alias = (String) doc.get("name");
		return page;
	}

	public HashMap<String, Object> toMapForServer(NoteBooks noteBook) {
		HashMap<String, Object> doc = new HashMap<String, Object>();
		// A section or owner below 1 is replaced by 3 or 27 respectively, so a notebook with
		// section 0 and owner 0 is sent as 3 and 27.
		doc.put("section", noteBook.section < 1 ? 3 : noteBook.section);
		doc.put("owner", noteBook.owner < 1 ? 27 : noteBook.owner);
		doc.put("bookCode", notebook_type);
		doc.put("pageNumber", page_number);
		doc.put("ordering", ordering);
		doc.put("created", date_created);
		doc.put("updated", date_edit);
		doc.put("favorite", is_favorite);
		doc.put("name", alias);
		// noteUid is the notebook's server_uuid, not notebook_id. uid needs a signed-in user,
		// because getCurrentUser() returns null otherwise.
		doc.put("noteUid", noteBook.server_uuid);
		doc.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
		return doc;
	}

	/**
	 * Copies only the six fields toObject fills, so merging a server copy keeps the local ids,
	 * show_status and the other update dates.
	 */
	public Pages copyFrom(Pages page) {
		this.page_number = page.page_number;
		this.ordering = page.ordering;
		this.date_created = page.date_created;
		this.date_edit = page.date_edit;
		this.is_favorite = page.is_favorite;
		this.alias = page.alias;
		return this;
	}
}
