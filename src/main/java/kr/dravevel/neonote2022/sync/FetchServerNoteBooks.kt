/*
 * Fills a shared holder with the notebook map from syncNotesOfServer, logged as step 1.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.fetchServerNoteBooks(serverNoteBooks: Ref.ObjectRef<HashMap<String, NoteBooks>>) {
    NLog.d("[Synchronization] 1. syncNotesOfServer()")
    // This must finish before step 2 reads the element.
    serverNoteBooks.element = syncNotesOfServer()
}
