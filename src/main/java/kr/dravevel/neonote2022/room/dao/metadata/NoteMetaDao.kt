/*
 * Room queries over note_meta: fetch one note by noteId, list all notes newest-modified first, or
 * delete one by noteId.
 */
package kr.dravevel.neonote2022.room.dao.metadata

import androidx.room.Dao
import androidx.room.Query
import kr.dravevel.neonote2022.room.dao.BaseDao
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta

@Dao
interface NoteMetaDao: BaseDao<NoteMeta> {
    @Query("SELECT * FROM note_meta WHERE noteId = :id")
    fun getNoteMeta(id: String): NoteMeta

    /**
     * Sorted by lastModify descending, so the most recent change comes first.
     */
    @Query("SELECT * FROM note_meta ORDER BY lastModify DESC")
    fun getNoteMeta(): List<NoteMeta>

    @Query("DELETE FROM note_meta WHERE noteId = :id")
    fun delete(id: String)
}
