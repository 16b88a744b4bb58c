/*
 * Holds the state of a consent screen with an agree-all box plus separate terms-of-service and
 * privacy-policy boxes, all bound through ObservableBoolean fields, and opens each document in a
 * web view. On confirm it stamps every pending term and policy with one timestamp and appends them
 * to the user's lists. It then merges both lists into the signed-in Firebase user's root document.
 * A successful write posts to shouldCloseLiveData so the screen can close, and isProgress is
 * raised while the write runs.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.SetOptions

import java.text.SimpleDateFormat
import java.util.Locale

import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.app.WebViewNonBaseActivity
import kr.dravevel.neonote2022.model.TermAndPolicyModel
import kr.dravevel.neonote2022.util.PrefHelper

class AgreementTermAndPolicyViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set by agreeTermAndPolicy to the same millisecond time stamped onto each new entry; it stays
     * 0 until confirm.
     */
    private var agreementTime = 0L

    val isAgreeAll = ObservableBoolean(false)

    val isAgreeTermOfService = ObservableBoolean(false)

    val isAgreePrivatePolicy = ObservableBoolean(false)

    val isProgress = ObservableBoolean(false)

    /**
     * Acts as a one-shot signal: the posted value is always null, so observers react to the
     * emission itself.
     */
    val shouldCloseLiveData = MutableLiveData<Void?>()

    var userTermList = ArrayList<HashMap<String, Any>>()

    var userPrivacyList = ArrayList<HashMap<String, Any>>()

    val needAgreeTermList = ArrayList<TermAndPolicyModel>()

    val needPrivacyTermList = ArrayList<TermAndPolicyModel>()

    /**
     * Before confirm this formats agreementTime 0, which is the epoch start in the device's time
     * zone.
     */
    val agreementTimeString: String
        get() {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return format.format(agreementTime)
        }

    fun isAgreeAllClick() {
        // All three boxes take the opposite of the current agree-all state, so checking it checks
        // both boxes and unchecking it clears both.
        val isAgree = isAgreeAll.get()
        isAgreeTermOfService.set(!isAgree)
        isAgreePrivatePolicy.set(!isAgree)
        isAgreeAll.set(!isAgree)
    }

    fun isAgreeTermOfServiceClick() {
        val isChecked = isAgreeTermOfService.get()
        isAgreeTermOfService.set(!isChecked)
        // !isChecked is the new state, and agree-all turns on only when both boxes end up checked,
        // e.g. ToS false and privacy true becomes ToS true and all true.
        isAgreeAll.set(!isChecked && isAgreePrivatePolicy.get())
    }

    fun isAgreePrivatePolicyClick() {
        val isChecked = isAgreePrivatePolicy.get()
        isAgreePrivatePolicy.set(!isChecked)
        isAgreeAll.set(!isChecked && isAgreeTermOfService.get())
    }

    fun showTermOfServiceClick() {
        val application = getApplication<Application>()
        // The format argument is 1 in dark mode and 0 otherwise, and it is filled into the URL
        // string resource.
        val url: String = application.resources.getString(
                R.string.login_tos_url,
                if (PrefHelper.getInstance(application).themeDarkMode) 1 else 0
        )

        val title = application.resources.getString(R.string.login_tos_webview_title)

        WebViewNonBaseActivity.startWebViewActivity(
                application, title, url, true
        )
    }

    fun showPrivatePolicyClick() {
        val application = getApplication<Application>()

        val url: String = application.resources.getString(
                R.string.login_privacy_url,
                if (PrefHelper.getInstance(application).themeDarkMode) 1 else 0
        )

        val title = application.resources.getString(R.string.login_privacy_webview_title)

        WebViewNonBaseActivity.startWebViewActivity(
                application, title, url, true
        )
    }

    fun confirmClick() {
        agreeTermAndPolicy()
    }

    private fun agreeTermAndPolicy() {
        isProgress.set(true)

        // One timestamp is shared by all new entries and by agreementTime, so they match.
        val time = System.currentTimeMillis()

        needAgreeTermList.forEach {
            userTermList.add(it.toMap(time))
        }

        needPrivacyTermList.forEach {
            userPrivacyList.add(it.toMap(time))
        }

        agreementTime = time

        // Both full lists are written under agreeTerm and agreePrivacy, and merge keeps the
        // document's other fields.
        FirebaseAuth.getInstance().currentUser?.let { user ->
            val document = NeoNoteApplication.getRootDocument(user)

            val map = HashMap<String, Any>()
            map["agreeTerm"] = userTermList
            map["agreePrivacy"] = userPrivacyList

            document.set(map, SetOptions.merge()).addOnCompleteListener {
                // The complete listener fires on failure as well as success, so the screen closes
                // only when the write succeeded.
                if (it.isSuccessful) {
                    shouldCloseLiveData.postValue(null)
                }
                isProgress.set(false)
            }
        } ?: throw NullPointerException("Firebase auth current user is null")
    }
}
