/*
 * Room lookup of a single page_meta row, found by its note id and page number together.
 */
package kr.dravevel.neonote2022.room.dao.metadata

import androidx.room.Dao
import androidx.room.Query
import kr.dravevel.neonote2022.room.dao.BaseDao
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta

@Dao
interface PageMetaDao: BaseDao<PageMeta> {
    @Query("SELECT * FROM page_meta WHERE noteId = :noteId AND pageNumber = :pageNumber")
    fun getPageMeta(noteId: String, pageNumber: Int): PageMeta
}
