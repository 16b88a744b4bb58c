/*
 * Binds the inherited repository to the page metadata DAO of the Room database for the given
 * context, adding no queries of its own.
 */
package kr.dravevel.neonote2022.repository.metadata

import android.content.Context
import kr.dravevel.neonote2022.repository.BaseRepository
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta

class PageMetaRepository(val context: Context) : BaseRepository<PageMeta>() {
    init {
        mBaseDao = NeoNoteRoomDatabase.getDatabase(context).pageMetaDao()
    }

}
