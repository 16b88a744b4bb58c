/*
 * Fills a shared holder with the tag map from syncTagsOfServer, logged as step 5.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.Tags
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.fetchServerTags(serverTags: Ref.ObjectRef<HashMap<String, Tags>>) {
    NLog.d("[Synchronization] 5. syncTagsOfServer()")
    // Step 6 later reads this element.
    serverTags.element = syncTagsOfServer()
}
