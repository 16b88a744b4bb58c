/*
 * Keeps notebook metadata (notes, pages, symbols), background images and covers in step with a
 * remote resource server, and answers lookups from the local repositories. Readers such as
 * getNoteDataOrDefault return the stored row or a default, and schedule an update on a miss. An
 * update fetches the server NoteMeta, compares it with the stored one and puts it on
 * downloadQueue. A single consumer loop started in init takes each entry, downloads the page and
 * symbol lists, unzips background images, saves the cover, writes everything to the repository and
 * broadcasts start, end or failure. The mutex serializes queue checks, enqueuing and each
 * download, and forcedNoteIds lets a forced request skip the freshness check.
 */
package kr.dravevel.neonote2022.resourcestudio

import android.content.Context
import android.os.Build
import android.content.Intent
import android.graphics.PointF
import com.google.common.base.Strings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutionException
import java.util.zip.ZipException
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.metadata.MetaDataRepository
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.FileUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.sdk.ink.structure.Dot
import kr.dravevel.sdk.ink.structure.Stroke
import kr.dravevel.sdk.util.NLog
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ResourceStudioService {
    private const val ResourceStudioDatabaseUrl = "https://resource-studio.example/"

    private val context: Context = NeoNoteApplication.mAppContext
    private val metaDataRepository = MetaDataRepository(context)
    private val noteBooksRepository = NoteBooksRepository(context)

    private val resourceStudioApi: ResourceStudioAPI = getClient().create(ResourceStudioAPI::class.java)
    /**
     * Guards the queue membership checks, forcedNoteIds and each whole per-note download. The
     * consumer holds it while a note downloads, so update requests for any note wait until that
     * download ends.
     */
    private val mutex = Mutex()
    /**
     * Holds server NoteMeta entries waiting for download. Capacity is 128, and downloadMetaData
     * uses offer, so a request made while all slots are full is not queued.
     */
    internal val downloadQueue = ArrayBlockingQueue<NoteMeta>(128)
    /**
     * Set by the consumer to the note in progress and cleared afterwards; checkHasQueue treats it
     * like a queued entry.
     */
    internal var downloadingNoteMeta: NoteMeta? = null
    /**
     * Ids of notes whose update was forced. The consumer removes the id when it takes the note
     * and, if it was present, downloads without calling updateCheck.
     */
    private val forcedNoteIds = HashSet<String>()

    private const val ZIP_EXT = ".zip"
    private const val COVER_FILE_PREFIX = "book_cover_"
    private const val COVER_FILE_EXT = ".png"
    private const val BACKGROUND_FILE_EXT = ".jpg"

    /**
     * Values of the download_state broadcast extra; sendBroadcastProcess maps a percent onto
     * START, DOWNLOADING, END or FAIL.
     */
    const val DOWNLOAD_STATE_READY = 0
    const val DOWNLOAD_STATE_START = 1
    const val DOWNLOAD_STATE_DOWNLOADING = 2
    const val DOWNLOAD_STATE_END = 3
    const val DOWNLOAD_STATE_FAIL = 4
    const val DOWNLOAD_STATE_CANCEL = 5


    /**
     * Starts the single queue consumer the first time the object is touched, so later offers to
     * downloadQueue have a reader.
     */
    init {
        downloadProcess()
    }


    /**
     * Relative API paths resolve against ResourceStudioDatabaseUrl, and Gson turns JSON bodies
     * into the metadata entities.
     */
    private fun getClient(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ResourceStudioDatabaseUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Falls back to "Unknown" both when no note is stored and when its title is null; it never
     * starts a download.
     */
    fun getNotebookName(section: Int, owner: Int, book: Int): String {
        val note: NoteMeta? = getNote(section, owner, book)
        note?.apply {
            return title ?: "Unknown"
        }
        return "Unknown"
    }

    /**
     * Reads the page count from the stored note, or returns 0 when none is stored.
     */
    fun getTotalPages(section: Int, owner: Int, book: Int): Int {
        getNote(section, owner, book)?.let {
            return it.totalCount
        }

        return 0
    }

    /**
     * On a miss, starts a non-forced background update without awaiting its Job. It then returns
     * an empty NoteMeta whose id is "section_owner_book", e.g. "3_27_168", so callers get a usable
     * id right away.
     */
    fun getNoteDataOrDefault(section: Int, owner: Int, book: Int): NoteMeta {
        var note = getNote(section, owner, book)
        if(note == null) {
            updateMetaData(section, owner, book,false)
            note = NoteMeta()
            note.id = makeNoteId(section, owner, book)
        }
        return note
    }

    /**
     * Repository failures of these two kinds are printed and turned into null, so callers cannot
     * tell a failed read from a missing note.
     */
    internal fun getNote(section: Int, owner: Int, book: Int): NoteMeta? {
        try {
            return metaDataRepository.getNote(section, owner, book)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    fun getPageDataOrDefault(pageInfo: PageInfo): PageMeta {
        return getPageDataOrDefault(pageInfo.section, pageInfo.owner, pageInfo.book, pageInfo.page)
    }

    /**
     * Works like getNoteDataOrDefault: a miss schedules a non-forced update and returns
     * PageMeta.createDefaultPage() stamped with the note id and the requested page number.
     */
    fun getPageDataOrDefault(section: Int, owner: Int, book: Int, pageNumber: Int): PageMeta {
        var pageMeta = getPage(section, owner, book, pageNumber)
        if(pageMeta == null) {
            updateMetaData(section, owner, book,false)
            pageMeta = PageMeta.createDefaultPage()
            pageMeta.noteId = makeNoteId(section, owner, book)
            pageMeta.page = pageNumber
        }
        return pageMeta
    }

    private fun getPage(section: Int, owner: Int, book: Int, pageNumber: Int): PageMeta? {
        var pageMeta: PageMeta? = null
        try {
            pageMeta = metaDataRepository.getPage(section, owner, book, pageNumber)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return pageMeta
    }

    /**
     * Recovers section, owner and book from the page's noteId through PageInfo.create, then looks
     * up that page's symbols.
     */
    fun findApplicableSymbols(pageMeta: PageMeta): List<SymbolMeta> {
        val pageInfo = PageInfo.create(pageMeta.noteId)
        return findApplicableSymbols(pageInfo.section, pageInfo.owner, pageInfo.book, pageMeta.page)
    }

    /**
     * Returns every stored symbol for one page, or an empty list when the read fails.
     */
    fun findApplicableSymbols(section: Int, owner: Int, book: Int, pageNumber: Int): List<SymbolMeta> {
        try {
            return metaDataRepository.getSymbols(section, owner, book, pageNumber)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Point hit test: symbols with a non-empty customShape are tested as a polygon, and the rest
     * with SymbolMeta.contains. The result keeps the repository order.
     */
    fun findApplicableSymbols(section: Int, owner: Int, book: Int, pageNumber: Int, x: Float, y: Float): List<SymbolMeta> {
        val symbolList = findApplicableSymbols(section, owner, book, pageNumber)
        if(symbolList.isEmpty()) {
            return emptyList()
        }
        val applicableSymbols = ArrayList<SymbolMeta>()

        for(symbol in symbolList) {
            if(!Strings.isNullOrEmpty(symbol.customShape)) {
                if(inSideCustomShape(symbol, x, y)) {
                    applicableSymbols.add(symbol)
                }
            }else if(symbol.contains(x, y)) {
                applicableSymbols.add(symbol)
            }
        }

        return applicableSymbols
    }

    /**
     * Stroke hit test: a symbol applies when any dot of the stroke hits it, and the stroke's
     * noteId is used as the book. Each symbol is added at most once, because the dot loop breaks
     * on its first hit.
     */
    fun findApplicableSymbols(stroke: Stroke): List<SymbolMeta> {
        val applicableSymbols = ArrayList<SymbolMeta>()
        val symbolList = findApplicableSymbols(stroke.sectionId, stroke.ownerId, stroke.noteId, stroke.pageId)
        if(symbolList.isEmpty()) {
            return applicableSymbols
        }

        val dotCount = stroke.size()
        for(symbol in symbolList) {
            for (i in 0 until dotCount) {
                val dot = stroke[i]
                if (applicableSymbols.contains(symbol)) {
                    continue
                }

                if(!Strings.isNullOrEmpty(symbol.customShape)) {
                    if(inSideCustomShape(symbol, dot.x, dot.y)) {
                        applicableSymbols.add(symbol)
                        break
                    }
                } else {
                    if(symbol.contains(dot.x, dot.y)) {
                        applicableSymbols.add(symbol)
                        break
                    }

                    // For rectangle symbols, the segment from the previous dot to this one is also
                    // tested against the edges. A fast stroke whose dots land on both sides, e.g.
                    // (0,5) then (20,5) across a box spanning x 8 to 12, still counts. Dot 0 is
                    // skipped because it has no predecessor.
                    if(symbol.symbolType.equals("rectangle", ignoreCase = true)) {
                        if(i != 0) {
                            val dot1 = stroke[i-1]
                            if(is2DotSymbolCross(dot1, dot, symbol)) {
                                applicableSymbols.add(symbol)
                                break
                            }
                        }
                    }
                }
            }
        }

        return applicableSymbols
    }

    /**
     * Builds the four corners from left, top, right and bottom, then tests the dot segment against
     * each edge in turn; the first crossed edge gives true.
     */
    private fun is2DotSymbolCross(dot1: Dot, dot2: Dot, symbolMeta: SymbolMeta): Boolean {
        val apd1 = PointF(dot1.x, dot1.y)
        val apd2 = PointF(dot2.x, dot2.y)

        val lt = PointF(symbolMeta.left, symbolMeta.top)
        val rt = PointF(symbolMeta.right, symbolMeta.top)
        val rb = PointF(symbolMeta.right, symbolMeta.bottom)
        val lb = PointF(symbolMeta.left, symbolMeta.bottom)
        if (isLineCross(apd1, apd2, lt, rt)) return true
        if (isLineCross(apd1, apd2, rt, rb)) return true
        if (isLineCross(apd1, apd2, rb, lb)) return true
        return if (isLineCross(apd1, apd2, lb, lt)) true else false
    }

    /**
     * Parametric segment intersection: r is the position along ap1→ap2 and s the position along
     * bp1→bp2 where the two lines meet, and both must lie in 0..1. Example: (0,0)→(2,0) against
     * (1,-1)→(1,1) gives d = 4, r = 0.5 and s = 0.5, a crossing at (1,0).
     */
    private fun isLineCross(ap1: PointF, ap2: PointF, bp1: PointF, bp2: PointF): Boolean {
        val d = (ap2.x-ap1.x) * (bp2.y-bp1.y) - (ap2.y-ap1.y) * (bp2.x-bp1.x)
        // d is the cross product of the two directions. Zero means the segments are parallel or
        // zero-length, which counts as no crossing even when they overlap.
        if (d == 0f) {
            return false
        }

        val r = ((ap1.y-bp1.y) * (bp2.x-bp1.x) - (ap1.x-bp1.x) * (bp2.y-bp1.y)) / d
        val s = ((ap1.y-bp1.y) * (ap2.x-ap1.x) - (ap1.x-bp1.x) * (ap2.y-ap1.y)) / d
        // A meeting at both start points (r = 0 and s = 0) is excluded; touching at any other end
        // point counts.
        return !(r < 0 || r > 1 || s < 0 || s > 1 || (r == 0f && s == 0f))
    }

    /**
     * Even-odd point-in-polygon test. customShape lists x,y pairs as fractions of the symbol box,
     * which are scaled by width and height and offset by the symbol's x and y.
     */
    private fun inSideCustomShape(symbolMeta: SymbolMeta, x: Float, y: Float): Boolean {
        with(symbolMeta) {
            // Callers here pass only non-empty shapes; an empty one counts as a hit.
            if(Strings.isNullOrEmpty(customShape)) {
                return true
            }

            val pointList = customShape.split(",")
            // 홀수 이면 X,Y가 쌍이 안맞으므로 비정상 리턴!
            if ((pointList.size and 1) == 1) {
                return false
            }

            // Example: "0,0,1,0,1,1" on a box at x 10, y 20, 100 wide and 50 high gives (10,20),
            // (110,20) and (110,70).
            val coordinates = ArrayList<PointF>()
            var xPointer = 0f
            var yPointer = 0f

            pointList.forEachIndexed { index, value ->
                if ((index and 1) == 0) {
                    // A value that fails to parse is printed, and the last good value (0 at the
                    // start) is used for this coordinate.
                    try {
                        xPointer = symbolMeta.x + width * value.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        yPointer = symbolMeta.y + height * value.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val coordinate = PointF()
                    coordinate.x = xPointer
                    coordinate.y = yPointer
                    coordinates.add(coordinate)
                }
            }

            var k: Int // Indexes of current second point
            var crossedLine = 0 // Count of lines we cross
            // Casts a ray from (x,y) toward +x and counts the edges it crosses; k wraps to 0, so
            // the last vertex joins back to the first.
            for (i in coordinates.indices) {
                k = (i + 1) % coordinates.size
                // Only edges whose end points lie on opposite sides of the horizontal line through
                // y are considered, which also keeps the divisor below non-zero.
                if (coordinates[i].y > y != coordinates[k].y > y) {
                    // The edge is counted when it meets that line to the right of x.
                    if (x < coordinates[i].x +
                        (coordinates[k].x - coordinates[i].x) * (y -
                                coordinates[i].y) / (coordinates[k].y - coordinates[i].y)
                    ) {
                        crossedLine++
                    }
                }
            }

            // An odd count means inside; an empty coordinate list gives 0 and so false.
            return crossedLine % 2 > 0
        }
    }

    /**
     * Returns null when offline, on any exception, or when Retrofit gives a null body for an
     * unsuccessful response. Otherwise it returns the note with its id set from
     * pageInfo.toString().
     */
    suspend fun downloadNoteMeta(pageInfo: PageInfo): NoteMeta? {
        try {
            if(!CommonUtils.isNetworkConnected(context)) {
                return null
            }
            val response = resourceStudioApi.getNoteData(
                    pageInfo.section,
                    pageInfo.owner,
                    pageInfo.book
            )

            return response.body()?.also {
                it.id = pageInfo.toString() }
        } catch (e: Exception) { }

        return null
    }

    /**
     * Same as the PageInfo overload, but the id is set through setId(section, owner, book).
     */
    suspend fun downloadNoteMeta(section: Int, owner: Int, book: Int): NoteMeta? {
        try {
            if(!CommonUtils.isNetworkConnected(context)) {
                return null
            }
            val response = resourceStudioApi.getNoteData(
                    section,
                    owner,
                    book
            )

            return response.body()?.also {
                it.setId(section, owner, book) }
        } catch (e: Exception) { }

        return null
    }

    /**
     * Wraps the unguarded overload below with the network check and turns any exception into null.
     */
    suspend fun downloadPageMeta(pageInfo: PageInfo): List<PageMeta>? {
        try {
            if(!CommonUtils.isNetworkConnected(context)) {
                return null
            }
            return downloadPageMeta(pageInfo.section, pageInfo.owner, pageInfo.book)
        } catch (e: Exception) { }

        return null
    }

    /**
     * No connectivity check or exception handling here, so network errors propagate to the caller.
     */
    suspend fun downloadPageMeta(section: Int, owner: Int, book: Int): List<PageMeta>? {
        val response = resourceStudioApi.getPageData(
                section,
                owner,
                book
        )

        return response.body()
    }

    private suspend fun downloadSymbolMeta(pageInfo: PageInfo): List<SymbolMeta>? {
        try {
            if(!CommonUtils.isNetworkConnected(context)) {
                return null
            }
            return downloadSymbolMeta(pageInfo.section, pageInfo.owner, pageInfo.book)
        } catch (e: Exception) { }

        return null
    }

    suspend fun downloadSymbolMeta(section: Int, owner: Int, book: Int): List<SymbolMeta>? {
        val response = resourceStudioApi.getSymbolData(
                section,
                owner,
                book
        )

        return response.body()
    }

    /**
     * Streams the cover from an absolute URL; gives null when offline, on an exception, or for an
     * unsuccessful response.
     */
    private suspend fun downloadPngFile(url: String): ResponseBody? {
        try {
            if(!CommonUtils.isNetworkConnected(context)) {
                return null
            }
            return resourceStudioApi.downloadCoverFile(url)
                    .body()
        } catch (e: Exception) { }

        return null
    }

    /**
     * Decides whether the server copy must be downloaded. No server copy gives false; a missing
     * first background image gives true; no stored note gives true; otherwise it is true only when
     * the server's updated value is newer. Example: stored 5 and server 7 give true, both 7 give
     * false.
     */
    internal fun updateCheck(noteMeta: NoteMeta?, noteMetaFromHttp: NoteMeta?): Boolean {
        noteMetaFromHttp ?: return false

        if(!checkIsExistBGFile(noteMetaFromHttp)) {
            return true
        }

        noteMeta?.let {
            return it.updated < noteMetaFromHttp.updated
        }

        return true
    }

    /**
     * Refreshes everything in the background. Each stored note is re-checked in turn; then
     * notebooks whose section, owner and type match no stored note are downloaded with force,
     * since they have no metadata yet.
     */
    fun updateCheck() {
        CoroutineScope(Dispatchers.IO).launch {
            val dbList = getAllNoteMeta()
            val noteBooks = uniqueTypeNoteBooks()
            // updateMetaDataInternal suspends, so notes are checked one after another, each
            // waiting on the mutex.
            dbList.map { dbNote ->
                val pi = dbNote.pageInfo
                updateMetaDataInternal(dbNote)
                // removeIf needs API 24; the index loop used on older devices removes the first
                // match and stops.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    noteBooks.removeIf { noteBook -> checkSameType(noteBook, pi) }
                } else {
                    for (i in 0 until noteBooks.size) {
                        if (checkSameType(noteBooks[i], pi)) {
                            noteBooks.removeAt(i)
                            break
                        }
                    }
                }
            }
            // The notebook type is passed as the book number, matching checkSameType.
            noteBooks.map { noteBook ->
                updateMetaData(
                    noteBook.section,
                    noteBook.owner,
                    noteBook.type,
                    true // 이곳에서 세션및 버전이 같아도 DB에 데이터가 없을 경우 다운로드 하기 위해 true를 넣은것
                )
            }
        }
    }

    /**
     * Returns an empty list when the repository gives null or the read fails.
     */
    internal fun getAllNoteMeta(): List<NoteMeta> {
        try {
            return metaDataRepository.notes ?: emptyList()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return emptyList()
    }

    internal fun uniqueTypeNoteBooks(): MutableList<NoteBooks> {
        try {
            return noteBooksRepository.uniqueTypeNoteBooks
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * A notebook matches a note when section and owner agree and the notebook's type equals the
     * note's book.
     */
    internal fun checkSameType(notebook: NoteBooks, id: PageInfo): Boolean {
        return notebook.section == id.section && notebook.owner == id.owner && notebook.type == id.book
    }

    /**
     * Runs the update on an IO coroutine; the returned Job lets a caller wait for it or cancel it.
     */
    fun updateMetaData(dbNote: NoteMeta, force: Boolean = false): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            updateMetaDataInternal(dbNote, force)
        }
    }

    /**
     * Under the mutex, skips notes already queued or downloading and fetches the server copy. A
     * forced call enqueues that copy at once and marks it in forcedNoteIds; otherwise
     * checkAndDownload compares it with dbNote. A forced call that gets no server copy also
     * reaches checkAndDownload, which enqueues nothing because updateCheck is false for a null
     * server note.
     */
    internal suspend fun updateMetaDataInternal(dbNote: NoteMeta, force: Boolean = false) {
        mutex.withLock {
            if(checkHasQueue(dbNote)) {
                return
            }

            val serverNote = downloadNoteMeta(dbNote.pageInfo)
            if(force && serverNote != null) {
                forcedNoteIds.add(serverNote.id)
                downloadMetaData(serverNote)
            } else {
                checkAndDownload(dbNote, serverNote)
            }
        }
    }

    @JvmOverloads
    fun updateMetaData(section: Int, owner: Int, book: Int, force: Boolean = false): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                if(checkHasQueue(section, owner, book)) {
                    return@launch
                }

                val serverNote = downloadNoteMeta(section, owner, book)
                if(force && serverNote != null) {
                    forcedNoteIds.add(serverNote.id)
                    downloadMetaData(serverNote)
                } else {
                    checkAndDownload(getNote(section, owner, book), serverNote)
                }
            }
        }
    }

    /**
     * The !! is reached only when updateCheck returned true, which needs a non-null server note.
     */
    internal fun checkAndDownload(dbNote: NoteMeta?, serverNote: NoteMeta?) {
        val hasToUpdate = updateCheck(dbNote, serverNote)
        if (hasToUpdate) {
            downloadMetaData(serverNote!!)
        }
    }

    internal fun checkHasQueue(section: Int, owner: Int, book: Int): Boolean {
        return checkHasQueue(makeNoteId(section, owner, book))
    }

    private fun checkHasQueue(noteMeta: NoteMeta): Boolean {
        return checkHasQueue(noteMeta.id)
    }

    /**
     * A note counts as pending while it waits in the queue or is the one being downloaded; entries
     * are matched by id alone.
     */
    private fun checkHasQueue(id: String): Boolean {
        if(downloadQueue.any { noteMeta -> noteMeta.id == id }) {
            return true
        }
        return downloadingNoteMeta?.id == id
    }

    /**
     * offer does not block and its result is not checked; the consumer handles entries in FIFO
     * order.
     */
    internal fun downloadMetaData(server: NoteMeta) {
        downloadQueue.offer(server)
    }

    /**
     * Replaces any existing file, copies the body in 10 KiB chunks and closes both streams in
     * finally. It returns false on an I/O error instead of throwing.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, targetPath: String): Boolean {
        try {
            val file = File(targetPath)
            if(file.exists()) {
                file.delete()
            }

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(10 * 1024)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                var read: Int
                while (inputStream.read(fileReader).also { read = it } != -1) {
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Entries are written under the app's internal files directory.
     */
    private fun unzipToInternalStorage(zipFilePath: String) {
        val targetPath = context.filesDir.absolutePath
        unzip(zipFilePath, targetPath)
    }

    /**
     * Each entry path is resolved against the canonical target, and entries that land outside it
     * are skipped. Directory entries are created; file entries are copied, overwriting existing
     * files.
     */
    private fun unzip(zipFilePath: String, targetPath: String) {
        try {
            NLog.d("start unzip  : $zipFilePath, targetPath : $targetPath")
            val baseDir = File(targetPath).canonicalFile
            ZipFile(zipFilePath).use { zip ->
                zip.entries().asSequence().forEach { entry ->
                    val destFile = resolveZipEntry(baseDir, entry.name)
                    if (destFile == null) {
                        NLog.d("skip entry outside target : ${entry.name}")
                        return@forEach
                    }
                    if(entry.isDirectory) {
                        destFile.mkdirs()
                    } else {
                        zip.getInputStream(entry).use { input ->
                            destFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                }
            }
        } catch (e: ZipException) {
            // ZipException is logged and rethrown, so like other IOExceptions it reaches
            // downloadProcess, which reports failure.
            NLog.d("error : ${e.message}, stacktrace : ${e.printStackTrace()}")
            throw e
        }
    }

    /**
     * Canonicalizing collapses ".." and links, so "../x.jpg" resolves above baseDir and yields
     * null. Appending the separator stops a sibling such as "files2" from passing a prefix check
     * against "files".
     */
    private fun resolveZipEntry(baseDir: File, entryName: String): File? {
        val destFile = File(baseDir, entryName).canonicalFile
        val basePath = baseDir.path
        return if (destFile.path == basePath || destFile.path.startsWith(basePath + File.separator)) destFile else null
    }


    // 노트 메타파일들 다운로드하는 코루틴
    /**
     * 노트 메타 다운로드 큐 취합 루프
     *
     * This is the single consumer of downloadQueue, started from init, so notes are downloaded
     * strictly one at a time. take() blocks an IO thread while the queue is empty.
     */
    fun downloadProcess() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                while (true) {
                    // take() waits outside the mutex, so producers can check and enqueue while the
                    // consumer is idle.
                    val newNoteMeta = downloadQueue.take()
                    mutex.withLock {
                        newNoteMeta?.let { noteMeta ->
                            val dbNoteMeta = getNote(
                                noteMeta.pageInfo.section,
                                noteMeta.pageInfo.owner,
                                noteMeta.pageInfo.book
                            )
                            // remove runs first on every entry, so a forced mark is used once.
                            // Unforced entries are compared again with the note stored at this
                            // moment rather than when they were queued.
                            if (forcedNoteIds.remove(noteMeta.id) || updateCheck(dbNoteMeta, noteMeta)) { // Server에서 가져온 데이터가 최신
                                downloadingNoteMeta = noteMeta // 업데이트가 필요하기 때문에 여기서 세팅 해주는 것
                                // With no stored note, background images already on disk are not
                                // downloaded again.
                                downloadProcess(noteMeta, dbNoteMeta == null)
                                downloadingNoteMeta = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception from the download steps is printed and reported as a failure broadcast; the
     * download time is saved only on success.
     */
    internal suspend fun downloadProcess(note: NoteMeta, doNotDownloadIfExist: Boolean) {
        try {
            if (downloadAndUpdateNoteData(note, doNotDownloadIfExist)) {
                setDownloadNoteTime(note)
                sendBroadcastProcess(note, 100)
            } else {
                sendBroadcastProcess(note, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sendBroadcastProcess(note, -1)
        }
    }

    private fun setDownloadNoteTime(note: NoteMeta) {
        val pageInfo = note.pageInfo
        PrefHelper.getInstance(context).setDownloadNoteTime(pageInfo.section, pageInfo.owner, pageInfo.book, System.currentTimeMillis())
    }

    /**
     * Steps run in order and stop at the first failure, before the repository is written. The
     * result of the cover download does not affect success.
     */
    private suspend fun downloadAndUpdateNoteData(note: NoteMeta, doNotDownloadIfExist: Boolean): Boolean {
        sendBroadcastProcess(note, 0)
        val pageInfo = note.pageInfo

        val pageData = downloadPageMeta(pageInfo) ?: return false
        val symbolData = downloadSymbolMeta(pageInfo) ?: return false

        if(!downloadAndUnzipBackgroundImage(pageInfo, doNotDownloadIfExist)) {
            return false
        }

        coverImageDownload(note.coverUrl, pageInfo)
        metaDataRepository.updateNoteData(note, pageData, symbolData)
        noteBooksRepository.updateBookName(pageInfo.section, pageInfo.owner, pageInfo.book, note.title)

        return true
    }

    /**
     * The zip is staged in the cache directory as "<pageInfo>.zip", the same name used for the
     * remote object.
     */
    private fun getTemporaryZipFile(pageInfo: PageInfo): File {
        val cacheDir = NeoNoteApplication.getAppContext().cacheDir
        return File(cacheDir, makeFileName(pageInfo))
    }

    /**
     * With doNotDownloadIfExist, an existing first background image counts as done. The temporary
     * zip is deleted after the unzip returns.
     */
    private suspend fun downloadAndUnzipBackgroundImage(pageInfo: PageInfo, doNotDownloadIfExist: Boolean): Boolean {
        if(doNotDownloadIfExist && checkIsExistBGFile(pageInfo)) {
            return true
        }

        val tempFileZip = getTemporaryZipFile(pageInfo)
        if(!downloadBackgroundImage(pageInfo, tempFileZip)) {
            return false
        }

        val filePath = tempFileZip.absolutePath
        unzipToInternalStorage(filePath)
        tempFileZip.delete()
        return true
    }

    /**
     * The first background image stands for the whole set, e.g. "3_27_168_1.jpg" in
     * FileUtils.getRootFile.
     */
    private fun checkIsExistBGFile(pageInfo: PageInfo): Boolean {
        return File(FileUtils.getRootFile(context), getFirstBackgroundImageFileName(pageInfo)).exists()
    }

    private fun getFirstBackgroundImageFileName(pageInfo: PageInfo): String {
        return "${makeNoteId(pageInfo.section, pageInfo.owner, pageInfo.book)}_1$BACKGROUND_FILE_EXT"
    }

    private fun checkIsExistBGFile(noteMeta: NoteMeta): Boolean {
        val pageInfo = noteMeta.pageInfo
        return File(FileUtils.getRootFile(context), getFirstBackgroundImageFileName(pageInfo)).exists()
    }

    /**
     * A null or empty URL leaves any existing cover in place; otherwise the PNG is written to the
     * new-format path, replacing the file already there.
     */
    private suspend fun coverImageDownload(url: String, pageInfo: PageInfo) {
        getNewCoverFileFullPath(pageInfo)
        if (Strings.isNullOrEmpty(url)) {
            return
        }

        val responseBody = downloadPngFile(url)
        if(responseBody != null) {
            writeResponseBodyToDisk(responseBody, getNewCoverFileFullPath(pageInfo))
        }
    }

    /**
     * Fetches "<pageInfo>.zip" from the app's storage reference into destFile and awaits the task;
     * any failure is printed and gives false.
     */
    private suspend fun downloadBackgroundImage(pageInfo: PageInfo, destFile: File): Boolean {
        val fileName = makeFileName(pageInfo)
        val storageRef = NeoNoteApplication.getStorageReferenceOfPng()

        return try {
            storageRef.child(fileName)
                .getFile(destFile)
                .await()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun makeFileName(pageInfo: PageInfo): String {
        return "$pageInfo$ZIP_EXT"
    }

    fun getCoverFileUri(section: Int, owner: Int, book: Int): String {
        return getCoverFile(section, owner, book)?.let {
            "file://${it.absolutePath}"
        } ?: "drawable://${R.drawable.image_empty}"
    }

    /**
     * The new-format name is tried first; only when it is missing is an old-format file renamed
     * into place.
     */
    private fun getCoverFile(section: Int, owner: Int, book: Int): File? {
        return getNewCoverFile(section, owner, book) ?: migrationOldCover(section, owner, book)
    }

    private fun getOldCoverFile(book: Int): File? {
        val fileName = getOldCoverFileFormat(book)
        return FileUtils.findFileInternalStorage(context, fileName)
    }

    private fun getNewCoverFile(section: Int, owner: Int, book: Int): File? {
        val fileName = getNewCoverFileFormat(section, owner, book)
        return FileUtils.findFileInternalStorage(context, fileName)
    }

    private fun migrationOldCover(section: Int, owner: Int, book: Int): File? {
        getOldCoverFile(book)?.apply {
            return migrationOldCover(this, section, owner, book)
        }
        return null
    }

    /**
     * The new-format file goes in FileUtils.getRootFile, and a file already at that name is
     * deleted first so the rename can take its place.
     */
    private fun migrationOldCover(oldFile: File, section: Int, owner: Int, book: Int): File {
        val newCoverFile = getNewCoverFile(section, owner, book)?.apply {
            delete()
        } ?: File(FileUtils.getRootFile(context), getNewCoverFileFormat(section, owner, book))

        oldFile.renameTo(newCoverFile)
        return newCoverFile
    }

    /**
     * Old-format names use the book alone, zero-padded to four digits: book 7 gives
     * "book_cover_0007.png".
     */
    private fun getOldCoverFileFormat(book: Int): String {
        return "$COVER_FILE_PREFIX${book.toString().padStart(4, '0')}$COVER_FILE_EXT"
    }

    /**
     * Example: section 3, owner 27, book 7 give "book_cover_3_27_7.png".
     */
    private fun getNewCoverFileFormat(section: Int, owner: Int, book: Int): String {
        return "$COVER_FILE_PREFIX${makeNoteId(section, owner, book)}$COVER_FILE_EXT"
    }

    private fun getNewCoverFileFullPath(pageInfo: PageInfo): String {
        return getNewCoverFileFullPath(pageInfo.section, pageInfo.owner, pageInfo.book)
    }

    private fun getNewCoverFileFullPath(section: Int, owner: Int, book: Int): String {
        return FileUtils.getRootFile(context).toString() +
                File.separator + getNewCoverFileFormat(section, owner, book)
    }

    /**
     * Example: (3, 27, 168) gives "3_27_168".
     */
    private fun makeNoteId(section: Int, owner: Int, book: Int): String {
        return "$section" + "_" +
                "$owner" + "_" +
                "$book"
    }

    /**
     * Maps percent onto the state extra: 100 gives END, 0 gives START, a negative value gives
     * FAIL, and any other value gives DOWNLOADING with the percent attached.
     */
    private fun sendBroadcastProcess(noteMeta: NoteMeta, percent: Int) {
        val pageInfo =  noteMeta.pageInfo

        val intent = Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state")
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", pageInfo.section)
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", pageInfo.owner)
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", pageInfo.book)
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", noteMeta.title)
        if (percent == 100) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_END)
        } else if (percent == 0) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_START)
        } else if (percent < 0) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_FAIL)
        } else {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_DOWNLOADING)
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_percent", percent)
        }

        context.sendBroadcast(intent)
    }
}
