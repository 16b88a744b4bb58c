/*
 * Declares the Room queries over page_tag_map, the table that links a page id to a tag id, so a
 * page's tag links can be counted, listed or removed singly, per page or per tag.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Tags;

@Dao
public interface PageTagMapDao extends BaseDao<PageTagMap> {


    /**
     * Removes every tag link of the page. Rows in tags are left untouched.
     */
    @Query("DELETE FROM page_tag_map where page_id = :pageId")
    void unRegTag(long pageId);

    @Query("DELETE FROM page_tag_map where page_id = :pageId AND tag_id = :tagId")
    void unRegTag(long pageId, long tagId);

    @Query("DELETE FROM page_tag_map where tag_id = :tagId")
    void unRegTagByTagId(long tagId);

    /**
     * A result above 0 means this page and tag are already linked.
     */
    @Query("SELECT count(*) FROM page_tag_map where page_id = :pageId AND tag_id = :tagId")
    int getTagCount(long pageId, long tagId);

    /**
     * Room re-emits the count whenever page_tag_map changes.
     */
    @Query("SELECT count(*) FROM page_tag_map WHERE page_id = :pageId")
    LiveData<Integer> getTagCount(long pageId);

    @Query("SELECT * FROM page_tag_map WHERE page_id = :pageId")
    List<PageTagMap> getTagMaps(long pageId);

    @Query("SELECT tags.* FROM tags " +
            "JOIN page_tag_map ON tags.id = page_tag_map.tag_id WHERE page_tag_map.page_id = :pageId")
    LiveData<List<Tags>> getTags(long pageId);


}
