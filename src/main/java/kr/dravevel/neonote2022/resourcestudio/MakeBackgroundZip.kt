/*
 * Copies note background images into Firebase storage. It reads the note list from the note server
 * and skips any note whose son-named zip is already stored. For each other note it downloads the
 * note's resource zip into the app cache, unpacks it, packs only the background images into a new
 * zip and uploads that zip. uploadBackgroundImage runs this loop on an IO coroutine and awaits
 * uploadBackgroundImageZip for each note in turn. uploadBackgroundImageZip passes the work along
 * through files named by makeSon under DONWLOAD_FOLDER. One Retrofit service, built when the
 * object initialises, serves every download.
 */
package kr.dravevel.neonote2022.resourcestudio

import android.net.Uri

import com.google.common.base.Strings
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import kr.dravevel.neonote2022.NeoNoteApplication

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MakeBackgroundZip {
    /**
     * Created once in init and shared by downloadImageFile and downloadNoteServer, so every
     * request uses the same OkHttp client and Gson converter.
     */
    private val noteServerApi: NoteServerAPI

    private const val NoteServerUrl = "http://notes.example/"
    private const val ZIP_EXT = ".zip"

    private const val JSON_ATTRIBUTES = "attributes"
    private const val JSON_RESOURCE = "resource"
    private const val JSON_ZIP_IMAGE = "zipimage"
    private const val JSON_SECTION_ID = "section_id"
    private const val JSON_OWNER_ID = "owner_id"
    private const val JSON_NOTE_ID = "note_id"

    /**
     * Read once when the object is first accessed, so the application context must already exist
     * by then; every temporary file, unzip folder and result zip is built under this cache path.
     */
    val DONWLOAD_FOLDER = NeoNoteApplication.getAppContext().cacheDir.absolutePath

    // retrofit 객체 초기화
    init {
        noteServerApi = getClient().create(NoteServerAPI::class.java)
    }

    // 클라이언트를 받아온다.
    private fun getClient(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(NoteServerUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // 성능 테스트를 위한 데이터 다운로드용
    fun performanceTest() = CoroutineScope(Dispatchers.IO).launch {
        // Downloads a fixed zip only to exercise the download path; the file is deleted afterwards
        // whether or not the download succeeded.
        val testDownloadUrl = "http://notes.example/resource/zip/note_600_jpg_img_200309104107.zip"
        val downloadTargetPath = "$DONWLOAD_FOLDER/temp_download.zip"

        val resultDowndloadFile = downloadImageFile(testDownloadUrl, downloadTargetPath)

        if (resultDowndloadFile == null) {
            printLog("download Image file error")
        }

        deleteFileIfExist(downloadTargetPath)
    }

    // 실제 백그라운드 이미지를 업로드 하는 부분
    fun uploadBackgroundImage() = CoroutineScope(Dispatchers.IO).launch {
        printLog("run uploadBackgroundImage")
        // 현재 firebase storage 에 존재하는 파일 리스트를 가져온다.
        val storedList = getStorageList()
        printLog("get storedList count : ${storedList.size}")

        // 현재 note 서버에 존재하는 노트 정보를 다운로드 받는다.
        val noteServerData = downloadNoteServer()
        // A response without a body gives null, and then no note is processed at all.
        if (noteServerData == null) {
            return@launch
        }

        val allNote = noteServerData.get(JSON_ATTRIBUTES).asJsonArray
        printLog("download note information note count : ${allNote.size()} ")

        // Notes run one after another: each uploadBackgroundImageZip call suspends until its
        // upload finishes before the next note starts.
        for (index in allNote.withIndex()) {
            printLog("start index : ${index.index}" )
            // The stored name is the son plus ".zip"; for example, section 3, owner 27 and note
            // 600 give "3_27_600.zip".
            val noteSon = makeSon(index.value.asJsonObject) + ZIP_EXT

            // Membership is decided by an exact name match against the storage listing.
            val isNoteSonStored = storedList.firstOrNull { it.name == noteSon } != null
            if (isNoteSonStored.not()) {
                // 스토리지에 없으면 변환 및 업로드 실행
                uploadBackgroundImageZip(index.value.asJsonObject)
            } else {
                printLog("skip : $noteSon")
            }
        }
    }


    /**
     * Runs one note through download, unzip, filtering, re-zip and upload. Every early return
     * leaves the later steps undone, and the working files are removed only after a non-empty
     * download URL comes back.
     */
    suspend fun uploadBackgroundImageZip(note: JsonObject) {
        val resource = note.get(JSON_RESOURCE).asJsonObject

        val noteSon = makeSon(note)

        val zipFileName = "$noteSon$ZIP_EXT"
        // For son "3_27_600" the download goes to "3_27_600_temp.zip", the unpacked folder is
        // "3_27_600" and the result is "3_27_600.zip", all in the cache folder.
        val downloadFileTemp = "$DONWLOAD_FOLDER/${noteSon}_temp${ZIP_EXT}"
        val saveFile = "$DONWLOAD_FOLDER/$zipFileName"

        printLog("start note : $zipFileName")

        // background image 가 저장된 zip 경로
        val downloadedZipFilePath = resource.get(JSON_ZIP_IMAGE).asString
        val downloadFileResult = downloadImageFile(downloadedZipFilePath, downloadFileTemp)

        // 다운로드가 실패했을 경우는 zip 을 처리할 필요가 없다.
        if (downloadFileResult == null) {
            printLog("download Image file error")
            return
        }

        // 다운로드 한 zip 을 압축 해제한다. (대상 폴더가 이미 있는 경우는 지워진다.)
        val unzipTarget = "$DONWLOAD_FOLDER/$noteSon"
        unzip(downloadFileTemp, unzipTarget)
        // unzip deletes the target folder when it hits a ZipException, so a missing directory here
        // means the archive could not be read.
        if (File(unzipTarget).isDirectory.not()) {
            printLog("unzip error")
            return
        }

        // 배경 이미지들만 추려서 다시 압축한다.
        zipOnlyBackground(unzipTarget, noteSon, saveFile)

        // firebase storage 에 업로드 한다.
        val uploadResult = uploadToFirebaseStorage(zipFileName, saveFile)
        // Cleanup depends on a non-empty URL; on any other outcome the temp zip, the result zip
        // and the unpacked folder stay in the cache.
        if (Strings.isNullOrEmpty(uploadResult).not()) {
            deleteAllFiles(downloadFileTemp, saveFile, unzipTarget)
        }

        printLog("end note : $zipFileName")
    }

    /**
     * Suspends until the listAll task completes; only its file items are returned, not its
     * prefixes.
     */
    suspend fun getStorageList() = NeoNoteApplication.getStorageReferenceOfPng().listAll().await().items

    /**
     * Joins the three fields' JSON text with underscores. Numeric ids give "3_27_600"; a missing
     * field shows as "null".
     */
    fun makeSon(noteJson: JsonObject) = "${noteJson.get(JSON_SECTION_ID)}_${noteJson.get(JSON_OWNER_ID)}_${noteJson.get(JSON_NOTE_ID)}"


    private fun zipOnlyBackground(imageFolder: String, son: String, targetPath: String) {
        // A null listing ends the method without writing a zip.
        val zipTargetFiles = getOnlyBackgroundImageFiles(imageFolder, son) ?: return
        printLog("get only background image file count : " + zipTargetFiles.size)
        zip(zipTargetFiles.toList(), targetPath)
    }

    // note_ 로 시작하는 파일, .nproj 파일, son 이름의 파일은 제외한다.
    private fun getOnlyBackgroundImageFiles(imageFolder: String, son: String): Array<File>? {
        val folder = File(imageFolder)
        if (folder.isDirectory.not()) {
            return null
        }

        // With son "3_27_600", files like "note_1.png", "x.nproj" and "3_27_600.png" are dropped,
        // while "bg_01.jpg" is kept.
        return folder.listFiles { file ->
            file.name.startsWith("note_").not() &&
                    file.name.endsWith(".nproj").not() &&
                    file.name.startsWith("${son}.").not()
        }
    }

    // 업로드 로직
    private suspend fun uploadToFirebaseStorage(filename: String, filePath: String): String? {
        printLog("upload to firebase storage")
        val targetFile = File(filePath)
        if (targetFile.exists().not()) {
            return null
        }

        // The file is stored under filename as a child of the same reference that getStorageList
        // lists, so later runs find it there and skip the note.
        val uploadTask = NeoNoteApplication.getStorageReferenceOfPng()
            .child(filename)
            .putFile(Uri.fromFile(targetFile))

        // await rethrows a failed task, so a failed upload throws out of the caller instead of
        // returning null.
        val uploadTaskSnapShot = uploadTask.await()

        // We can also extract the download URL.
        val downloadUrl= uploadTaskSnapShot.storage.downloadUrl
        val uploadComplete = downloadUrl.await()
        return uploadComplete.toString()
    }

    // zip 처리 하는데 필요한 파일을 모두 제거 처리한다.
    private fun deleteAllFiles(
        downloadFile: String,
        zipFile: String,
        unzipFolder: String) {
        printLog("delete all files")
        deleteFileIfExist(downloadFile)
        deleteFileIfExist(zipFile)
        deleteFileIfExist(unzipFolder)
    }

    /**
     * deleteRecursively removes a single file or a whole folder tree; a missing path is ignored.
     */
    fun deleteFileIfExist(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            file.deleteRecursively()
        }
    }

    // zip 관련 처리 로직
    private fun unzip(zipFilePath: String, targetPath: String) {
        try {
            printLog("start unzip  : $zipFilePath, targetPath : $targetPath")
            val folderFile = File(targetPath)
            // Clears content left by an earlier run so that only this archive's entries end up in
            // the folder.
            if (folderFile.exists()) {
                folderFile.deleteRecursively()
            }

            folderFile.mkdirs()
            ZipFile(zipFilePath).use { zip ->
                zip.entries().asSequence().forEach { entry ->
                    // 대상 폴더 밖으로 풀리는 항목은 건너뛴다.
                    if (!File(targetPath, entry.name).canonicalPath.startsWith(folderFile.canonicalPath + File.separator)) {
                        return@forEach
                    }
                    if (entry.isDirectory) {
                        File(targetPath, entry.name).mkdirs()
                    } else {
                        // Archives may omit directory entries, so parent folders are created
                        // before each file is written.
                        File(targetPath, entry.name).parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input ->
                            FileOutputStream(File(targetPath, entry.name)).use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                }
            }
        } catch (ze: ZipException) {
            // Only ZipException is caught here, and it removes the partly filled folder; any other
            // IOException propagates to the caller.
            System.out.println("" + (ze.message + ", " + ze.localizedMessage))
            File(targetPath).deleteRecursively()
        }
    }

    fun zip(files: List<File>, targetPath: String) {
        // Closing the stream writes the archive's central directory; entries appear in list order.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(targetPath))).use { zipOut ->
            files.forEach { file ->
                executeZip(file, zipOut)
            }
        }
    }

    private fun executeZip(file: File, zipOut: ZipOutputStream, parentPath: String = "") {
        if (file.isDirectory.not()) {
            // Entry names start with the separator, so a top-level "bg.png" becomes "/bg.png" and
            // a file in folder "d" becomes "/d/bg.png". The next putNextEntry closes this entry.
            val filePath = parentPath + File.separator + file.name
            zipOut.putNextEntry(ZipEntry(filePath))

            // 파일 복사하는 부분
            FileInputStream(file).use { fileInputStream ->
                BufferedInputStream(fileInputStream).use { bufferedInputStream ->
                    bufferedInputStream.copyTo(zipOut)
                }
            }

            return
        }

        // 폴더인 경우 폴더 항목을 추가한다.
        val folderPath = parentPath + File.separator + file.name
        // A directory entry must end with a separator to be read back as a directory.
        val folderEntryPath = if (file.name.endsWith("/")) folderPath else folderPath + File.separator
        zipOut.putNextEntry(ZipEntry(folderEntryPath))
        zipOut.closeEntry()
        // 폴더 안에 있는 모든 파일을 처리한다. (재귀에 의해 하위 폴더 및 파일을 모두 처리한다.)
        file.listFiles()?.forEach { containFile ->
            executeZip(containFile, zipOut, folderPath)
        }
    }

    // 다운로드 로직
    suspend fun downloadImageFile(url: String, targetPath: String): String? {
        printLog("start download image file : $url, download file path : $targetPath")
        // The whole URL string given by the caller is handed to the service call.
        val callResponse = noteServerApi.downloadImageZip(url)

        // Null when the response has no body or the file could not be written completely.
        return callResponse.body()
            ?.let {body ->
                if (writeResponseBodyToDisk(body, targetPath)) targetPath else null
            }
    }

    /**
     * Copies the body to targetPath in 10,240-byte chunks and returns true only when the copy, the
     * flush and both closes all succeed; a failed copy leaves a partial file behind.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, targetPath: String): Boolean {
        printLog("call writeResponseBodyToDisk to $targetPath")
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var isSuccess = false

        try {
            val downLoadFile = File(targetPath)
            if (downLoadFile.exists()) {
                downLoadFile.delete()
            }

            val fileReader = ByteArray(10240)
            val fileSize = body.contentLength()
            var fileSizeDownloaded = 0L
            inputStream = body.byteStream()
            outputStream = FileOutputStream(downLoadFile)

            var done = false
            var temp = 0
            while (done.not()) {
                val read: Int = inputStream.read(fileReader)
                if (read == -1) {
                    done = true
                } else {
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()

                    // Progress only feeds a log line: 5,120 bytes of 20,480 gives 25, and a line
                    // is produced only when the whole percentage changes.
                    var perCent = ((fileSizeDownloaded.toFloat() / fileSize) * 100).toInt()
                    if (temp != perCent) {
                        printLog("file download: $perCent% [$fileSizeDownloaded of $fileSize]")
                        temp = perCent
                    }
                }
            }

            outputStream.flush()
            // Reached only after the stream ends and the flush succeeds, so an IOException during
            // the copy keeps the result false.
            isSuccess = true
        } catch (e: IOException) {
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                // A failure while closing turns an otherwise successful copy into a failure.
                isSuccess = false
            }
        }

        return isSuccess
    }

    /**
     * Same copy loop as writeResponseBodyToDisk, but with buffered streams on both sides.
     */
    private fun writeResponseBodyToDisk2(body: ResponseBody, targetPath: String): Boolean {
        printLog("call writeResponseBodyToDisk to $targetPath")
        var inputStream: BufferedInputStream? = null
        var outputStream: BufferedOutputStream? = null
        var fileOutStream: FileOutputStream? = null
        var isSuccess = false

        try {
            val downLoadFile = File(targetPath)
            if (downLoadFile.exists()) {
                downLoadFile.delete()
            }

            val fileReader = ByteArray(10240)
            val fileSize = body.contentLength()
            var fileSizeDownloaded = 0L
            val byteStream = body.byteStream()
            // The body stream is reused when it is already buffered; otherwise it is wrapped with
            // an 8,192-byte buffer.
            inputStream = byteStream as? BufferedInputStream ?: BufferedInputStream(byteStream, 8192)

            fileOutStream = null
            fileOutStream = FileOutputStream(downLoadFile)
            outputStream = BufferedOutputStream(fileOutStream)

            var done = false
            var temp = 0
            while (done.not()) {
                val read: Int = inputStream.read(fileReader)
                if (read == -1) {
                    done = true
                } else {
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()

                    var perCent = ((fileSizeDownloaded.toFloat() / fileSize) * 100).toInt()
                    if (temp != perCent) {
                        printLog("file download: $perCent% [$fileSizeDownloaded of $fileSize]")
                        temp = perCent
                    }
                }
            }

            outputStream.flush()
            isSuccess = true
        } catch (e: IOException) {
        } finally {
            try {
                inputStream?.close()
                fileOutStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                isSuccess = false
            }
        }

        return isSuccess
    }

    // 서버로부터 노트 데이터를 모두 가져온다.
    suspend fun downloadNoteServer(): JsonObject? {
        val callResponse = noteServerApi.getNoteData()

        return callResponse.body()
            ?.let {
                // The whole body is read into one string and parsed as a single JSON object, whose
                // "attributes" array uploadBackgroundImage iterates.
                Gson().fromJson(it.string(), JsonObject::class.java)
            }
    }

    // 로그 출력은 비활성화되어 있다.
    private fun printLog(log: String) {
    }
}
