/*
 * Passes the notebook map stored by step 1 to syncNotesOfLocal, logged as step 2.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.syncLocalNoteBooks(serverNoteBooks: Ref.ObjectRef<HashMap<String, NoteBooks>>) {
    NLog.d("[Synchronization] 2. syncNotesOfLocal()")
    // The element is read only now, so step 1 must run first.
    syncNotesOfLocal(serverNoteBooks.element)
}
