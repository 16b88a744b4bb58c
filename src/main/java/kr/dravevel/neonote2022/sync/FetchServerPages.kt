/*
 * Fills a shared holder with the page map from syncPagesOfServer, logged as step 3.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.fetchServerPages(serverPages: Ref.ObjectRef<HashMap<String, Pages>>) {
    NLog.d("[Synchronization] 3. syncPagesOfServer()")
    // Step 4 later reads this element.
    serverPages.element = syncPagesOfServer()
}
