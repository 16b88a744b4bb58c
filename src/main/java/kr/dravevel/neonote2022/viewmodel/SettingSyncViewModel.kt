/*
 * Keeps the user's auto-sync settings in step across three places: the local preference store
 * keyed by uid, the user's root Firestore document, and the scheduled background sync work. Each
 * setter stores the preference first and then merge-writes that single field. If auto-sync is on,
 * it then reschedules the worker using the stored wifi-only flag and interval. userModel must be
 * assigned before any setter runs. Each setter also force-unwraps root, which exists only if a
 * user was signed in when the view model was created.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.work.NetworkType
import androidx.work.WorkManager

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.SetOptions

import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.model.UserModel
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper

class SettingSyncViewModel(application: Application, ) : AndroidViewModel(application) {
	/**
	 * Lateinit with no initializer here, so calling any setter before assigning it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var userModel : UserModel
	private val app = application
	/**
	 * Read once at construction, so a later sign-in or sign-out is not seen. Null here leaves root
	 * null too.
	 */
	private val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
	private val root = user?.let { NeoNoteApplication.getRootDocument(it) }

	fun setSyncAuto(syncAuto: Boolean) {
		PrefHelper.getInstance(app).setSyncAuto(userModel.uid, syncAuto)
		val map: MutableMap<String, Any> = HashMap()
		map["syncAuto"] = syncAuto
		// Merge mode changes only this field and keeps every other field already in the document.
		root!!.set(map, SetOptions.merge())

		if(syncAuto) {
			val wifi = PrefHelper.getInstance(app).getSyncOnlyWifi(user?.uid)
			// A stored wifi-only flag of true restricts the work to unmetered networks. False
			// allows any connected network.
			val type = if(wifi) NetworkType.UNMETERED else NetworkType.CONNECTED
			val time = PrefHelper.getInstance(app).getSyncAutoTime(user?.uid)

			CommonUtils.startSyncWorkerManager(app, type, time)
		}
		else {
			// Turning auto-sync off cancels every piece of work tagged "sync".
			WorkManager.getInstance(app).cancelAllWorkByTag("sync")
		}
	}

	fun setSyncOnlyWifi(syncOnlyWifi: Boolean) {
		PrefHelper.getInstance(app).setSyncOnlyWifi(userModel.uid, syncOnlyWifi)
		val map: MutableMap<String, Any> = HashMap()
		map["syncOnlyWifi"] = syncOnlyWifi
		root!!.set(map, SetOptions.merge())

		// The new flag only reschedules work when auto-sync is already on. Otherwise it waits to
		// be read when auto-sync is next enabled.
		if(PrefHelper.getInstance(app).getSyncAuto(userModel.uid)) {
			val wifi = PrefHelper.getInstance(app).getSyncOnlyWifi(user?.uid)
			val type = if(wifi) NetworkType.UNMETERED else NetworkType.CONNECTED
			val time = PrefHelper.getInstance(app).getSyncAutoTime(user?.uid)

			CommonUtils.startSyncWorkerManager(app, type, time)
		}
	}

	fun setSyncAutoTime(syncAutoTime: Int) {
		PrefHelper.getInstance(app).setSyncAutoTime(userModel.uid, syncAutoTime)
		val map: MutableMap<String, Any> = HashMap()
		map["syncAutoTime"] = syncAutoTime
		root!!.set(map, SetOptions.merge())

		// As with the wifi flag, a new interval only takes effect now if auto-sync is on.
		if(PrefHelper.getInstance(app).getSyncAuto(userModel.uid)) {
		val wifi = PrefHelper.getInstance(app).getSyncOnlyWifi(user?.uid)
		val type = if(wifi) NetworkType.UNMETERED else NetworkType.CONNECTED
		val time = PrefHelper.getInstance(app).getSyncAutoTime(user?.uid)

		CommonUtils.startSyncWorkerManager(app, type, time)
		}
	}
}
