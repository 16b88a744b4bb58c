/*
 * Synchronizes notebooks, pages with their strokes, tags and audio memos between the local
 * repositories and a per-account Firestore document tree, with audio files stored in Firebase
 * Storage. `sync` runs four phases in a fixed order, and each phase has two passes. The server
 * pass walks the server collection and creates, updates or uploads records by comparing
 * timestamps, then returns a map keyed by server id. The local pass then uploads records that have
 * no server id, and deletes synced records missing from that map only when the map is non-null,
 * which depends on the shared `docsFetchFailed` flag. Notebooks go first because pages attach
 * through their notebook's server id, and tags and audios follow pages because their page links
 * are resolved from page server ids. `syncPage` pushes a single page outside the full cycle, and
 * the small wrappers log repository ExecutionException/InterruptedException and return null or -1
 * instead.
 */
package kr.dravevel.neonote2022.sync

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.util.Util
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Date
import java.util.concurrent.ExecutionException
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.audio.FileCtrl
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageContentsRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.PensRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.repository.TagRepository
import kr.dravevel.neonote2022.repository.VoiceMemoRepository
import kr.dravevel.neonote2022.room.data.NoteBookWithPages
import kr.dravevel.neonote2022.room.data.TagWithPage
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPage
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.PageTagMap
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.neonote2022.room.entity.Pens
import kr.dravevel.neonote2022.room.entity.Strokes
import kr.dravevel.neonote2022.room.entity.Tags
import kr.dravevel.neonote2022.room.entity.VoiceMemo
import kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.sdk.util.NLog

/**
 * Process-wide singleton; the Firebase user and root document are read once in the initializer, so
 * every later call works against the account that was signed in when the first instance was built.
 */
