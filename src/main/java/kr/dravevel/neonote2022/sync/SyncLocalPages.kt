/*
 * Passes the page map stored by step 3 to syncPagesOfLocal, logged as step 4.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.syncLocalPages(serverPages: Ref.ObjectRef<HashMap<String, Pages>>) {
    NLog.d("[Synchronization] 4. syncPagesOfLocal()")
    // This relies on step 3 having assigned the element.
    syncPagesOfLocal(serverPages.element)
}
