/*
 * Moves the handwriting-recognition language resources to their current location when the app
 * starts. For each supported language whose resource is absent, it first tries to rename the old
 * resource into place. If that fails, it downloads a zip, writes it to a temp file, moves it to
 * the resource zip path and unzips it. Progress is posted to hwrMigrationProgress as a 0–100
 * percent. hwrMigrationFinished gets a null post after every language has been handled, whether or
 * not each one succeeded. A preference mark per language is set to 1 before a download and reset
 * to -1 only after extraction succeeds.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.dravevel.neonote2022.hwr.HwrCore
import kr.dravevel.neonote2022.hwr.HwrCtrl
import kr.dravevel.neonote2022.network.download.DownloadAPI
import kr.dravevel.neonote2022.network.download.DownloadFileService
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.FileUtils
import kr.dravevel.neonote2022.util.PrefHelper

import okhttp3.ResponseBody

import retrofit2.Response

class SplashViewModel(application: Application) : AndroidViewModel(application) {
	/**
	 * Updated with postValue because the work runs on an IO thread.
	 */
	val hwrMigrationProgress = MutableLiveData<Int>()
	/**
	 * Serves only as a completion signal, so its value is always null.
	 */
	val hwrMigrationFinished = MutableLiveData<Void?>()

	/**
	 * Recomputed from disk on every read, so each access checks the resource of every supported
	 * language again.
	 */
	val needMigrationLanguageResource : ArrayList<HwrCore.ResourceType>
		get() {
			val foundLangs: ArrayList<HwrCore.ResourceType> = arrayListOf()
			val supportLangs = PrefHelper.getInstance(getApplication()).hwrSupportLang
			for (lang in supportLangs) {
				val type = HwrCore.ResourceType.toType(lang)

				if(!HwrCtrl.getInstance().isExistsResource(getApplication(), type)) {
					foundLangs.add(type)
				}
			}
			return foundLangs
		}

	fun migrationLanguageResource(resources: List<HwrCore.ResourceType>) {
		// A fresh scope not tied to viewModelScope, so the loop keeps running after the view model
		// is cleared.
		CoroutineScope(Dispatchers.IO).launch {
			for(langType in resources.withIndex()) {
				// 이전 리소스를 옮기지 못하면 서버에서 다운로드
				val target = HwrCore.getResourcePath(getApplication(), langType.value)
				val old = HwrCore.getOldResourcePath(getApplication(), langType.value)
				// If the rename succeeds, the old resource is reused and nothing is downloaded.
				if(!FileUtils.renameFile(old, target)) {
					try {
						downloadLanguageResource(langType.value, langType.index, resources.size)
					} catch (e: IOException) {
						// An IOException skips only this language. The loop continues, and the
						// language still counts as done in the progress.
						e.printStackTrace()
					}
				}
				// A currentValue of 1 fills this language's whole slice. With 4 languages and
				// index 1, the value is (0.25 + 0.25) * 100 = 50.
				setMigrationLanguageResourceProgress(resources.size, langType.index, 1f)
			}

			hwrMigrationFinished.postValue(null)
		}
	}

	private fun setMigrationLanguageResourceProgress(total: Int, index: Int, currentValue: Float) {
		val unitValuePers = 1f / total
		val progressPers = index.toFloat() / total

		// Worked example: total 4, index 2, currentValue 0.5 gives (0.5 + 0.5 * 0.25) * 100 =
		// 62.5, which truncates to 62.
		val value = ((progressPers + (currentValue * unitValuePers)) * 100).toInt()
		val lastValue = hwrMigrationProgress.value
		// Skips posting a percent equal to the current one, so a long download does not flood
		// observers.
		if(lastValue == null || lastValue != value) {
			hwrMigrationProgress.postValue(value)
		}
	}

	private suspend fun downloadLanguageResource(resourceType: HwrCore.ResourceType, index: Int, totalSize: Int) {
		// The order is: mark the download as active (1), prepare the folder and clear the stale
		// temp file, download, unzip, remove the temp file, then reset the mark to -1 once the
		// extraction has succeeded.
		setResourceDownLoad(resourceType)
		makeResourceFolder(resourceType)

		val response = downloadLanguagePack(resourceType)
		// A null body gives a null file, which unzip treats as failure.
		val resourceFile = if(response.body() != null) writeResponseBodyToDisk(response.body()!!, resourceType, index, totalSize) else null
		val isUnzipped = unzip(resourceFile, resourceType)
		// The temp file is removed whatever the outcome. On a failed extraction the mark stays at
		// 1.
		removeResourceTempFile(resourceType)
		if (isUnzipped) {
			unsetResourceDownload(resourceType)
		}
	}

	private suspend fun downloadLanguagePack(resourceType: HwrCore.ResourceType) : Response<ResponseBody> {
		val downloadAPI = DownloadAPI("https://downloads.example/resource/res_iink_1.3/", null)
		val downloadService = downloadAPI.retrofit.create(DownloadFileService::class.java)
		// The remote file name is the resource type's string form followed by ".zip".
		return downloadService.downloadFileCoroutine("$resourceType.zip")
	}

	private fun writeResponseBodyToDisk(body: ResponseBody, resourceType: HwrCore.ResourceType, index: Int, totalSize: Int) : File? {
		// This call also ensures the resource folder exists and deletes any earlier temp zip.
		val resourceTempZipFile = getResourceTempZipFile(resourceType)
		var inputStream: InputStream? = null
		var outputStream: OutputStream? = null

		try {
			var fileSize: Long = 0
			var fileSizeDownloaded: Long
			val fileReader = ByteArray(10240)
			val fileSize1 = body.contentLength()
			var lastProgress = 0f

			inputStream = body.byteStream()
			outputStream = FileOutputStream(resourceTempZipFile)

			while (true) {
				val read = inputStream.read(fileReader)
				if (read == -1) {
					break
				}
				outputStream.write(fileReader, 0, read)
				fileSize += read.toLong()
				fileSizeDownloaded = fileSize

				// This is the fraction of this language's content length received so far (0 while
				// the length is unknown). It moves the bar within the language's slice.
				val currentProgress = if (fileSize1 <= 0) 0f else fileSizeDownloaded.toFloat() / fileSize1
				// Progress is posted only when the received fraction changes.
				if(lastProgress != currentProgress) {
					setMigrationLanguageResourceProgress(totalSize, index, currentProgress)
					lastProgress = currentProgress
				}
			}
			outputStream.flush()

			return resourceTempZipFile
		} catch (e: IOException) {
			e.printStackTrace()
			// A read or write failure partway through returns null, so the caller skips
			// extraction.
			return null
		} finally {
			// Both streams are closed on success and on failure.
			inputStream?.close()
			outputStream?.close()
		}
	}

	private fun makeResourceFolder(resourceType: HwrCore.ResourceType) {
		val f = File(HwrCore.getResourcePath(getApplication(), resourceType))
		if (!f.isDirectory) {
			f.mkdirs()
		}

		// Clears a temp zip left from an earlier, interrupted run.
		this.removeResourceTempFile(resourceType)
	}

	private fun getResourceTempZipFile(resourceType: HwrCore.ResourceType): File {
		val resZipPath = HwrCore.getResourceDownloadTempPath(getApplication(), resourceType)
		val f = File(HwrCore.getResourcePath(getApplication(), resourceType))
		if (!f.exists()) {
			f.mkdirs()
		}
		val tempF = File(resZipPath)
		if (tempF.exists()) {
			tempF.delete()
		}
		return tempF
	}

	private fun unzip(zipFile: File?, resourceType: HwrCore.ResourceType): Boolean {
		if (zipFile != null && zipFile.exists()) {
			val destZipPath = HwrCore.getResourceZipPath(getApplication(), resourceType)
			// The zip is moved from the temp path to the resource zip path before extraction. If
			// the move fails, the result is false.
			val isRenameSuccess = FileUtils.renameFile(zipFile.absolutePath, destZipPath)
			if (isRenameSuccess == false) {
				return false
			}

			val destZipFolder = HwrCore.getResourcePath(getApplication(), resourceType)

			try {
				// Returns CommonUtils.unzip's own result. An IOException falls through to false.
				return CommonUtils.unzip(destZipPath, destZipFolder)
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
		return false
	}

	private fun setResourceDownLoad(resourceType: HwrCore.ResourceType) {
		PrefHelper.getInstance(getApplication()).setResourceDownloadID(resourceType, 1)
	}

	private fun unsetResourceDownload(resourceType: HwrCore.ResourceType) {
		PrefHelper.getInstance(getApplication()).setResourceDownloadID(resourceType, -1)
	}

	private fun removeResourceTempFile(type: HwrCore.ResourceType) {
		FileUtils.deleteFile(HwrCore.getResourceDownloadTempPath(getApplication(), type))
	}
}