class SyncCtrl private constructor(private val context: Context) {
    companion object {
        /**
         * 300000 ms = 5 × 60 × 1000.
         */
        const val SYNC_INTERVAL_MILLIS = 300000 // 5 minute

        /**
         * Volatile so that a thread skipping the synchronized block in getInstance still sees a
         * fully published instance.
         */
        @Volatile
        private var instance: SyncCtrl? = null

        /**
         * Double-checked locking: the outer read avoids locking once the instance exists, and the
         * inner read under the lock stops two threads that both saw null from each building one.
         * The first caller's context is kept for the life of the process, and later arguments are
         * ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): SyncCtrl =
            instance ?: synchronized(this) {
                instance ?: SyncCtrl(context).also { instance = it }
            }
    }

    /**
     * All repositories are built from the same stored context; every local read and write in the
     * sync passes goes through them.
     */
    private val noteBooksRepository = NoteBooksRepository(context)
    private val pageRepository = PageRepository(context)
    private val pageContentsRepository = PageContentsRepository(context)
    private val strokeRepository = StrokeRepository(context)
    private val pensRepository = PensRepository(context)
    private val tagRepository = TagRepository(context)
    private val voiceMemoRepository = VoiceMemoRepository(context)

    /**
     * Null when nobody is signed in at construction, which makes root null: Firestore fetches then
     * return empty or null, and the document writes return early.
     */
    private val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Parent of the notes, pages, tags and audios collections, and holder of the syncTime and
     * penList fields.
     */
    private val root: DocumentReference? = user?.let { NeoNoteApplication.getRootDocument(it) }
    /**
     * True while a background sync runs; progress fields and isSynchronizing are left untouched
     * while it is set.
     */
    var isAuto = false

    // Set while a collection fetch has not returned documents from the server.
    private var docsFetchFailed = false

    /**
     * Posted rather than set because sync runs on an IO thread; it is raised and cleared only for
     * a manual sync.
     */
    val isSynchronizing = MutableLiveData(false)
    /**
     * Percent for a manual sync: 1 for notes, 10–39 during the server page pass, 40–69 during the
     * local page pass, 70 for tags, 80 for audio and 100 when done.
     */
    val syncProgress = ObservableInt(0)
    /**
     * Localized label of the phase currently running; it is not cleared when sync finishes.
     */
    val syncProgressInfo = ObservableField<String>()

    /**
     * Each call launches a new job on its own IO scope, so the returned Job is the only handle for
     * joining or cancelling it. Every phase is wrapped in runBlocking, so phases run strictly one
     * after another, and a phase's server pass finishes before its local pass reads the map it
     * produced.
     */
    fun sync(isAuto: Boolean): Job = CoroutineScope(Dispatchers.IO).launch {
        // Written to the shared field so the private phase methods can read it without a
        // parameter.
        this@SyncCtrl.isAuto = isAuto

        // Stamps syncTime when the cycle starts; the call at the end overwrites it with the finish
        // time.
        updateSyncTime()

        // A phase's map stays null when its server fetch failed (takeUnless on docsFetchFailed).
        // The matching local pass then only uploads and deletes nothing.
        var serverNotes: HashMap<String, NoteBooks?>? = null
        var serverPages: HashMap<String, Pages?>? = null
        var serverTags: HashMap<String, Tags?>? = null
        var serverAudios: HashMap<String, VoiceMemo?>? = null

        if (!isAuto) {
            isSynchronizing.postValue(true)
        }

        // ========================================
        // [1/4] synchronize notes ================
        if (!isAuto) {
            // Progress moves in fixed jumps between phases; only the two page passes move it from
            // inside their loops.
            syncProgress.set(1)
            syncProgressInfo.set(context.resources.getString(R.string.sync_progress_info_note))
        }

        // ### 서버의 노트북과 동기화한다. ###
        runBlocking { serverNotes = syncNotesOfServer().takeUnless { docsFetchFailed } }

        // ### 로컬의 노트북과 동기화한다. ###
        runBlocking { syncNotesOfLocal(serverNotes) }

        // ========================================
        // [2/4] synchronize pages ================
        if (!isAuto) {
            // 10 is the base of the per-document formula in syncPagesOfServer.
            syncProgress.set(10)
            syncProgressInfo.set(context.resources.getString(R.string.sync_progress_info_page))
        }

        // ### 서버의 페이지를 fetch ###
        runBlocking { serverPages = syncPagesOfServer().takeUnless { docsFetchFailed } }

        // ### 로컬의 페이지 및 필기 데이터와 동기화 ###
        runBlocking { syncPagesOfLocal(serverPages) }

        // ========================================
        // [3/4] synchronize tags ================
        if (!isAuto) {
            // Both page passes stay below 70, so this is the first value at or above it.
            syncProgress.set(70)
            syncProgressInfo.set(context.resources.getString(R.string.sync_progress_info_tag))
        }

        // ### 서버의 태그를 fetch ###
        runBlocking { serverTags = syncTagsOfServer().takeUnless { docsFetchFailed } }

        // ### 로컬의 태그 데이터석 설정 값 ###
        runBlocking { syncTagsOfLocal(serverTags) }

        // ========================================
        // [4/4] synchronize audios ================
        if (!isAuto) {
            // The audio phase has no per-item progress, so the bar jumps from 80 to 100.
            syncProgress.set(80)
            syncProgressInfo.set(context.resources.getString(R.string.sync_progress_info_audio))
        }
        // ### 서버의 오디오를 fetch ###
        runBlocking { serverAudios = syncAudiosOfServer().takeUnless { docsFetchFailed } }

        // ### 로컬의 오디오 데이터 및 설정 값 ###
        runBlocking { syncAudiosOfLocal(serverAudios) }

        // Same condition under which isSynchronizing was raised.
        if (!isAuto) {
            syncProgress.set(100)
            isSynchronizing.postValue(false)
        }
        // Written after all four phases have returned, so syncTime ends up as the completion time.
        updateSyncTime()

        // Resets the shared flag; every sync call sets it again at its start.
        this@SyncCtrl.isAuto = false
    }

    /**
     * Server pass for notebooks. For each document under notes, it creates a local notebook when
     * none has that server id, and otherwise keeps whichever side has the later modified_date.
     * Returns server id → local notebook for each document that was matched or created;
     * syncNotesOfLocal treats ids missing from this map as deleted on the server.
     */
    private suspend fun syncNotesOfServer(): HashMap<String, NoteBooks?> {
        val serverNotePaperUUIDs = hashMapOf<String, NoteBooks?>()

        val docs = getNoteDocs()
        for (doc in docs) {
            NLog.d("[Synchronization] ${doc.id} => ${doc.data}")
            var localNote: NoteBooks? = null

            // - 동기화할 계정의 UUID가 없을 경우 uuid를 부여한다.
            val notebookWithPages = getNoteBookWithPages(doc.id)
            // The lookup is by server id, which equals the document id, so a notebook created on
            // another device counts as new here.
            if (notebookWithPages == null) {

                // - 로컬에 강의노트가 없을 경우 문서로 로컬 노트를 하나 만들고 UUID만 설정한다.
                localNote = doc.toObject(NoteBooks::class.java)
                // toObject returns null for a document without data; such a document is skipped
                // and left out of the result map.
                if (localNote != null) {

                    // - 활성화된 노트북을 다른 노트북으로 대체하지 않는다.
                    getActiveNoteBook(localNote)?.let {
                        // An already active local notebook of the same section, owner and type
                        // stays active, and the downloaded copy is stored inactive.
                        localNote.is_activated = false
                    }
                    localNote.setCoverFromServer()
                    // The server id is set before the insert so the stored row links back to this
                    // document. insertNoteBook returns -1 if the insert throws, and the object is
                    // still recorded in the result map.
                    localNote.server_uuid = doc.id

                    // - 서버의 노트를 다운로드 받아 로컬 노트 생성한다.
                    localNote.id = insertNoteBook(localNote)
                } else {
                    NLog.e("[Synchronization/syncNotesOfServer] Fail to make a object from document when there isn't local notebook.")
                }
            } else {

                // - 서버 데이터와 로컬 데이터를 비교후 최신 데이터로 업데이트한다.
                localNote = notebookWithPages.noteBook
                // Used only for the comparison; localNote is what gets recorded in the map, even
                // when this deserialization fails.
                val serverNote = doc.toObject(NoteBooks::class.java)
                if (serverNote != null) {
                    serverNote.server_uuid = doc.id

                    // Example: local 2000 vs server 1000 uploads the local notebook, 1000 vs 2000
                    // overwrites the local row, and equal values leave both sides unchanged.
                    if (localNote.modified_date > serverNote.modified_date) {

                        // - 서버 데이터가 오래된 경우 로컬 데이터로 업로드
                        setNoteDoc(notebookWithPages)
                    } else if (localNote.modified_date < serverNote.modified_date) {

                        // - 로컬 데이터가 오래된 경우 서버 데이터로 업데이트
                        // - 활성화된 노트북을 다른 노트북으로 대체하지 않는다.
                        getActiveNoteBook(serverNote)?.let { activeNotebook ->
                            if (activeNotebook.server_uuid != serverNote.server_uuid) {
                                // Unlike the new-notebook branch, an incoming active flag is kept
                                // when the active local notebook is this same notebook.
                                serverNote.is_activated = false
                            }
                        }
                        updateNoteBook(localNote.copyFrom(serverNote))
                    } else {
                        // Ties keep both copies as they are; the notebook is still recorded in the
                        // map below.
                        NLog.d("[Synchronization/syncNotesOfServer] note is latest. uuid = ${localNote.server_uuid}")
                    }
                } else {
                    NLog.e("[Synchronization/syncNotesOfServer] Fail to make a object from document when there is local notebook.")
                }
            }

            // The value is the non-null local object, so a lookup on this map returns null only
            // for ids the server did not list.
            localNote?.server_uuid?.let {
                // - 동기화가 된 노트북 리스트 필터를 만들기 위해 저장
                serverNotePaperUUIDs[it] = localNote
            }
        }

        return serverNotePaperUUIDs
    }

    /**
     * Local pass for notebooks: it uploads notebooks that were never synced and deletes synced
     * notebooks whose id the server pass did not return.
     */
    private suspend fun syncNotesOfLocal(serverNotes: HashMap<String, NoteBooks?>?) {
        val allNoteBooks = noteBooksRepository.getNotebookAll()
        for (notebook in allNoteBooks) {

            // - uuid가 없는 경우 서버로 업로드한다.
            if (notebook.noteBook.server_uuid.isNullOrEmpty() &&
                notebook.noteBook.name != "Unknown"
            ) {
                // A notebook named "Unknown" is not given a server id here, so with an empty id it
                // also fails the deletion check below. For other notebooks the id is assigned, the
                // document written and then the local row saved, in that order.
                notebook.noteBook.server_uuid = Util.autoId()
                setNoteDoc(notebook)
                updateNoteBook(notebook.noteBook)
            } else {
                // - 로컬에서 수정된 노트북이 서버 노트북 리스트에 없는 경우(= 삭제된 노트북의 경우) 로컬의 노트북도 삭제한다.
                if (serverNotes != null && !notebook.noteBook.server_uuid.isNullOrEmpty() && serverNotes[notebook.noteBook.server_uuid] == null) {
                    // Runs only when the fetch succeeded (map non-null). Example: a local notebook
                    // with server id X is deleted when X is not a key in the map. Notebooks
                    // uploaded earlier in this loop took the first branch and are not checked.
                    try {
                        noteBooksRepository.delete(notebook.noteBook)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Server pass for pages. Each page document names its notebook through the noteUid field, and
     * that notebook must already exist locally, which the preceding notebook phase provides. New
     * pages are created through the page repository and filled from the document; existing pages
     * follow the later date_edit. Whenever data comes down, the page's strokes are replaced from
     * the server. Returns the ids of handled pages for syncPagesOfLocal.
     */
    private suspend fun syncPagesOfServer(): HashMap<String, Pages?> {
        val serverPageUUIDs = hashMapOf<String, Pages?>()

        val pageDocs = getPageDocs()
        for ((index, pageDoc) in pageDocs.withIndex()) {
            NLog.d("[Synchronization/syncPagesOfServer] ${pageDoc.id} => ${pageDoc.data}")
            var localNoteBook: NoteBooks
            // Looked up by server id independently of the notebook, so a page already stored under
            // a different local notebook is still found.
            var localPage: Pages? = getPage(pageDoc.id)

            val noteUUID = pageDoc.getString("noteUid")
            val noteBookWithPages = getNoteBookWithPages(noteUUID)
            // A page whose notebook is unknown locally is skipped without entering the result map,
            // so syncPagesOfLocal deletes any local page carrying that server id; progress is not
            // advanced for it either.
            if (noteBookWithPages == null) {
                NLog.e("[Synchronization/syncPagesOfServer] Error getting notebook of page. notebook_uuid = $noteUUID")
                continue
            } else {
                localNoteBook = noteBookWithPages.noteBook

                if (localPage == null) {
                    val serverPage = pageDoc.toObject(Pages::class.java)
                        ?.apply { server_uuid = pageDoc.id }
                    // Example: notebook type 0 with document notebook_type 0 gives 0, which the
                    // helper routes to addDigitalPage. Type 0 with no notebook_type gives 614.
                    // Notebook type 3 gives 3.
                    val pageType = when (localNoteBook.type) {
                        0 -> serverPage?.notebook_type ?: 614
                        else -> localNoteBook.type
                    }
                    // makeIfNotExists is true, so for non-zero types the repository creates the
                    // page for this notebook, type and page number when it is missing;
                    // serverPage!! assumes the document deserializes.
                    localPage = getPageOrInsertPageIfNotExists(
                        localNoteBook.id,
                        pageType,
                        serverPage!!.page_number,
                        serverPage.date_edit,
                        true
                    )
                    // Null when the repository call throws; the page is then logged below and,
                    // having no server id, left out of the map.
                    if (localPage != null) {

                        // - 서버의 페이지를 다운로드 받아 로컬 페이지를 생성한다.
                        localPage.copyFrom(serverPage)
                        // Set after copyFrom so the stored server id is the document id, whatever
                        // copyFrom copied.
                        localPage.server_uuid = pageDoc.id

                        // - 페이지 데이터를 로컬에 저장한다.
                        updatePage(localPage)

                        NLog.d("[Synchronization/syncPagesOfServer] insert page. id = ${localPage.id} uuid = ${localPage.server_uuid}")

                        // Transcription text, word data and time come from fields of the page
                        // document itself. A missing transtime becomes 0, missing strings are
                        // passed as null, and the notebook's hwr_lang is used as the language.
                        pageDoc.getString("transText").also { transText ->
                            pageDoc.getString("transTextWord").also { transTextWord ->
                                (pageDoc.getLong("transtime")
                                    ?: 0L).also { transTime ->
                                    pageContentsRepository.updateTranscribeContents(
                                        localPage.id,
                                        transText,
                                        transTextWord,
                                        localNoteBook.hwr_lang,
                                        transTime
                                    )
                                }
                            }
                        }

                        // Runs after updatePage so the page row and its server id, which forms the
                        // strokes path, are in place before strokes are replaced.
                        syncStrokesServerToLocal(localPage)
                    } else {
                        NLog.e("[Synchronization/syncPagesOfServer] fail to make page. notebook_uuid = $noteUUID, notebook_type = ${localNoteBook.type}")
                    }
                } else {
                    // serverPage!! assumes the document deserializes. Example: local date_edit
                    // 2000 vs server 1000 uploads the page and its strokes, 1000 vs 2000 downloads
                    // both, and equal values change nothing.
                    val serverPage = pageDoc.toObject(Pages::class.java)
                    if (localPage.date_edit > serverPage!!.date_edit) {

                        // - 서버 데이터가 오래된 경우 로컬 데이터로 업로드
                        getNoteBook(localPage.notebook_id)?.let {
                            // - 이곳(수정된 페이지가 다른 노트북으로 동기화되는 경우가 있다.
                            if (it.server_uuid != noteUUID) {
                                // When the local page now sits in a notebook other than the one
                                // the document names, that notebook is used for the upload, so the
                                // server record follows the local placement.
                                localNoteBook = it
                            }
                        }
                        // Only the page document and strokes are uploaded here; the notebook
                        // document is not written.
                        setPageDoc(localNoteBook, localPage)

                        syncStrokesLocalToServer(localPage)
                    } else if (localPage.date_edit < serverPage.date_edit) {

                        // - 로컬 데이터가 오래된 경우 서버 데이터로 업데이트
                        getNoteBook(localPage.notebook_id)?.let {
                            // - 이곳(수정된 페이지가 다른 노트북으로 동기화되는 경우가 있다.
                            if (it.server_uuid != noteUUID) {
                                // Reverse case: the local page is pointed at the notebook named by
                                // the document, which localNoteBook still holds in this branch.
                                localPage.notebook_id = localNoteBook.id
                            }
                        }
                        updatePage(localPage.copyFrom(serverPage))

                        // Local strokes are deleted and re-inserted from the server chunks; if the
                        // server has no chunk documents, the local strokes are kept.
                        syncStrokesServerToLocal(localPage)
                    } else {
                        NLog.d("[Synchronization/syncPagesOfServer] page is latest. uuid = ${localPage.server_uuid}")
                    }
                }

                // Pages that were only compared are recorded too, so every matched page survives
                // the local pass.
                localPage?.server_uuid?.let { uuid ->
                    // - 동기화가 된 페이지 리스트 필터를 만들기 위해 저장
                    serverPageUUIDs[uuid] = localPage
                } ?: run {
                    NLog.e("[Synchronization/syncPagesOfServer] page is null. notebook_uuid = $noteUUID, notebook_type = ${localNoteBook.type}")
                }
                if (!isAuto) {
                    // Stays within 10–39. Example with 4 documents: indexes 0..3 give 10, 17, 25,
                    // 32 (integer division: 30/4=7, 60/4=15, 90/4=22).
                    syncProgress.set(10 + (index * 30 / pageDocs.size))
                }
            }
        }
        return serverPageUUIDs
    }

    /**
     * Local pass for pages: it uploads pages without a server id, with their strokes, and deletes
     * synced pages the server pass did not report. Only pages returned by
     * allShowingPagesNonLiveData are considered.
     */
    private suspend fun syncPagesOfLocal(serverPages: HashMap<String, Pages?>?) {
        val localNoteBookWithPagesList = pageRepository.allShowingPagesNonLiveData
        // A null or empty list ends the pass with progress still at the server-pass value.
        if (localNoteBookWithPagesList.isNullOrEmpty()) return

        for ((index, notebookWithPages) in localNoteBookWithPagesList.withIndex()) {
            // isEmpty treats both null and "" as unsynced.
            if (TextUtils.isEmpty(notebookWithPages.page.server_uuid)) {
                noteBooksRepository.getNoteBook(notebookWithPages.page.notebook_id)?.let {
                    // return@let only leaves this block. Pages of the "Unknown" notebook, or pages
                    // whose notebook row is missing, are not uploaded, keep an empty server id,
                    // and so also skip the deletion branch.
                    if (it.name == "Unknown") return@let
                    // The order matters: the id is assigned, the page document written, the local
                    // row saved, and then strokes are uploaded under pages/{id}/strokes, which
                    // needs the id.
                    notebookWithPages.page.server_uuid = Util.autoId()
                    setPageDoc(it, notebookWithPages.page)

                    updatePage(notebookWithPages.page)

                    syncStrokesLocalToServer(notebookWithPages.page)
                }
            } else {
                // - 로컬에서 수정된 페이지가 서버 페이지 리스트에 없는 경우(= 삭제된 페이지의 경우) 로컬의 페이지도 삭제한다.
                if (serverPages != null && serverPages[notebookWithPages.page.server_uuid] == null) {
                    // Only when the fetch succeeded; a synced page absent from the map was either
                    // removed remotely or skipped by the server pass.
                    try {
                        pageRepository.delete(notebookWithPages.page)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                }
            }
            if (!isAuto) {
                // Covers 40–69 with the same formula as the server pass.
                syncProgress.set(40 + (index * 30 / localNoteBookWithPagesList.size))
            }
        }
    }

    /**
     * Uploads a page's strokes, sorted by start_time, as numbered chunk documents of at most 1000
     * strokes under pages/{server id}/strokes. Each upload gives every stroke a fresh strokeId.
     * Firebase, interruption and execution failures are logged and stop the remaining chunks.
     */
    private suspend fun syncStrokesLocalToServer(page: Pages?) {
        try {
            val strokes = strokeRepository.getStrokes(page!!.id)
            NLog.d("[Synchronization/syncStrokesLocalToServer] ${page.server_uuid} => ${strokes?.size}")
            // With no local strokes the method returns before the cleanup below, so chunk
            // documents already on the server stay as they are.
            if (strokes.isNullOrEmpty()) return

            // - start time 기반 오름차순 정렬
            strokes.sortWith { o1, o2 -> o1.start_time.compareTo(o2.start_time) }

            // - 1000개 이상의 stroke가 존재하는 경우, 1000개 까지만 잘라서 보내고 이를 여러번 반복한다.
            val strokeLen = strokes.size
            // documentCnt is the index of the last chunk. Example: 2500 strokes give documentCnt 2
            // and chunks [0,1000), [1000,2000), [2000,2500). With exactly 2000 strokes documentCnt
            // is also 2, and the last sublist is [2000,2000), so chunk "2" is written with an
            // empty list.
            val documentCnt: Int = strokeLen / 1000
            for (i in 0..documentCnt) {
                val dataList: List<Strokes> = strokes.subList(
                    i * 1000,
                    if (i != documentCnt) (i + 1) * 1000 else (i * 1000) + strokeLen % 1000
                )
                val collectedStrokes: ArrayList<Strokes.ServerStroke> = ArrayList()
                for (stroke in dataList) {
                    val serverStroke: Strokes.ServerStroke = stroke.createServerStroke()
                    // A new id for every stroke on every upload; it is not stored locally.
                    serverStroke.strokeId = Util.autoId()
                    collectedStrokes.add(serverStroke)
                }
                // The document id is the chunk index as a string, and the merge write replaces
                // that chunk's strokes and uid fields.
                setStokeDoc(
                    page,
                    HashMap<String, Any>().apply {
                        put("strokes", collectedStrokes)
                        // Reads the currently signed-in user at call time rather than the user
                        // captured at construction; !! throws when nobody is signed in.
                        put("uid", FirebaseAuth.getInstance().currentUser!!.uid)
                    },
                    i.toString()
                )
            }
            // Chunk documents above the last one written belong to an earlier, longer upload.
            getStrokeDocs(page).filter { (it.id.toIntOrNull() ?: -1) > documentCnt }
                .forEach {
                    // Example: an earlier upload of 3500 strokes wrote chunks 0..3; uploading 1200
                    // now writes 0..1 and deletes 2 and 3. Ids that are not numbers map to -1 and
                    // are never deleted.
                    root!!.collection("pages").document(page.server_uuid!!)
                        .collection("strokes").document(it.id).delete().await()
                }
        } catch (e: FirebaseException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces a page's local strokes with the server chunks. A failed fetch also yields an empty
     * list, so local strokes survive both when the server has none and when it cannot be read.
     */
    private suspend fun syncStrokesServerToLocal(page: Pages?) {
        val strokeDocs = getStrokeDocs(page!!)
        if (strokeDocs.isEmpty()) return

        // - 로컬 스트로크 데이터 삭제
        strokeRepository.deleteStrokeInPage(page.id, false).get()
        // The delete above is awaited with get() so it completes before any chunk is inserted.
        for (strokeDoc in strokeDocs) {
            NLog.d("[Synchronization/syncStrokesServerToLocal] ${strokeDoc.id} => ${strokeDoc.data}")
            // The notebook is looked up again for each chunk and passed to Strokes.toObject;
            // without it the chunk is skipped, although the local strokes were already deleted.
            val notebook = getNoteBook(page.notebook_id)
            if (notebook == null) {
                NLog.e("[Synchronization/syncStrokesServerToLocal] Error getting notebook of page. notebook is null.")
            } else {
                // Read as a list of maps, the shape Firestore returns for the ServerStroke objects
                // written by syncStrokesLocalToServer.
                val collectedStrokes =
                    strokeDoc["strokes"] as ArrayList<HashMap<String, Any>?>?
                if (collectedStrokes != null) {
                    val syncStrokes = ArrayList<Strokes>(collectedStrokes.size)
                    for (data in collectedStrokes) {
                        syncStrokes.add(
                            Strokes.toObject(
                                notebook,
                                page,
                                (data as Map<String, String>?)!!
                            )
                        )
                    }
                    try {
                        // One batch insert per chunk; a failed chunk is logged and the remaining
                        // chunks are still inserted.
                        strokeRepository.insert(syncStrokes)
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Server pass for tags. A document is matched first by server id. Failing that, it is matched
     * by title, so an unsynced local tag with the same title is linked to the document instead of
     * a second row being created. The newer updated value decides the direction, and page links
     * are rebuilt from the document's pages list of page server ids whenever the server side wins.
     */
    private suspend fun syncTagsOfServer(): HashMap<String, Tags?> {
        val serverTagUUIDs = hashMapOf<String, Tags?>()

        val tagDocs = getTagDocs()
        for (tagDoc in tagDocs) {
            NLog.d("[Synchronization/syncTagsOfServer] ${tagDoc.id} => ${tagDoc.data}")
            var localTag: Tags? = getTagByServerUUid(tagDoc.id)

            if (localTag == null) {
                // - 동기화할 계정의 UUID가 없을 경우 uuid를 부여한다.
                // - 태그 제목이 같은 것은 수정일이 최신 데이터를 살린다.
                val serverTag = Tags.toObject(tagDoc.data)
                serverTag.server_uuid = tagDoc.id
                // Provisional map value; it is replaced by the title match when the local side
                // wins.
                localTag = serverTag
                val sameTitleTag = getTag(serverTag.title)
                if (sameTitleTag != null) {
                    // Example: local "Work" updated 100 vs server "Work" updated 200. The local
                    // row keeps its id, takes the server id and 200, and its page links are reset
                    // from the document. Only these two fields are taken, unlike the copyFrom used
                    // below when ids match.
                    if (sameTitleTag.updated < serverTag.updated) {
                        sameTitleTag.server_uuid = tagDoc.id
                        sameTitleTag.updated = serverTag.updated
                        updateTag(sameTitleTag)

                        resetPageTagMap(sameTitleTag, tagDoc["pages"] as List<String>?)
                    } else if (sameTitleTag.updated >= serverTag.updated) {
                        // Reached for every remaining case, so a same-title local tag wins ties,
                        // whereas a tie between id-matched tags below changes nothing. The local
                        // row takes the server id and is uploaded, and its page list replaces the
                        // document's.
                        NLog.d("[Synchronization/syncTagsOfServer] localTag is latest.")
                        sameTitleTag.server_uuid = tagDoc.id
                        updateTag(sameTitleTag)
                        setTagDoc(sameTitleTag)
                        localTag = sameTitleTag
                    }
                } else {
                    // Inserted first so its new id is available when the page links are written.
                    serverTag.id = insertTag(serverTag)
                    resetPageTagMap(serverTag, tagDoc["pages"] as List<String>?)
                }
            } else {
                // - 서버 데이터와 로컬 데이터를 비교후 최신 데이터로 업데이트한다.
                val serverTag = Tags.toObject(tagDoc.data).apply {
                    this.server_uuid = tagDoc.id
                }
                // Example: local 300 vs server 200 uploads the local tag; 200 vs 300 copies the
                // server tag onto a local target.
                if (localTag.updated > serverTag.updated) {
                    setTagDoc(localTag)
                } else if (localTag.updated < serverTag.updated) {
                    // A local tag carrying the server's title takes precedence over the id match
                    // as the target, so a title change on the server can land on a different local
                    // row, which then receives the server id and fields.
                    val targetTag: Tags = getTag(serverTag.title) ?: localTag
                    targetTag.server_uuid = tagDoc.id
                    updateTag(targetTag.copyFrom(serverTag))

                    // Links are rebuilt only when the document's pages list is non-empty, because
                    // resetPageTagMap returns early otherwise.
                    resetPageTagMap(targetTag, tagDoc["pages"] as List<String>?)
                    localTag = targetTag
                } else {
                    NLog.d("[Synchronization/syncTagsOfServer] tag is latest. uuid = ${localTag.server_uuid}")
                }
            }

            // Same contract as the other passes: syncTagsOfLocal keeps the tags whose ids are in
            // this map.
            localTag?.server_uuid?.let {
                // - 동기화가 된 태그 리스트 필터를 만들기 위해 저장
                serverTagUUIDs[it] = localTag
            }
        }

        return serverTagUUIDs
    }

    /**
     * Local pass for tags: unsynced tags get a server id and a fresh updated time before upload,
     * and synced tags missing from the server map are deleted, but only when the fetch succeeded.
     */
    private suspend fun syncTagsOfLocal(serverTags: HashMap<String, Tags?>?) {
        val allLocalTags = tagRepository.getAllTagNonLiveData()
        for (tag in allLocalTags) {
            // - uuid가 없는 경우 서버로 업로드한다.
            if (tag.server_uuid.isNullOrEmpty()) {
                tag.server_uuid = Util.autoId()
                // Set before setTagDoc so the uploaded value and the stored value are the same.
                tag.updated = System.currentTimeMillis()
                // Upload comes before the local save; setTagDoc also sends the tag's linked pages
                // as page server ids.
                setTagDoc(tag)
                updateTag(tag)
            } else {
                // - 로컬에서 수정된 태그가 서버 태그 리스트에 없는 경우(= 삭제된 태그의 경우) 로컬의 태그도 삭제한다.
                if (serverTags != null && serverTags[tag.server_uuid] == null) {
                    try {
                        tagRepository.delete(tag)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Server pass for audio memos. A new document is inserted locally only after its file has been
     * downloaded from Storage into the app's audio directory, so a failed download leaves the memo
     * out of the map. Existing memos compare updated. A newer local memo re-uploads only its
     * document, not the file, and a newer server memo overwrites the local row and its page links.
     */
    private suspend fun syncAudiosOfServer(): HashMap<String, VoiceMemo?> {
        val serverAudioUUIDs = hashMapOf<String, VoiceMemo?>()

        val audioDocs = getAudioDocs()
        for (audioDoc in audioDocs) {
            NLog.d("[Synchronization/syncAudiosOfServer] ${audioDoc.id} => ${audioDoc.data}")
            var localAudio: VoiceMemo? = getVoiceMemo(audioDoc.id)
            if (localAudio == null) {
                // - 서버의 오디오를 다운로드 받아 로컬 오디오를 생성한다.
                val serverAudio = VoiceMemo.toObject(audioDoc.data)

                val path = FileCtrl.getAudioFile(context)
                // The local file name is taken from serverFileName, then fileName, then
                // "{start_time}_{name}"; for example, start_time 1000 and name memo give
                // "1000_memo". The Storage object downloaded is still the one named by
                // serverFileName.
                val fileName =
                    serverAudio.serverFileName ?: serverAudio.fileName ?: "${serverAudio.start_time}_${serverAudio.name}"
                val localAudioFile = File(path, fileName)
                // path and server id are set before the download so the inserted row already
                // points at the local file.
                serverAudio.path = localAudioFile.absolutePath
                serverAudio.server_uuid = audioDoc.id
                // - 서버 오디오 파일을 로컬에 다운로드 받는다.
                if (downloadAudioFile(serverAudio, localAudioFile)) {
                    // - 오디오를 로컬에 저장한다.
                    serverAudio.id = insertVoiceMemo(serverAudio)

                    // Only now does the memo get a map entry; page links come from the document's
                    // pages list of page server ids.
                    localAudio = serverAudio
                    resetPageVoiceMap(localAudio, audioDoc["pages"] as List<String>?)
                } else {
                    // No local row is created, so the next sync finds no match and tries the
                    // download again.
                    NLog.e("[Synchronization/syncAudiosOfServer] fail to download audio file from storage. audio uuid = ${audioDoc.id}")
                }
            } else {
                // - 서버 오디오와 로컬 오디오를 비교 후 최신 데이터로 업데이트한다.
                val serverAudio = VoiceMemo.toObject(audioDoc.data)
                serverAudio.server_uuid = audioDoc.id

                // Equal updated values leave both sides unchanged.
                if (localAudio.updated > serverAudio.updated) {
                    // - 서버 데이터가 오래된 경우 로컬 데이터로 업로드
                    setAudioDoc(localAudio)
                } else if (localAudio.updated < serverAudio.updated) {
                    // - 로컬 데이터가 오래된 경우 서버 데이터로 업데이트
                    updateVoiceMemo(localAudio.copyFrom(serverAudio))
                    // resetPageVoiceMap returns early when pages is missing or empty, keeping the
                    // existing links.
                    resetPageVoiceMap(localAudio, audioDoc["pages"] as List<String>?)
                } else {
                    NLog.d("[Synchronization/syncAudiosOfServer] audio is latest. uuid = ${localAudio.server_uuid}")
                }
            }

            localAudio?.server_uuid?.let {
                // - 동기화가 된 오디오 리스트 필터를 만들기 위해 저장
                serverAudioUUIDs[it] = localAudio
            }
        }

        return serverAudioUUIDs
    }

    /**
     * Local pass for audio memos. Memos without a server id have their file streamed to Storage
     * under uid/audios/{serverFileName}. Only after a successful upload do they get a server id, a
     * fresh updated time and a Firestore document. Synced memos missing from the server map are
     * deleted when the fetch succeeded.
     */
    private suspend fun syncAudiosOfLocal(serverAudios: HashMap<String, VoiceMemo?>?) {
        // - 업데이트 된 오디오 파일 리스트 가져오기
        val allVoiceMemoList = voiceMemoRepository.getAllVoiceMemos()
        for (voiceMemo in allVoiceMemoList) {
            if (TextUtils.isEmpty(voiceMemo.server_uuid)) {
                // - 로컬에서 업데이트된 오디오 파일을 서버에 업데이트한다.
                val localFile = File(voiceMemo.path)
                try {
                    val inputStream: InputStream = FileInputStream(localFile)
                    // Uses the same fallback as syncAudiosOfServer, so both sides derive the same
                    // Storage name for a memo without one.
                    voiceMemo.serverFileName = voiceMemo.fileName ?: "${voiceMemo.start_time}_${voiceMemo.name}"
                    NLog.d("syncAudiosOfLocal name:${localFile.name}:${voiceMemo.serverFileName}")
                    // - 업데이트된 오디오 파일들을 서버에 업데이트하고 성공한 파일 중 서버 업데이트 시각과 server_uuid 갱신한다.
                    if (uploadAudioFile(voiceMemo, inputStream)) {
                        NLog.d("syncAudiosOfLocal serverFileName:${voiceMemo.serverFileName}")
                        // The server id is assigned only once the file is in Storage; then the
                        // document is written, and then the local row is saved.
                        voiceMemo.server_uuid = Util.autoId()
                        voiceMemo.updated = System.currentTimeMillis()
                        setAudioDoc(voiceMemo)
                        updateVoiceMemo(voiceMemo)
                    } else {
                        // Cleared on the in-memory object only; the local row is not updated in
                        // this branch.
                        voiceMemo.serverFileName = null
                    }
                    inputStream.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                // - 로컬에서 수정된 오디오가 서버에 없는 데이터인 경우(= 삭제된 오디오의 경우) 로컬의 오디오도 삭제한다.
                if (serverAudios != null && serverAudios[voiceMemo.server_uuid] == null) {
                    // Same deletion rule as the other local passes.
                    try {
                        voiceMemoRepository.delete(voiceMemo)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Fetch pattern shared by the four collection fetchers. The flag is raised first and lowered
     * only when the query task succeeds, so a missing root or a FirebaseException both leave it
     * true and make sync discard this phase's map. Each server pass calls exactly one of these
     * fetchers, and sync reads the flag right after that pass returns.
     */
    private suspend fun getNoteDocs(): List<DocumentSnapshot> {
        docsFetchFailed = true
        if (root == null) return emptyList()

        try {
            // With Firestore's default source, a get() made while offline can complete from the
            // local cache, and that completion also clears the flag.
            return root.collection("notes")
                .get()
                .await()
                .documents.also { docsFetchFailed = false }
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Merge-writes the notebook under notes/{server_uuid}, with the page count sent along with the
     * notebook fields. Callers set server_uuid first, and failures are only logged.
     */
    private suspend fun setNoteDoc(notePaperWithPages: NoteBookWithPages?) {
        if (root == null) return

        try {
            root.collection("notes")
                .document(notePaperWithPages!!.noteBook.server_uuid!!)
                .set(notePaperWithPages.noteBook.toMapForServer(notePaperWithPages.page_count), SetOptions.merge())
                .await()
            NLog.d("[Synchronization/setNoteDoc] setNoteDoc complete. uuid = ${notePaperWithPages.noteBook.server_uuid}")
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }
    }

    /**
     * Single-document read; returns null without a root or on FirebaseException.
     */
    private suspend fun getNoteDoc(notebookUUID: String): DocumentSnapshot? {
        if (root == null) return null

        try {
            return root.collection("notes")
                .document(notebookUUID)
                .get()
                .await()
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Same flag contract as getNoteDocs, for the pages collection.
     */
    private suspend fun getPageDocs(): List<DocumentSnapshot> {
        docsFetchFailed = true
        if (root == null) return emptyList()

        try {
            return root.collection("pages")
                .get()
                .await()
                .documents.also { docsFetchFailed = false }
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Single-document read of pages/{pageUUID}; returns null without a root or on
     * FirebaseException.
     */
    private suspend fun getPageDoc(pageUUID: String): DocumentSnapshot? {
        if (root == null) return null

        try {
            return root.collection("pages")
                .document(pageUUID)
                .get()
                .await()
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Merge-writes pages/{server_uuid}; callers pass the notebook the page should be filed under,
     * and it is serialized together with the page.
     */
    private suspend fun setPageDoc(noteBook: NoteBooks?, page: Pages?) {
        if (root == null) return

        try {
            root.collection("pages")
                .document(page!!.server_uuid!!)
                .set(
                    page.toMapForServer(noteBook!!),
                    SetOptions.merge()
                )
                .await()
            NLog.d("[Synchronization/setPageDoc] setPageDoc complete. uuid = ${page.server_uuid}")
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches every chunk document of a page. Without a root, or on failure, it returns an empty
     * list, which callers treat the same as having no strokes.
     */
    private suspend fun getStrokeDocs(page: Pages?): List<DocumentSnapshot> {
        if (root == null) return emptyList()

        try {
            return root.collection("pages")
                .document(
                    page!!.server_uuid!!
                )
                .collection("strokes")
                .get()
                .await()
                .documents
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Merge-writes one chunk document pages/{page server id}/strokes/{id}.
     */
    private suspend fun setStokeDoc(page: Pages?, data: HashMap<String, Any>?, id: String?) {
        if (root == null) return

        try {
            root.collection("pages")
                .document(
                    page!!.server_uuid!!
                )
                .collection("strokes")
                .document(id!!)
                .set(data!!, SetOptions.merge())
                .await()
            NLog.d("[Synchronization/setStokeDocument] setStokeDoc complete. uuid = ${page.server_uuid}")
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }
    }

    /**
     * Same flag contract as getNoteDocs, for the tags collection.
     */
    private suspend fun getTagDocs(): List<DocumentSnapshot> {
        docsFetchFailed = true
        if (root == null) return emptyList()

        try {
            return root.collection("tags")
                .get()
                .await()
                .documents.also { docsFetchFailed = false }
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Merge-writes tags/{server_uuid} with an added pages field listing the server ids of linked
     * pages. An empty or failed lookup writes an empty list, and because a merge replaces each
     * named field whole, that clears the document's previous list.
     */
    private suspend fun setTagDoc(tag: Tags?) {
        if (root == null) return

        try {
            val data = tag!!.toMapForServer()
            val tagWithPageList = getTagWithPagesNonLiveData(tag.id)
            val pageUuidList = java.util.ArrayList<String?>()
            if (!(tagWithPageList.isNullOrEmpty())) {
                tagWithPageList.forEach {
                    pageUuidList.add(it!!.page_server_uuid)
                }
            }
            data["pages"] = pageUuidList
            root.collection("tags")
                .document(tag.server_uuid!!)
                .set(data, SetOptions.merge())
                .await()
            NLog.d("[Synchronization/setTagDoc] setTagDoc complete. uuid = ${tag.server_uuid}")
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }
    }

    /**
     * Same flag contract as getNoteDocs, for the audios collection.
     */
    private suspend fun getAudioDocs(): List<DocumentSnapshot> {
        docsFetchFailed = true
        if (root == null) return emptyList()

        try {
            return root.collection("audios")
                .get()
                .await()
                .documents.also { docsFetchFailed = false }
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Works like setTagDoc for audios, collecting page server ids from the memo-page join rows.
     */
    private suspend fun setAudioDoc(voiceMemo: VoiceMemo?) {
        if (root == null) return

        try {
            val data = voiceMemo!!.toMapForServer()
            val voiceMemoWithPageList = getVoiceMemos(voiceMemo.id)
            val pageUuidList = java.util.ArrayList<String?>()
            if (!(voiceMemoWithPageList.isNullOrEmpty())) {
                voiceMemoWithPageList.forEach {
                    pageUuidList.add(it!!.page_server_uuid)
                }
            }
            data["pages"] = pageUuidList
            root.collection("audios")
                .document(voiceMemo.server_uuid!!)
                .set(data, SetOptions.merge())
                .await()
            NLog.d("[Synchronization/setAudioDoc] setAudioDoc complete. uuid = ${voiceMemo.server_uuid}")
        } catch (e: FirebaseException) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads uid/audios/{serverFileName} into localFile. Any exception, not only a Firebase
     * one, is caught and reported as false, and a missing user at construction also gives false.
     */
    private suspend fun downloadAudioFile(voiceMemo: VoiceMemo?, localFile: File?): Boolean {
        val uid = user?.uid ?: return false
        val storageRef = NeoNoteApplication.getStorageReferenceOfNeoStudio()
        val audioRef = storageRef.child("$uid/audios/${voiceMemo!!.serverFileName}")
        try {
            audioRef.getFile(localFile!!).await()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Upload counterpart; true means the stream was fully stored. The stream is not closed here,
     * so the caller closes it.
     */
    private suspend fun uploadAudioFile(voiceMemo: VoiceMemo?, stream: InputStream?): Boolean {
        val uid = user?.uid ?: return false
        val storageRef = NeoNoteApplication.getStorageReferenceOfNeoStudio()
        val audioRef = storageRef.child("$uid/audios/${voiceMemo!!.serverFileName}")
        try {
            audioRef.putStream(stream!!).await()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Merge-writes syncTime in epoch milliseconds on the root document; exceptions from this write
     * are not caught here and propagate into sync.
     */
    private suspend fun updateSyncTime() {
        root ?: return

        val data = HashMap<String, Any>()
        data["syncTime"] = System.currentTimeMillis()

        root.set(data, SetOptions.merge()).await()
    }

    /**
     * Not suspending: the merge write of penList is started but not awaited, so the call returns
     * before the write completes.
     */
    fun setPenListDoc(pens: List<Pens>) {
        if (root == null) return

        val data = HashMap<String, Any?>()
        data["penList"] = pens
        root.set(data, SetOptions.merge())
    }

    /**
     * Pattern for the helpers below: repository ExecutionException or InterruptedException is
     * logged and mapped to -1 or null, so callers cannot tell a failure from a missing row.
     */
    private fun insertNoteBook(item: NoteBooks): Long {
        try {
            return noteBooksRepository.insert(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return -1
    }

    private fun getPages(notebookId: Long): List<Pages> = pageRepository.getPages(notebookId)

    /**
     * Resolves page server ids to local pages; used to rebuild tag and voice links.
     */
    private fun getPages(uuids: List<String>): List<Pages?> = pageRepository.getPagesByServerUuid(uuids)

    private fun insertPages(vararg pages: Pages) = pageRepository.insert(*pages)

    private fun getNoteBook(noteBookId: Long): NoteBooks? {
        try {
            return noteBooksRepository.getNoteBook(noteBookId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * Finds the active notebook that shares this notebook's section, owner and type; the trailing
     * false is passed through as is.
     */
    private fun getActiveNoteBook(noteBooks: NoteBooks): NoteBooks? =
        getActiveNoteBook(noteBooks.section, noteBooks.owner, noteBooks.type)

    private fun getActiveNoteBook(section: Int, owner: Int, book: Int): NoteBooks? {
        try {
            return noteBooksRepository.getActiveNotebook(section, owner, book, false)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Overload by local notebook id; the next one looks up by server id.
     */
    private fun getNoteBookWithPages(noteBookId: Long): NoteBookWithPages? {
        try {
            return noteBooksRepository.getNoteBookWithPages(noteBookId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getNoteBookWithPages(server_uuid: String?): NoteBookWithPages? {
        try {
            return noteBooksRepository.getNoteBookWithPages(server_uuid)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun updateNoteBook(item: NoteBooks) {
        try {
            noteBooksRepository.update(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun insertPage(item: Pages): Long {
        try {
            return pageRepository.insert(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return -1
    }

    /**
     * For noteType 0, only the notebook id and type reach addDigitalPage; pageNumber, modifiedTime
     * and makeIfNotExists are not passed. Other types are looked up by notebook, type and number,
     * and created when makeIfNotExists allows.
     */
    private fun getPageOrInsertPageIfNotExists(
        notebookId: Long,
        noteType: Int,
        pageNumber: Int,
        modifiedTime: Long,
        makeIfNotExists: Boolean
    ): Pages? {
        try {
            return if (noteType == 0) {
                pageRepository.addDigitalPage(notebookId, noteType)
            } else {
                pageRepository.getPageOrInsertPageIfNotExists(
                    notebookId,
                    noteType,
                    pageNumber,
                    modifiedTime,
                    makeIfNotExists
                )
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Overload by local id; the next one looks up by server id.
     */
    private fun getPage(pageId: Long): Pages? {
        try {
            return pageRepository.getPage(pageId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getPage(server_uuid: String?): Pages? {
        try {
            return pageRepository.getPage(server_uuid)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    private fun updatePage(item: Pages) {
        try {
            pageRepository.update(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun insertStroke(item: Strokes): Long {
        try {
            return strokeRepository.insert(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return -1
    }

    private fun getStroke(strokeId: Long): Strokes? {
        try {
            return strokeRepository.getStroke(strokeId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getStroke(server_uuid: String?): Strokes? {
        try {
            return strokeRepository.getStroke(server_uuid)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun updateStroke(strokes: Strokes) {
        try {
            strokeRepository.update(strokes)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun insertTag(item: Tags?): Long {
        try {
            return tagRepository.insert(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return -1
    }

    private fun getTag(title: String?): Tags? {
        try {
            return tagRepository.getTag(title)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getTagByServerUUid(server_uuid: String?): Tags? {
        try {
            return tagRepository.getTagByServerUUid(server_uuid)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Replaces a tag's page links with one row per page that getPages returns for the given server
     * ids, each stamped with the current time. A null or empty list returns before the repository
     * is called, so existing links stay.
     */
    private fun resetPageTagMap(tag: Tags?, pageUuids: List<String>?) {
        if (pageUuids.isNullOrEmpty()) return
        try {
            val pages: List<Pages?> = getPages(pageUuids)
            val pageTagMaps = ArrayList<PageTagMap>(pages.size)
            pages.forEach {
                PageTagMap().apply {
                    page_id = it!!.id
                    tag_id = tag!!.id
                    created_date = Date(System.currentTimeMillis())
                }.also {
                    pageTagMaps.add(it)
                }
            }
            tagRepository.resetPageTagMap(tag!!.id, *pageTagMaps.toTypedArray())
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun updateTag(item: Tags?) {
        try {
            tagRepository.update(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Tag-page join rows; setTagDoc reads page_server_uuid from them.
     */
    private fun getTagWithPagesNonLiveData(tagId: Long): List<TagWithPage?>? {
        try {
            return tagRepository.getTagWithPagesNonLiveData(tagId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return null
    }

    private fun insertVoiceMemo(item: VoiceMemo): Long {
        try {
            return voiceMemoRepository.insert(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return -1L
    }

    private fun getVoiceMemo(server_uuid: String?): VoiceMemo? {
        try {
            return voiceMemoRepository.getVoiceMemo(server_uuid)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Voice-memo counterpart of resetPageTagMap; the rows carry no creation date.
     */
    private fun resetPageVoiceMap(voiceMemo: VoiceMemo, pageUuids: List<String>?) {
        if (pageUuids.isNullOrEmpty()) return
        try {
            val pages: List<Pages?> = getPages(pageUuids)
            val voiceMemoPageMaps = ArrayList<VoiceMemoPageMap>(pages.size)
            pages.forEach {
                VoiceMemoPageMap().apply {
                    page_id = it!!.id
                    voice_id = voiceMemo.id
                }.also {
                    voiceMemoPageMaps.add(it)
                }
            }
            voiceMemoRepository.resetVoiceMemoPageMap(voiceMemo.id, *voiceMemoPageMaps.toTypedArray())
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Memo-page join rows for a memo id; setAudioDoc reads page_server_uuid from them.
     */
    private fun getVoiceMemos(id: Long): List<VoiceMemoWithPage?>? {
        try {
            return voiceMemoRepository.getVoiceMemos(id)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    private fun updateVoiceMemo(item: VoiceMemo) {
        try {
            voiceMemoRepository.update(item)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Plain list read from pensRepository; null when the read throws.
     */
    fun getPenList(): List<Pens>? {
        try {
            return pensRepository.penList
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Observable pen list taken straight from the repository, with no exception mapping.
     */
    val penListLiveData: LiveData<List<Pens>>
        get() = pensRepository.penListLiveData

    /**
     * Uploads one page outside the full cycle, only when a user was signed in at construction and
     * both the per-user sync-enabled and auto-sync preferences are on. It never downloads or
     * deletes, leaves progress, isSynchronizing and docsFetchFailed alone, and uploads the page
     * without comparing timestamps.
     */
    fun syncPage(context: Context, pageId: Long): Job = CoroutineScope(Dispatchers.IO).launch {
        if (user != null &&
            PrefHelper.getInstance(context).getSyncEnable(user.uid) &&
            PrefHelper.getInstance(context).getSyncAuto(user.uid)
        ) {
            runBlocking {
                // return@runBlocking ends the block quietly when the page or its notebook row is
                // missing.
                val page = getPage(pageId) ?: return@runBlocking
                val noteBookWithPages = getNoteBookWithPages(page.notebook_id) ?: return@runBlocking
                // Pages of the "Unknown" notebook are skipped here, as in syncPagesOfLocal.
                if (noteBookWithPages.noteBook.name == "Unknown") return@runBlocking

                // - uuid가 없는 노트북은 먼저 서버로 업로드한다.
                if (TextUtils.isEmpty(noteBookWithPages.noteBook.server_uuid)) {
                    // The notebook gets a server id and document first, because the page document
                    // is filed under it.
                    noteBookWithPages.noteBook.server_uuid = Util.autoId()
                    setNoteDoc(noteBookWithPages)
                    updateNoteBook(noteBookWithPages.noteBook)
                }

                // - 페이지와 필기 데이터를 서버로 업로드한다.
                if (TextUtils.isEmpty(page.server_uuid)) {
                    // An existing server id is reused, so the merge write updates the same page
                    // document.
                    page.server_uuid = Util.autoId()
                }
                setPageDoc(noteBookWithPages.noteBook, page)
                updatePage(page)
                // Runs last because it writes under pages/{server id}/strokes, which needs the id
                // set above.
                syncStrokesLocalToServer(page)
            }
        }
    }
}
