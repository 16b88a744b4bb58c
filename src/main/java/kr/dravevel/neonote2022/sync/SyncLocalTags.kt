/*
 * Passes the tag map stored by step 5 to syncTagsOfLocal, logged as step 6.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.Tags
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.syncLocalTags(serverTags: Ref.ObjectRef<HashMap<String, Tags>>) {
    NLog.d("[Synchronization] 6. syncTagsOfLocal()")
    // This relies on step 5 having assigned the element.
    syncTagsOfLocal(serverTags.element)
}
