/*
 * Holds the state for importing notebooks from Google Drive and receives the Drive results through
 * the AsyncDriveListener callbacks. A notebook listing (type 0) fills gdNotebooks, and an import
 * (type 1) updates currentProgress and then sets isCompleted. An error from either type sets
 * isError. LiveData fields are updated with postValue, so the listener can be called from any
 * thread.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import kr.dravevel.neonote2022.drive.AsyncDriveListener
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.sdk.util.NLog

class ImportFromGDViewModel(application: Application) : AndroidViewModel(application),
    AsyncDriveListener {
    val gdNotebooks = MutableLiveData<ArrayList<DriveNoteBookFileInfo>>()
    val email = ObservableField<String>()
    val selectedCount = ObservableField(0)
    val maxProgress = ObservableField(0)
    val currentProgress = ObservableField(0)
    val isDownloading = ObservableField(false)
    val isCompleted = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()

    init {
        val user = FirebaseAuth.getInstance().currentUser
        // The Firebase user's email is shown only for a Google sign-in; otherwise the Drive
        // account name stored in preferences is used.
        email.set(if (CommonUtils.isGoogleLogin(user)) user?.email else PrefHelper.getInstance(application).driveAccountName)
    }

    // type 0: notebook list request, type 1: notebook import
    override fun onComplete(type: Int, para: Bundle?, index: Int, result: Any?) {
        NLog.e("[ImportFromGD] onComplete ")
        when (type) {
            0 -> {
                // Only the ArrayList type is checked at runtime, not its element type, and a null
                // result is posted as null.
                gdNotebooks.postValue(result as ArrayList<DriveNoteBookFileInfo>?)
            }
            1 -> {
                isCompleted.postValue(true)
            }
        }
    }

    override fun onProgress(type: Int, progress: Int) {
        when (type) {
            // Only import progress is tracked here; progress for a list request is ignored, and
            // maxProgress must be set by other code.
            1 -> {
                currentProgress.set(progress)
            }
        }
    }

    override fun onError(type: Int, para: Bundle?, index: Int, errorMsg: String?) {
        NLog.e("[ImportFromGD] onError : $errorMsg")
        when (type) {
            1, 0 -> {
                // Both failure kinds set the same flag, so observers cannot tell a failed listing
                // from a failed import.
                isError.postValue(true)
            }
        }
    }

    override fun onCompleteAll(type: Int, para: Bundle?, result: Any?) {
        NLog.d("[ImportFromGD] onCompleteAll. result : $result")
    }
}
