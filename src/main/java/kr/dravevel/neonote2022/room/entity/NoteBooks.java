/*
 * Notebook row that doubles as a Firestore document, with @PropertyName tying fields to document
 * keys such as bookCode, created and isActive. toObject builds an instance from a document map,
 * toMapForServer writes one back with extra computed keys, and copyFrom merges one instance into
 * another. cover may hold a numeric index locally and a "book cover_Dnn" name on the server.
 * getCoverForServer and setCoverFromServer convert between the two forms.
 */
package kr.dravevel.neonote2022.room.entity;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;

/**
 * 노트 북의 정보를 담고 table로서의 역할을 하며, Entity, FireStore에 활용됨
 */
@SuppressWarnings("WeakerAccess")
public class NoteBooks {

	@PropertyName("section")	public int section;
	@PropertyName("owner")		public int owner;
	@PropertyName("bookCode")	public int type; //0 for digital, others for resources
	@PropertyName("name")		public String name;
	@PropertyName("created")	public long created_date;
	@PropertyName("updated")	public long modified_date;
	public long archived_date; //default 0
	@PropertyName("cover")		public String cover;
	@PropertyName("isActive")	public boolean is_activated = true;
	@PropertyName("hwrLang")	public String hwr_lang;

	public long id;
	// 서버 노트북 키 값
	public String server_uuid;

	/**
	 * Compares every field, including id and server_uuid. TextUtils.equals treats two null strings
	 * as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof NoteBooks){
			NoteBooks data = (NoteBooks) obj;
			if(id != data.id){
				return false;
			}
			if(section != data.section){
				return false;
			}
			if(owner != data.owner){
				return false;
			}
			if(type != data.type){
				return  false;
			}
			if(TextUtils.equals(name,data.name) == false ){
				return  false;
			}
			if(created_date != data.created_date){
				return false;
			}
			if(modified_date != data.modified_date){
				return false;
			}
			if(archived_date != data.archived_date){
				return false;
			}
			if(TextUtils.equals(cover,data.cover) == false ){
				return  false;
			}
			if(is_activated != data.is_activated){
				return  false;
			}
			if(TextUtils.equals(hwr_lang,data.hwr_lang) == false ){
				return  false;
			}if(TextUtils.equals(server_uuid,data.server_uuid) == false ){
				return  false;
			}
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 서버의 노트북 정보를 Entity형태로 변환하기 위한 static 함수
	 * @param doc 서버의 노트북 정보
	 * @return Entity형태의 NoteBooks
	 */
	public static NoteBooks toObject(Map<String, Object> doc) {
		// Firestore returns whole numbers as Long, hence the casts. A missing or null key throws
		// NullPointerException on unboxing. id, archived_date and server_uuid stay at 0 or null,
		// and cover is copied raw without setCoverFromServer.
		NoteBooks noteBook = new NoteBooks();
		noteBook.section = ((Long) doc.get("section")).intValue();
		noteBook.owner = ((Long) doc.get("owner")).intValue();
		noteBook.type = ((Long) doc.get("bookCode")).intValue();
		noteBook.name = (String) doc.get("name");
		noteBook.created_date = (Long) doc.get("created");
		noteBook.modified_date = (Long) doc.get("updated");
		noteBook.cover = (String) doc.get("cover");
		noteBook.is_activated = (boolean) doc.get("isActive");
		noteBook.hwr_lang = (String) doc.get("hwrLang");
		return noteBook;
	}

	/**
	 * 클라우드 저장을 위해서 Entity의 정보를 HashMap형태로 변환하기위한 메소드
	 * @param usingPageCount 노트북에서 쓴 페이지 개수
	 * @return Map형태로 변환된 NoteBook정보
	 */
	public HashMap<String, Object> toMapForServer(int usingPageCount) {

		// Writes the keys toObject reads plus category, totalPages, usingPages, digital and uid.
		HashMap<String, Object> doc = new HashMap<String, Object>();
		doc.put("section", section);
		doc.put("owner", owner);
		doc.put("bookCode", type);
		doc.put("name", name);
		doc.put("created", created_date);
		doc.put("updated", modified_date);
		doc.put("category", "neostudio");
		doc.put("cover", getCoverForServer());
		doc.put("isActive", is_activated);
		doc.put("hwrLang", hwr_lang);

		int totalPage = ResourceStudioService.INSTANCE.getTotalPages(section, owner, type);
		doc.put("totalPages", totalPage);
		doc.put("usingPages", usingPageCount);
		// A type of 0 or below counts as digital, so type 0 writes 1 and type 5 writes 0.
		doc.put("digital", type > 0 ? 0 : 1);
		// getCurrentUser() returns null when nobody is signed in, so this needs a signed-in user.
		doc.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());

			return doc;
	}

	/**
	 * 자기 자신을 카피하기 위한 메소드. this에 입력된 값으로 변환됨.
	 * @param noteBook 입력되는 noteBook정보
	 * @return 자기 자신
	 */
	public NoteBooks copyFrom(NoteBooks noteBook) {
		// Copies every synced field and server_uuid but keeps this object's id and archived_date,
		// then returns this so calls can chain.
		this.section = noteBook.section;
		this.owner = noteBook.owner;
		this.type = noteBook.type;
		this.name = noteBook.name;
		this.created_date = noteBook.created_date;
		this.modified_date = noteBook.modified_date;
		this.cover = noteBook.cover;
		this.is_activated = noteBook.is_activated;
		this.hwr_lang = noteBook.hwr_lang;
		this.server_uuid = noteBook.server_uuid;

		return this;
	}

	/**
	 * Maps a numeric cover index to its server name, so "4" gives "book cover_D05" and "0" gives
	 * "book cover_D01". A null cover becomes an empty string. coverID starts at -1, so a
	 * non-numeric or negative cover is returned unchanged.
	 */
	private String getCoverForServer() {
		if (cover == null) {
			return "";
		}

		int coverID = -1;
		try {
			coverID = Integer.parseInt(cover);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (coverID > -1) {
			return String.format(Locale.US, "book cover_D%02d", coverID + 1);
		}

		return cover;
	}

	public void setCoverFromServer() {
		// Inverse of getCoverForServer. The prefix match ignores case, so "Book Cover_D05" becomes
		// "4". If the rest is not a number, cover keeps its server name.
		if (cover != null && cover.toLowerCase().startsWith("book cover_d")) {
			String coverName = cover.toLowerCase().replace("book cover_d", "");
			try {
				int coverID = Integer.parseInt(coverName);
				cover = Integer.toString(coverID - 1);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
