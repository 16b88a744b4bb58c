/*
 * Fills a shared holder with the audio map from syncAudiosOfServer, logged as step 7.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.VoiceMemo
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.fetchServerAudios(serverAudios: Ref.ObjectRef<HashMap<String, VoiceMemo>>) {
    NLog.d("[Synchronization] 7. syncAudiosOfServer()")
    // Step 8 later reads this element from the same holder.
    serverAudios.element = syncAudiosOfServer()
}
