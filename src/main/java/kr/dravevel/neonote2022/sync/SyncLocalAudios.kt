/*
 * Passes the audio map stored by step 7 to syncAudiosOfLocal, logged as step 8.
 */
package kr.dravevel.neonote2022.sync

import kotlin.jvm.internal.Ref
import kr.dravevel.neonote2022.room.entity.VoiceMemo
import kr.dravevel.sdk.util.NLog

private suspend fun SyncCtrl.syncLocalAudios(serverAudios: Ref.ObjectRef<HashMap<String, VoiceMemo>>) {
    NLog.d("[Synchronization] 8. syncAudiosOfLocal()")
    // The holder is read at call time, so step 7 must assign it first.
    syncAudiosOfLocal(serverAudios.element)
}
