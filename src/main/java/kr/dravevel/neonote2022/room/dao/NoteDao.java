/*
 * Declares Room queries over note_books, most filtered by type_of_service, section and owner and
 * by is_trashbox_note_book = 0. Single results are read on the calling thread, while LiveData
 * results are re-queried by Room when the table changes. Writes are narrow UPDATEs of one or two
 * columns keyed by note_book_id, alongside the BaseDao entity methods.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

@Dao
public interface NoteDao extends BaseDao<NoteBooks> {

    @Query("SELECT * FROM note_books")
    LiveData<List<NoteBookWithPages>> getAllNoteBooks();

    @Query("SELECT COUNT(*) FROM note_books")
    int getAllNoteBooksCount();

    /**
     * The subquery repeats every filter, so MAX(note_book_id) is taken within the same group. The
     * result is the highest-id notebook for that triple, or null when none exists.
     */
    @Query("SELECT * FROM note_books WHERE type_of_service = :type AND section = :section AND owner = :owner AND is_trashbox_note_book = 0 AND note_book_id = (SELECT MAX(note_book_id) FROM note_books WHERE type_of_service = :type AND section = :section AND owner = :owner AND is_trashbox_note_book = 0)")
    NoteBooks getActiveNotebook(final int type, final int section, final int owner);

    /**
     * The list holds at most one notebook, the newest by creation_date.
     */
    @Query("SELECT * FROM note_books WHERE type_of_service = :type AND section = :section AND owner = :owner AND is_trashbox_note_book = 0 ORDER BY creation_date DESC LIMIT 1")
    LiveData<List<NoteBookWithPages>> getNotebookFromType(final int type, final int section, final int owner);

    @Query("SELECT * FROM note_books WHERE type_of_service = :type AND section = :section AND owner = :owner AND is_trashbox_note_book = 0")
    List<NoteBooks> getNoteBookByNoteType(final int type, final int section, final int owner);

    /**
     * Same as getNotebookFromType but skips the given id, yielding the next newest notebook.
     */
    @Query("SELECT * FROM note_books WHERE type_of_service = :type AND section = :section AND owner = :owner AND is_trashbox_note_book = 0 AND note_book_id != :id ORDER BY creation_date DESC LIMIT 1")
    LiveData<List<NoteBookWithPages>> getNoteBooksFromTypeExceptNoteBook(final int type, final int section, final int owner, final long id);

    @Query("SELECT * FROM note_books WHERE note_book_id = :id")
    NoteBooks getNoteBook(long id);

    @Query("SELECT * FROM note_books WHERE note_book_id = :id")
    LiveData<NoteBooks> getNoteBookLiveData(long id);

    @Query("SELECT COUNT(*) FROM note_books WHERE type_of_service = 2 AND is_trashbox_note_book = 0 AND set_language = :language")
    public int getNotebookCountByLang(String language);

    /**
     * If several notebooks share a name, Room returns only the first row read.
     */
    @Query("SELECT * FROM note_books WHERE note_name = :name")
    NoteBooks getNoteBook(String name);

    /**
     * LIKE ignores ASCII case, and the caller supplies any % or _ wildcards. The GLOB variant
     * below is case-sensitive and uses * and ?.
     */
    @Query("SELECT * FROM note_books WHERE note_name LIKE :name AND is_trashbox_note_book = 0")
    List<NoteBooks> getNotebookFromName(String name);

    @Query("SELECT * FROM note_books WHERE note_name GLOB :name AND is_trashbox_note_book = 0")
    List<NoteBooks> getNotebookFromNameCaseSensitive(String name);

    /**
     * Counts matching names. For example, 'Note%' over 'Note', 'Note 1' and 'Note 2' gives 3.
     */
    @Query("SELECT Count(*) FROM note_books where note_name like :name AND is_trashbox_note_book = 0")
    int getNotebookNameWithNumbering(String name);

    @Query("UPDATE note_books SET cover = :img, last_modified_date = :modifiedDate WHERE note_book_id = :id")
    void updateBookCover(final long id, final String img, final long modifiedDate);

    @Query("UPDATE note_books SET note_name = :name, last_modified_date = :modifiedDate WHERE note_book_id = :id")
    void updateBookName(final long id, final String name, final long modifiedDate);

    /**
     * Unlike the three-argument updateBookName, this leaves last_modified_date untouched.
     */
    @Query("UPDATE note_books SET note_name = :name WHERE note_book_id = :id")
    void updateOnlyBookName(final long id, final String name);

    @Query("UPDATE note_books SET note_name = :title WHERE note_book_id = :id")
    void updateBookName(final long id, final String title);

    /**
     * Clears is_active across the whole group. Calling updateBookActive(id, true) afterwards
     * leaves at most that one notebook active.
     */
    @Query("UPDATE note_books SET is_active = 0 WHERE section = :section AND owner = :owner AND type_of_service = :type AND is_trashbox_note_book = 0")
    void updateBookDeActive(final int type, final int section, final int owner);

    @Query("UPDATE note_books SET is_active = :active WHERE note_book_id = :id")
    void updateBookActive(final long id, final boolean active);

    @Query("UPDATE note_books SET hwr_language = :language WHERE note_book_id = :id")
    void updateBookHwrLanguage(final long id, final String language);

    @Query("SELECT MAX(last_modified_date) FROM note_books WHERE note_book_id = :note_book_id")
    long getLastModifiedDate(long note_book_id);

    @Query("UPDATE note_books SET last_modified_date = :modifiedDate WHERE note_book_id = :id")
    void updateBookModifiedDate(final long id, final long modifiedDate);


    @Query("DELETE FROM note_books WHERE note_book_id = :note_id")
    int deleteNote(long note_id);

    @Query("DELETE FROM note_books")
    void deleteAll();

    @Query("UPDATE note_books SET section = :section, owner = :owner WHERE note_book_id = :note_book_id")
    void updateSectionAndOwner(long note_book_id, int section, int owner);

    /**
     * Returns one row per type_of_service among rows with is_trashbox_note_book 0. SQLite fills
     * the other columns from a row of that group.
     */
    @Query("SELECT DISTINCT * FROM (select * from (SELECT * FROM note_books where is_trashbox_note_book is 0 order by last_modified_date) group by type_of_service)")
    List<NoteBooks> getUniqueTypeNoteBooks();

    /**
     * Compares whole UTC days of the millisecond timestamps. A last value of 86,400,000 against a
     * later value of 0 falls on different days, so the row is returned; 3,600,000 against 0 share
     * a day, so it is not. A NULL later_modified_date or synchronization_id excludes the row.
     */
    @Query(value = "SELECT * FROM note_books WHERE synchronization_id IS NOT NULL AND DATE(last_modified_date/1000, 'unixepoch') > DATE(later_modified_date/1000, 'unixepoch')")
    List<NoteBookWithPages> getNotebookAll();

    @Transaction
    @Query("SELECT * FROM note_books WHERE note_book_id = :noteBookId")
    NoteBookWithPages getNoteBookWithPages(long noteBookId);

    @Transaction
    @Query("SELECT * FROM note_books WHERE note_name = :noteBookName")
    NoteBookWithPages getNoteBookWithPages(String noteBookName);

    @Query("SELECT * FROM note_books WHERE is_digital_type = 1 AND is_trashbox_note_book = 0")
    LiveData<List<NoteBookWithPages>> getDigitalNewNoteBooks();

    @Query("SELECT COUNT(*) FROM note_books WHERE is_digital_type = 1 AND is_trashbox_note_book = 0")
    int getDigitalNotebookCount();

    /**
     * Newest notebook with is_digital_type = 0 and is_trashbox_note_book = 0, or null when none
     * exists.
     */
    @Query("SELECT * FROM note_books WHERE is_digital_type = 0 AND is_trashbox_note_book = 0 ORDER BY creation_date DESC LIMIT 1")
    NoteBooks getFixedNewNoteBook();
}
