/*
 * Room reads of symbol_meta rows, either those on one page of a note or every row in the table.
 */
package kr.dravevel.neonote2022.room.dao.metadata

import androidx.room.Dao
import androidx.room.Query
import kr.dravevel.neonote2022.room.dao.BaseDao
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta

@Dao
interface SymbolMetaDao: BaseDao<SymbolMeta> {
    @Query("SELECT * FROM symbol_meta WHERE noteId = :noteId AND pageNumber = :pageNumber")
    fun getSymbols(noteId: String, pageNumber: Int): List<SymbolMeta>

    @Query("SELECT * FROM symbol_meta")
    fun getAllSymbols(): List<SymbolMeta>
}
