/*
 * Declares Room lookups and deletes on page_contents, plus queries that pair rows into
 * PageContentsWithPage inside a transaction.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.PageContents;

@Dao
public interface PageContentsDao extends BaseDao<PageContents>{

    @Query("SELECT * FROM page_contents WHERE ID = :pageId")
    PageContents getPageContents(long pageId);

    @Query("DELETE FROM page_contents WHERE ID = :pageId")
    void deletePageContent(long pageId);

    /**
     * Reads from pages, not page_contents. It keeps the row only if it matches the fixed section,
     * owner and type_of_service values, has is_trashbox_page = 0 and has stroke_data other than
     * NULL or '{}'; otherwise it returns null.
     */
    @Transaction
    @Query("SELECT * FROM pages WHERE ID = :pageId " +
            "AND is_transcribed <= 1 AND section = 20 AND owner = 10 AND page_number IS NOT NULL " +
            "AND type_of_service = 2 AND is_trashbox_page = 0 AND stroke_data !='{}' AND stroke_data IS NOT NULL")
    PageContentsWithPage getTranscribePages(long pageId);


    /**
     * A row qualifies when any listed flag equals 10. LIMIT 1 makes the list hold at most one
     * entry.
     */
    @Transaction
    @Query("SELECT * FROM page_contents WHERE page_contents.ID=:pageId "
            + "AND (page_contents.is_transcribed = 10 " +
            "OR page_contents.is_memo = 10 " +
            "OR page_contents.is_title = 10 " +
            "OR page_contents.has_sparcs = 10 " +
            "OR (FALSE AND page_contents.is_sparcs = 10) " +
            "OR page_contents.has_question = 10 " +
            "OR page_contents.is_answer = 10) LIMIT 1")
    List<PageContentsWithPage> getNeedToTranscribePages(long pageId);

    /**
     * Room expands :noteIds into one placeholder per element, so an empty list matches no rows.
     */
    @Transaction
    @Query("SELECT * FROM page_contents WHERE page_contents.ID in (:noteIds) "
            + "AND (page_contents.is_transcribed = 10 " +
            "OR page_contents.is_memo = 10 " +
            "OR page_contents.is_title = 10 " +
            "OR page_contents.has_sparcs = 10 " +
            "OR (FALSE AND page_contents.is_sparcs = 10) " +
            "OR page_contents.has_question = 10 " +
            "OR page_contents.is_answer = 10)")
    List<PageContentsWithPage> getNeedToTranscribePages(List<Long> noteIds);

    /**
     * Unlike the single-id variant, this applies no filters to the pages rows.
     */
    @Transaction
    @Query("SELECT * FROM pages WHERE ID IN (:page_id)")
    List<PageContentsWithPage> getTranscribePages(List<Long> page_id);

}
