/*
 * Declares the Room queries that read and change rows of the pages table. Most are scoped to one
 * notebook and joined to notebooks so that the notebook's page_show_type can filter the result.
 * Each listing comes in a LiveData form or a NonLiveData form. Room re-runs the LiveData form and
 * emits again whenever a table the query reads changes; the NonLiveData form runs once on the
 * calling thread and returns a snapshot. Many listings sort by date_both, which is
 * coalesce(modified_date, created_date) per row, so a page that was never modified sorts by its
 * creation time.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

@Dao
public abstract class PageDao implements BaseDao<Pages>  {

    /**
     * There is no WHERE and no ORDER BY, so this returns every page of every notebook in whatever
     * order SQLite yields them.
     */
    @Query("SELECT * FROM pages")
    public abstract LiveData<List<PageWithStrokes>> getAllPages();

    /**
     * Keeps only pages whose notebook has page_show_type exactly 0, newest date_both first.
     * Example: a page with null modified_date and created_date 1000 gets date_both 1000, so it
     * sorts below a page edited at 2000.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type = 0 ORDER BY date_both DESC")
    public abstract LiveData<List<PageWithStrokes>> getAllPages(long notebookId);

    /**
     * Unlike the other joined listings, this one has no page_show_type filter, so every page of
     * the notebook comes back, ordered by alias.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId ORDER BY alias ASC")
    public abstract LiveData<List<PageWithStrokes>> getAllDigitalPagesOrderByAlias(long notebookId);

    /**
     * SQLite treats NULL as smaller than any value, so in DESC order pages with a null
     * modified_date come after all edited pages. created_date DESC then orders those pages among
     * themselves.
     */
    @Query("SELECT * FROM pages ORDER BY modified_date DESC, created_date DESC")
    public abstract List<PageWithStrokes> getAllPagesNonLiveData();

    @Query("SELECT * FROM pages WHERE notebook_id = :notebookId ORDER BY modified_date DESC, created_date DESC")
    public abstract List<PageWithStrokes> getAllPagesNonLiveData(long notebookId);

    /**
     * The != 2 test keeps notebooks with any page_show_type except 2, which is wider than the = 0
     * queries. A NULL page_show_type passes neither test, because comparing NULL yields NULL.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type != 2 ORDER BY date_both DESC")
    public abstract LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage(long notebookId);

    /**
     * Counts across all notebooks, not one, using the same != 2 rule as the listings above.
     */
    @Query("SELECT COUNT(*) FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE notebooks.page_show_type != 2")
    public abstract int getAllPagesExceptEmptyPageCount();

    /**
     * Returns bare Pages rows rather than PageWithStrokes.
     */
    @Query("SELECT * FROM pages WHERE notebook_id = :notebookId ORDER BY alias asc")
    public abstract LiveData<List<Pages>> getPagesOrderAlias(long notebookId);

    @Query("SELECT * FROM pages WHERE notebook_id = :notebookId ORDER BY page_number asc")
    public abstract LiveData<List<Pages>> getPagesOrderPageNo(long notebookId);

    /**
     * Same filter and order as getAllPagesExceptEmptyPage(long), but it blocks and returns a list
     * once.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type != 2 ORDER BY date_both DESC")
    public abstract List<PageWithStrokes> getAllPagesExceptEmptyPageNonLiveData(long notebookId);

    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type != 2 ORDER BY page_number ASC")
    public abstract List<PageWithStrokes> getAllPagesExceptEmptyPageOrderbyPageNumber(long notebookId);

    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type != 2 ORDER BY alias ASC")
    public abstract List<PageWithStrokes> getAllPagesExceptEmptyPageOrderByAliasNonLiveData(long notebookId);

    /**
     * Oldest date_both first: the reverse of getAllPagesExceptEmptyPageNonLiveData.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type != 2 ORDER BY date_both ASC")
    public abstract List<PageWithStrokes> getAllPageExceptEmptyPageOrderByDatesNonLiveData(long notebookId);

    /**
     * Same = 0 filter as getAllPages(long), but in ascending date order.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type = 0 ORDER BY date_both ASC")
    public abstract List<PageWithStrokes> getAllPageOrderByDatesNonLiveData(long notebookId);

    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type = 0 ORDER BY alias ASC")
    public abstract List<PageWithStrokes> getAllPagesOrderByAliasNonLiveData(long notebookId);

    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId AND notebooks.page_show_type = 0 ORDER BY date_both DESC")
    public abstract List<PageWithStrokes> getAllPagesWithShowStatusNonLiveData(long notebookId);

    /**
     * Every page of the notebook, with no page_show_type filter, in page_number order.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId ORDER BY page_number ASC")
    public abstract LiveData<List<PageWithStrokes>> getAllPagesOrderByPageNum(long notebookId);

    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId ORDER BY page_number ASC")
    public abstract List<PageWithStrokes> getAllPagesOrderByPageNumNonLiveData(long notebookId);

    /**
     * Reads only Pages columns with no join, so there is no page_show_type filter and no ordering.
     */
    @Query("SELECT Pages.* FROM Pages WHERE notebook_id = :notebookId")
    public abstract LiveData<List<PageWithStrokes>> getPageListInNotebook(long notebookId);

    /**
     * There is no DISTINCT, so a page mapped to the same tag by several page_tag_map rows appears
     * once per row.
     */
    @Query("SELECT Pages.* FROM Pages " +
            "JOIN page_tag_map ON page_tag_map.page_id = Pages.id JOIN tags on tags.id = page_tag_map.tag_id " +
            "WHERE tags.id = :tagId ORDER BY Pages.modified_date DESC")
    public abstract List<PageWithStrokes> getTagPageListNonLiveData(long tagId);

    @Query("SELECT Pages.* FROM Pages " +
            "JOIN page_tag_map ON page_tag_map.page_id = Pages.id JOIN tags on tags.id = page_tag_map.tag_id " +
            "WHERE tags.id = :tagId ORDER BY Pages.modified_date DESC")
    public abstract LiveData<List<PageWithStrokes>> getTagPageList(long tagId);

    /**
     * The same != 2 rule and newest-first order, applied across every notebook.
     */
    @Query("SELECT *, coalesce(pages.modified_date, pages.created_date) AS date_both FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE notebooks.page_show_type != 2 ORDER BY date_both DESC")
    public abstract LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage();

    /**
     * Only pages flagged is_show = 1, with edited pages first and unedited ones after them.
     */
    @Query("SELECT * FROM pages WHERE is_show = 1 ORDER BY modified_date DESC, created_date DESC")
    public abstract List<PageWithStrokes> getAllShowingPagesNonLiveData();

    /**
     * Matches the uuid column against a long argument.
     */
    @Query("SELECT * FROM pages WHERE uuid = :uuid")
    public abstract PageWithStrokes getPageWithStrokes(long uuid);

    /**
     * The caller must supply the LIKE wildcards, for example "%word%". SQLite's LIKE ignores case
     * only for ASCII letters.
     */
    @Query("SELECT * FROM pages WHERE contents LIKE :contents ORDER BY modified_date ASC")
    public abstract LiveData<List<PageWithStrokes>> getPagesByContents(String contents);

    @Query("SELECT * FROM pages WHERE alias LIKE :alias ORDER BY modified_date ASC")
    public abstract LiveData<List<PageWithStrokes>> getPagesByAlias(String alias);

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM pages WHERE id = :pageId")
    public abstract Pages getPage(long pageId);

    /**
     * If several rows share the notebook and page number, Room maps only the first one.
     * getPageList(long, int) returns all of them.
     */
    @Query("SELECT * FROM pages WHERE notebook_id = :notebookId AND page_number = :pageNumber")
    public abstract Pages getPage(long notebookId, int pageNumber);

    @Query("select * from pages where notebook_id = :notebookId")
    public abstract List<Pages> getPageList(long notebookId);

    @Query("select * from pages where notebook_id = :notebookId and page_number = :pageNumber")
    public abstract List<Pages> getPageList(long notebookId, int pageNumber);

    /**
     * Pages with is_fixed = 1, the flag that updatePageFavorite writes.
     */
    @Query("SELECT * FROM pages WHERE is_fixed = 1 ORDER BY modified_date DESC, created_date DESC")
    public abstract LiveData<List<PageWithStrokes>> getFavoritePages();

    @Query("SELECT COUNT(*) FROM pages WHERE is_fixed = 1")
    public abstract int getFavoritePageCount();

    @Query("SELECT * FROM Pages WHERE uuid = :uuid")
    public abstract Pages getPage(@NonNull String uuid);

    @Query("SELECT COUNT(*) FROM pages WHERE notebook_id = :notebookId")
    public abstract int getPageCount(long notebookId);

    @Query("SELECT MAX(date(created_date / 1000, 'unixepoch')) FROM pages WHERE notebook_id = :notebookId")
    public abstract long getLastModifiedDate(long notebookId);

    /**
     * Both bounds are inclusive. With startTime 1000 and endTime 2000, pages created at exactly
     * 1000 or exactly 2000 are included.
     */
    @Query("SELECT * FROM Pages WHERE created_date >= :startTime AND created_date <= :endTime")
    public abstract List<PageWithStrokes> getPagesInRange(long startTime, long endTime);

    @Query("SELECT * FROM Pages WHERE created_date >= :startTime AND created_date <= :endTime AND notebook_id = :notebookId")
    public abstract List<Pages> getPagesIncludeStrokesByTime(long notebookId, long startTime, long endTime);

    @Query("SELECT * FROM Pages WHERE created_date >= :startTime AND created_date <= :endTime AND notebook_id = :notebookId")
    public abstract LiveData<List<Pages>> getPagesLiveDataIncludeStrokesByTime(long notebookId, long startTime, long endTime);

    @Query("SELECT * FROM pages WHERE notebook_id = :notebookId")
    public abstract LiveData<List<Pages>> getPages(long notebookId);

    /**
     * Room expands the list into one placeholder per element. An empty list matches nothing, and a
     * very long list can exceed SQLite's bound-parameter limit.
     */
    @Query("SELECT * FROM Pages WHERE uuid IN (:uuids)")
    public abstract List<Pages> getPages(List<Long> uuids);

    @Query("SELECT * FROM Pages WHERE uuid IN (:uuids)")
    public abstract LiveData<List<Pages>> getPageListInCustomLiveData(List<Long> uuids);

    @Query("SELECT * FROM Pages WHERE notebook_id = :notebookId AND alias = :name")
    public abstract List<Pages> getPageFromName(long notebookId, String name);

    /**
     * COLLATE BINARY forces a byte-wise, case-sensitive comparison whatever collation the alias
     * column declares.
     */
    @Query("SELECT * FROM Pages WHERE notebook_id = :notebookId AND alias = :name COLLATE BINARY")
    public abstract List<Pages> getPageFromNameCaseSensitive(long notebookId, String name);

    /**
     * Counts matches across all notebooks. The pattern's wildcards come from the caller.
     */
    @Query("SELECT count(*) from pages where pages.alias LIKE :name")
    public abstract int getPageNameWithNumbering(String name);

    /**
     * Room binds the boolean as 1 or 0, which lines up with the is_fixed = 1 tests above.
     */
    @Query("UPDATE pages SET is_fixed = :isFixed WHERE id = :id")
    public abstract void updatePageFavorite(long id, boolean isFixed);

    /**
     * Touches only modified_date, which then drives every date_both ordering for this page.
     */
    @Query("UPDATE pages SET modified_date = :editDate WHERE id = :id")
    public abstract void updatePageEditDate(long id, long editDate);

    /**
     * Marks the page's strokes with is_del = 1 instead of removing the rows. This writes to the
     * strokes table, not to pages.
     */
    @Query("UPDATE strokes SET is_del = 1 WHERE page_id = :pageId")
    public abstract void deleteStrokeInPage(long pageId);

    /**
     * The statement deletes from pages only. Strokes and tag links are not touched by this call.
     */
    @Query("DELETE FROM pages WHERE id = :pageId")
    public abstract void deletePage(long pageId);

    @Query("SELECT * FROM pages WHERE server_uuid in (:serverUuids)")
    public abstract List<Pages> getPagesByServerUuid(List<String> serverUuids);

    /**
     * Filters on the id column, although the parameter is named pageUuids.
     */
    @Query("SELECT * FROM pages where id in (:pageUuids)")
    public abstract List<PageWithStrokes> getPagesWithStrokes(List<Long> pageUuids);

    /**
     * The varargs page numbers become an IN list, and the matches come back as an array.
     */
    @Query("select * from pages where notebook_id = :notebookId and page_number in (:pageNumbers)")
    public abstract Pages[] getPages(long notebookId, int... pageNumbers);

    /**
     * tag_count and voice_memo_count are correlated subqueries, counting the page's rows in
     * page_tag_map and in voice_memo_page_map.
     */
    @Query("SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = :notebookId GROUP BY pages.id ORDER BY pages.date_edit DESC")
    public abstract List<PageWithStrokes> getPagesSortByModifiedTime(long notebookId);

    /**
     * Removes every page of every notebook in one statement.
     */
    @Query("DELETE FROM pages")
    public abstract void deleteAll();

    @Query("SELECT * FROM pages WHERE need_statistics = 1")
    public abstract List<Pages> getNeedStatisticsPages();

    /**
     * The LiveData emits null while no page has this id.
     */
    @Query("SELECT * FROM pages WHERE id = :pageId LIMIT 1")
    public abstract LiveData<PageWithStrokes> getPageLiveData(long pageId);

    /**
     * DISTINCT keeps a page that carries several of the given tags from appearing more than once.
     * Pages whose notebook has page_show_type 2 are excluded.
     */
    @Query("SELECT DISTINCT pages.* FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id JOIN page_tag_map ON pages.id = page_tag_map.page_id where tag_id IN (:tagIds) AND page_show_type != 2")
    public abstract List<PageWithStrokes> getPageListInCustom(List<Long> tagIds);
}
