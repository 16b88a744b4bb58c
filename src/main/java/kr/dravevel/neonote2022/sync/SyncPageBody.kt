/*
 * Reconciles one local page and its notebook with their server documents, letting the side with
 * the newer timestamp win. The notebook comes first: with no server_uuid it gets a fresh id and is
 * written out through setNoteDoc and updateNoteBook; otherwise local and server modified_date are
 * compared. The page follows the same pattern using date_edit. Strokes then follow the winning
 * side through syncStrokesLocalToServer or syncStrokesServerToLocal. Equal timestamps only log,
 * and a missing page or notebook ends the sync early.
 */
package kr.dravevel.neonote2022.sync

import android.text.TextUtils
import com.google.firebase.firestore.util.Util
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.sdk.util.NLog

internal suspend fun SyncCtrl.syncPageBody(pageId: Long) {
    val localPage = getPage(pageId)?: return

    //fetch
    val localPageWithNoteBook = getNoteBookWithPages(localPage.notebook_id)
    val localNoteBook = localPageWithNoteBook?.noteBook
    if (localPageWithNoteBook == null || localNoteBook == null) {
        NLog.e(
            "[Synchronization/syncPage] Fail to make a object from document" +
                    " when there isn't local notebook."
        )
        return
    }

    // TextUtils.isEmpty is true for both null and "", so either one counts as never uploaded.
    if (TextUtils.isEmpty(localNoteBook.server_uuid)) {
        localNoteBook.server_uuid = Util.autoId()
        setNoteDoc(localPageWithNoteBook)
        updateNoteBook(localPageWithNoteBook.noteBook)
    } else {
        val serverNoteDocSnapshot = getNoteDoc(localNoteBook.server_uuid)
        val serverNoteBook = serverNoteDocSnapshot?.toObject(NoteBooks::class.java)
        if (serverNoteBook == null) {
            // the page is still synchronized even if the server notebook can't be read
            NLog.e(
                "[Synchronization/syncPage] Fail to make a object from document" +
                        " when there is local notebook."
            )
        } else {
            // The snapshot id is copied onto the object so the uuid comparison below and copyFrom
            // work with the server id.
            serverNoteBook.server_uuid = serverNoteDocSnapshot?.id

            if (localNoteBook.modified_date > serverNoteBook.modified_date) {
                setNoteDoc(localPageWithNoteBook)

            } else if (localNoteBook.modified_date < serverNoteBook.modified_date) {

                val activeNoteBook = getActiveNoteBook(serverNoteBook)
                // When a different notebook is the active one, the incoming copy is marked
                // inactive so it does not become active alongside it.
                if( activeNoteBook != null && activeNoteBook.server_uuid != serverNoteBook.server_uuid )
                {
                    serverNoteBook.is_activated = false
                }

                // The local entity takes on the server fields and is then saved, so local Room
                // state follows the newer server notebook.
                updateNoteBook(localNoteBook.copyFrom(serverNoteBook))
            } else {
                NLog.d("[Synchronization/syncPage] note is latest. uuid = " + localNoteBook.server_uuid)
            }
        }
    }

    if (!TextUtils.isEmpty(localPage.server_uuid)) {
        val serverPageDocSnapshot = getPageDoc(localPage.server_uuid)
        // noteUid names the notebook the page belongs to on the server, which can differ from the
        // local notebook if the page was moved.
        val serverNoteUid = serverPageDocSnapshot?.getString("noteUid")

        val serverNoteWithPages = getNoteBookWithPages(serverNoteUid)
        val serverNoteBook = serverNoteWithPages?.noteBook

        // If that notebook cannot be resolved locally, the page sync stops here.
        if (serverNoteBook == null) {
            return
        }

        val serverPage = serverPageDocSnapshot?.toObject(Pages::class.java)
        if (localPage.date_edit > serverPage!!.date_edit) {
            // The page document is written under the server notebook when the notebook ids match,
            // and under the local notebook otherwise.
            if ( localNoteBook.server_uuid == serverNoteUid)
            {
                setPageDoc(serverNoteBook, localPage)
            }
            else
            {
                setPageDoc(localNoteBook,localPage)
            }
            syncStrokesLocalToServer(localPage)
        } else if (localPage.date_edit < serverPage.date_edit) {
            if( localNoteBook.server_uuid != serverNoteUid )
            {
                // Reassigns the page to the local row of the server's notebook, so a move made on
                // the server carries over.
                localPage.notebook_id = serverNoteBook.id
            }
            updatePage(localPage.copyFrom(serverPage))
            syncStrokesServerToLocal(localPage)
        } else {
            NLog.d("[Synchronization/syncPagesOfServer] page is latest. uuid = " + localPage.server_uuid)
        }
    } else {
        // A page that was never uploaded gets a new id, is pushed, and is saved locally with that
        // id before its strokes are sent.
        localPage.server_uuid = Util.autoId()
        setPageDoc(localNoteBook, localPage)
        updatePage(localPage)
        syncStrokesLocalToServer(localPage)
    }
}
