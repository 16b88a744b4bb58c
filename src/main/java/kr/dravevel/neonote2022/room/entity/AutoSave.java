package kr.dravevel.neonote2022.room.entity;

/**
 * Record of one backup save for a page of a notebook.
 */
public class AutoSave {

    public long id;

    public String save_uid;

    public long notebook_id;

    public long page_id;

    public String save_hashtag; // 클라우드로 저장되었을 때 해시태그

    public long saved_date; // 클라우드로 저장된 날짜

    // 저장된 백업파일의 타입
    public int save_type;

    // 저장한 유저의 이름
    public String user_name;

}
