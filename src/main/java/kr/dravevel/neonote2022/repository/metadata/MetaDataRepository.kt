/*
 * Reads note, page and symbol metadata from Room on a cached thread pool, blocking the caller for
 * each result, and keeps symbol lists per note page in a map. Construction loads every symbol into
 * that map, so it waits on a full table read. getSymbols fills in pages that are still missing.
 * updateNoteData rewrites a note with its pages and symbols in one transaction, then drops that
 * note's map entries. The map itself is read and written on the caller's thread, not on the pool.
 */
package kr.dravevel.neonote2022.repository.metadata

import android.content.Context
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase
import kr.dravevel.neonote2022.room.dao.metadata.NoteMetaDao
import kr.dravevel.neonote2022.room.dao.metadata.PageMetaDao
import kr.dravevel.neonote2022.room.dao.metadata.SymbolMetaDao
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta

class MetaDataRepository(private val context: Context) {

    // Cache of symbols keyed by "<noteId>_<page>"
    private val symbolMetaMap = HashMap<String, List<SymbolMeta>>()

    private val noteMetaDao: NoteMetaDao
    private val pageMetaDao: PageMetaDao
    private val symbolMetaDao: SymbolMetaDao

    private companion object {
        /**
         * Lives in the companion, so one pool serves every instance of this class; it adds threads
         * when all of them are busy.
         */
        private val executor = Executors.newCachedThreadPool()
    }

    init {
        val neoNoteRoomDatabase = NeoNoteRoomDatabase.getDatabase(context)
        noteMetaDao = neoNoteRoomDatabase.noteMetaDao()
        pageMetaDao = neoNoteRoomDatabase.pageMetaDao()
        symbolMetaDao = neoNoteRoomDatabase.symbolMetaDao()
        // Must run after the DAO fields are set, since it reads through symbolMetaDao.
        initSymbolsMetaMap()
    }

    private fun initSymbolsMetaMap() {
        val symbolMetaList = executor.submit(Callable<List<SymbolMeta>> {
            symbolMetaDao.getAllSymbols()
        }).get()
        for (symbolMeta in symbolMetaList) {
            val page = symbolMeta.page
            val noteId = symbolMeta.noteId

            // With note id "3_27_603" and page 5, the key is "3_27_603_5", the same form
            // getSymbols builds.
            val key = noteId + "_" + page
            // The first symbol of a page creates a mutable list and later ones are appended; the
            // cast holds because every list put in the map so far was built by this loop.
            if (symbolMetaMap[key] == null) {
                val symbolMetas = ArrayList<SymbolMeta>()
                symbolMetas.add(symbolMeta)
                symbolMetaMap[key] = symbolMetas
            } else {
                (symbolMetaMap[key] as ArrayList<SymbolMeta>).add(symbolMeta)
            }
        }
    }

    /**
     * Queries again on each read; notes are not cached.
     */
    val notes: List<NoteMeta>?
        get() = executor.submit(Callable<List<NoteMeta>> {
            noteMetaDao.getNoteMeta()
        }).get()

    fun getNote(section: Int, owner: Int, book: Int): NoteMeta? =
        getNote("${section}_${owner}_${book}")

    fun getNote(id: String): NoteMeta? =
        executor.submit(Callable<NoteMeta> {
            noteMetaDao.getNoteMeta(id)
        }).get()

    fun getPage(section: Int, owner: Int, book: Int, pageNumber: Int): PageMeta? =
        getPage("${section}_${owner}_${book}", pageNumber)

    fun getPage(noteId: String, pageNumber: Int): PageMeta? =
        executor.submit(Callable<PageMeta> {
            pageMetaDao.getPageMeta(noteId, pageNumber)
        }).get()

    fun getSymbols(section: Int, owner: Int, book: Int, pageNumber: Int): List<SymbolMeta> =
        getSymbols("${section}_${owner}_${book}", pageNumber)

    fun getSymbols(noteId: String, pageNumber: Int): List<SymbolMeta> {
        val symbolMetaList: List<SymbolMeta>
        // Only a missing key triggers a query. A page with no symbols is stored as its empty
        // result, so later calls for it skip the database.
        if (symbolMetaMap["${noteId}_${pageNumber}"] == null) {
            symbolMetaList = executor
                .submit(Callable<List<SymbolMeta>> {
                    symbolMetaDao.getSymbols(noteId, pageNumber)
                }).get()
            symbolMetaMap["${noteId}_${pageNumber}"] = symbolMetaList
        } else {
            symbolMetaList = symbolMetaMap["${noteId}_${pageNumber}"]!!
        }
        return symbolMetaList
    }

    fun updateNoteData(noteMeta: NoteMeta, pageMeta: List<PageMeta>, symbolMeta: List<SymbolMeta>) {
        try {
            executor.submit {
                NeoNoteRoomDatabase.getDatabase(context).runInTransaction {
                    // Delete then insert replaces the row. If any step throws, the transaction
                    // rolls back and get() rethrows the failure wrapped in an ExecutionException.
                    noteMetaDao.delete(noteMeta.id)
                    noteMetaDao.insert(noteMeta)
                    insertNoteMetaWithNoteId(noteMeta, pageMeta)
                    insertSymbolMetaWithNoteId(noteMeta, symbolMeta)
                }
            }.get()
        } finally {
            // The note's cached pages are dropped, committed or rolled back, so getSymbols reads
            // them again from the database.
            symbolMetaMap.keys.removeAll { it.substringBeforeLast("_") == noteMeta.id }
        }
    }

    private fun insertNoteMetaWithNoteId(noteMeta: NoteMeta, pageMetaList: List<PageMeta>) {
        for (pageMeta in pageMetaList) {
            // Overwrites the noteId on the caller's objects, so every page is stored under the
            // note being written.
            pageMeta.noteId = noteMeta.id
            pageMetaDao.insert(pageMeta)
        }
    }

    private fun insertSymbolMetaWithNoteId(
        noteMeta: NoteMeta,
        symbolMetaList: List<SymbolMeta>,
    ) {
        for (symbolMeta in symbolMetaList) {
            symbolMeta.noteId = noteMeta.id
            symbolMetaDao.insert(symbolMeta)
        }
    }
}
