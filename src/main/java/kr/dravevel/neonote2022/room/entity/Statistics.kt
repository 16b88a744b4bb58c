/*
 * Room entity for one statistics row, also serialized by Gson through StatisticsAdapter instead of
 * by field reflection.
 */
package kr.dravevel.neonote2022.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.JsonAdapter

/**
 * date is the primary key, so each row needs a distinct date value.
 */
@Entity(tableName = "statistics")
@JsonAdapter(StatisticsAdapter::class)
data class Statistics(
    val noteId: Long,
    val pageId: Long,
    @PrimaryKey val date: Long,
    val section: Int,
    val owner: Int,
    val book: Int,
    val page: Int,
    var strokeLength: Float = 0f,
    var strokeTime: Float = 0f,
    var writeSpeed: Float = 0f,
    var writePressure: Float = 0f,
    var strokeCount: Int = 0,
)
