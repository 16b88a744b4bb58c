package kr.dravevel.neonote2022.resourcestudio

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta

object ResourceStudioService {
    // 노트 메타파일들 다운로드하는 코루틴
    /**
     * 노트 메타 다운로드 큐 취합 루프
     */
    fun downloadProcess() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                // The loop never exits, so this coroutine stays alive for the life of the process
                // after one call.
                while (true) {
                    val newNoteMeta = downloadQueue.take()
                    // Shares the mutex with updateMetaData, so a queued download never interleaves
                    // with a direct check or download.
                    mutex.withLock {
                        newNoteMeta?.let { noteMeta ->
                            val dbNoteMeta = getNote(
                                noteMeta.pageInfo.section,
                                noteMeta.pageInfo.owner,
                                noteMeta.pageInfo.book
                            )
                            if (updateCheck(dbNoteMeta, noteMeta)) { // Server에서 가져온 데이터가 최신
                                downloadingNoteMeta = noteMeta // 업데이트가 필요하기 때문에 여기서 세팅 해주는 것
                                // The second argument is true when the note has no row in the DB
                                // yet.
                                downloadProcess(noteMeta, dbNoteMeta == null)
                                downloadingNoteMeta = null
                            }
                        }
                    }
                }
            }
        }
    }


    fun updateCheck() {
        CoroutineScope(Dispatchers.IO).launch {
            val dbList = getAllNoteMeta()
            val noteBooks = uniqueTypeNoteBooks()
            dbList.map { dbNote ->
                val pi = dbNote.pageInfo
                updateMetaDataInternal(dbNote)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    noteBooks.removeIf { box -> checkSameType(box, pi) }
                } else {
                    // removeIf needs API 24. Below that, only the first matching entry is removed.
                    for (i in 0 until noteBooks.size) {
                        if (checkSameType(noteBooks[i], pi)) {
                            noteBooks.removeAt(i)
                            break
                        }
                    }
                }
            }
            // Only notebook types with no DB note remain here, so force makes them download.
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

    /*  ============================== 다운로드 된 후 DB 업데이트  ==============================  */
    fun updateMetaData(dbNote: NoteMeta, force: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            updateMetaDataInternal(dbNote, force)
        }
    }

    fun updateMetaData(section: Int, owner: Int, book: Int, force: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                // Skips a note already waiting in the queue, so it is not fetched twice.
                if (!checkHasQueue(section, owner, book)) {
                    val dbNote = getNote(section, owner, book)
                    val serverNoteMeta = downloadNoteMeta(section, owner, book)
                    // Force skips the version comparison only when the server returned metadata. A
                    // null result goes to checkAndDownload.
                    if (force && serverNoteMeta != null) downloadMetaData(serverNoteMeta)
                    else { // 일반적인 경우
                        checkAndDownload(dbNote, serverNoteMeta)
                    }
                }
            }
        }
    }
}
