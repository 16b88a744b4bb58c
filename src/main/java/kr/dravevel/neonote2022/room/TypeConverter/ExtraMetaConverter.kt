/*
 * Lets Room store a list of ExtraMeta as one JSON text column, written and parsed with Gson.
 */
package kr.dravevel.neonote2022.room.TypeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kr.dravevel.neonote2022.room.entity.metadata.ExtraMeta

class ExtraMetaConverter {
    @TypeConverter
    fun fromExtraMeta(extras: List<ExtraMeta>?): String {
        return Gson().toJson(extras)
    }

    @TypeConverter
    fun fromString(extraString: String?): List<ExtraMeta>? {
        extraString ?: return null
        // The TypeToken carries the generic element type, so Gson builds ExtraMeta objects.
        val objectType = object : TypeToken<List<ExtraMeta>>() {}.type

        return Gson().fromJson(extraString, objectType)
    }
}
