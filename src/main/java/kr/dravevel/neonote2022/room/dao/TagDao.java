/*
 * Reads and edits tags and their links to notes and pages through the `tagPage` and `tagNote`
 * tables. Several queries rank their results in SQL: recent use first, tags already on a given
 * note first, prefix matches first, then shorter titles. The LiveData variants re-emit when the
 * tables they read change, while the NonLiveData twins return a single snapshot.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kr.dravevel.neonote2022.room.data.PageIdWithTagTitle;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.Tags;

@Dao
public interface TagDao extends BaseDao<Tags> {
    @Query("SELECT * FROM tags ")
    List<Tags> getAllTagNonLiveData();

    @Query("SELECT * FROM tags WHERE title = :title")
    Tags getTag(String title);

    @Query("UPDATE tags SET title = :name WHERE tagId = :tagId")
    void updateTagName(long tagId , String name);

    @Transaction
    @Query("SELECT * FROM tags INNER JOIN tagPage ON tags.tagId = tagPage.tagId GROUP BY tags.tagId ORDER BY MAX(date(tagPage.tagTimeStamp)) DESC , tags.title, tags.tagId")
    LiveData<List<TagWithPages>> getAllTagWithPages();

    @Transaction
    @Query("SELECT * FROM tags INNER JOIN tagPage ON tags.tagId = tagPage.tagId ORDER BY date(tagPage.tagTimeStamp) DESC , tags.title, tags.tagId")
    List<TagWithPages> getAllTagWithPagesNonLiveData();

    @Transaction
    @Query("SELECT * FROM tags WHERE title LIKE '%' || :userInput || '%' ORDER BY CASE WHEN SUBSTR(title, 1, LENGTH(:userInput)) = :userInput THEN 0 ELSE 1 END ASC, LENGTH(title) ASC, title, tagId")
    List<TagWithPages> getSearchTagWithPages(String userInput);

    @Transaction
    @Query("SELECT * FROM tags WHERE title LIKE '%' || :userInput || '%' ORDER BY CASE WHEN EXISTS (SELECT 1 FROM tagnote WHERE tagnote.noteId = :pageID AND tagnote.tagId = tags.tagId) THEN 0 ELSE 1 END ASC, CASE WHEN SUBSTR(title, 1, LENGTH(:userInput)) = :userInput THEN 0 ELSE 1 END ASC, LENGTH(title) ASC, title, tagId")
    List<TagWithPages> getSearchTagWithPagesOrderByUsingPageId(String userInput, long pageID);


    @Transaction
    @Query("SELECT * FROM tags t INNER JOIN tagNote tpage on t.tagId = tpage.tagId group by t.tagId order by  case  when (select count(*) from tagnote where tagnote.noteId = :noteId and t.tagId = tagNote.tagId) then 0  else 1 end asc, length(title) asc , title , t.tagId")
    LiveData<List<TagWithPages>> getAllTagWithPagesOrderByUsingPageId(long noteId);

    @Transaction
    @Query("SELECT * FROM tags t INNER JOIN tagnote t1 on t.tagId = t1.tagId where title in (select title from tags  where title like '%' ||:title || '%' ) order by  case  when  1 then 0  else 1 end asc, length(title) asc , title , t.tagId")    LiveData<List<TagWithPage>> getTagsByTitle(String title);


    @Transaction
    @Query("SELECT * FROM note JOIN tagnote On note.noteId = tagNote.noteId where tagnote.tagId =:tagId order by albumTimeStamp desc , albumName ")
    LiveData<List<TagWithPage>> getTagWithPages(long tagId);

    @Transaction
    @Query("SELECT * FROM note JOIN tagnote On note.noteId = tagNote.noteId where tagnote.tagId =:tagId order by albumTimeStamp desc , albumName ")
    List<TagWithPage> getTagWithPagesNonLiveData(long tagId);

    @Query("SELECT * FROM tags WHERE tagId = :tagid")
    Tags getTagById(long tagid);

    /**
     * Deletes by id alone, without needing a loaded `Tags` object.
     */
    @Query("delete from tags where tagId = :tagId")
    void delete(long tagId);
    @Query("DELETE FROM tags")
    void deleteAll();

    @Query("select * from tags where serverUUID = :uuid")
    Tags getTagByServerUUid(String uuid);

    /**
     * Reads from the `tagPage` link table only, in title order.
     */
    @Query("select a.tagId , a.tagTitle from tagPage as a where a.noteId = :noteId order by a.tagTitle")
    List<PageIdWithTagTitle> getTagWithPageByNoteId(long noteId);

}
