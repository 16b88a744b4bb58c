/*
 * Exposes the SyncCtrl singleton's sync state, pen list and sync trigger to the More screen. The
 * fields hold SyncCtrl's own LiveData instances rather than copies, so every observer sees the
 * same sync progress.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kr.dravevel.neonote2022.model.MoreFragmentModel
import kr.dravevel.neonote2022.model.UserModel
import kr.dravevel.neonote2022.room.entity.Pens
import kr.dravevel.neonote2022.sync.SyncCtrl

class MoreViewModel(private val _application: Application) :
    AndroidViewModel(_application) {
    val userModel: UserModel = UserModel()
    val moreFragmentModel: MoreFragmentModel = MoreFragmentModel()

    val isSynchronizing: MutableLiveData<Boolean?> = SyncCtrl.getInstance(_application).isSynchronizing
    val syncProgress = SyncCtrl.getInstance(_application).syncProgress
    val syncProgressInfo = SyncCtrl.getInstance(_application).syncProgressInfo

    fun getPenList(): List<Pens>? =
        SyncCtrl.getInstance(_application).getPenList()

    fun getPenListLiveData(): LiveData<List<Pens>> =
        SyncCtrl.getInstance(_application).penListLiveData

    // Strips the colons from each pen's address before handing the list over
    fun setPenListDoc(pens: List<Pens>) {
        SyncCtrl.getInstance(_application).setPenListDoc(pens.map {
            // The Pens objects are changed in place, so the caller's list also ends up with the
            // new addresses, e.g. "12:34:56" becomes "123456".
            val address = it.address.replace(":".toRegex(), "")
            it.address = address
            it
        })
    }

    fun sync(): Job =
        SyncCtrl.getInstance(_application).sync(false)
}
