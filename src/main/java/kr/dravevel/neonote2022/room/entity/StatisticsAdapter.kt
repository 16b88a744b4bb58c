/*
 * Gson adapter that maps Statistics to and from a JSON object whose keys differ from the Kotlin
 * property names. write emits every field under those keys, with the two ids as strings; read
 * walks the object key by key, fills local defaults, and then builds one Statistics. Both sides
 * share the key fields, so changing a key there changes the written and the read format together.
 */
package kr.dravevel.neonote2022.room.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class StatisticsAdapter : TypeAdapter<Statistics?>() {
    /**
     * JSON key names; noteId and pageId use the local id keys and date maps to pageStrokeDate.
     */
    private val noteId: String = "noteLocalId"
    private val pageId: String = "pageLocalId"
    private val date: String = "pageStrokeDate"
    private val section: String = "section"
    private val owner: String = "owner"
    private val book: String = "book"
    private val page: String = "page"
    private val strokeLength: String = "strokeLength"
    private val strokeTime: String = "strokeTime"
    private val writeSpeed: String = "writeSpeed"
    private val writePressure: String = "writePressure"
    private val strokeCount: String = "strokeCount"

    override fun write(writer: JsonWriter?, data: Statistics?) {
        // With no writer there is nowhere to write, so nothing is emitted.
        if (writer == null) {
            return
        }

        writer.beginObject()
        // Ids go out as strings, which read turns back into Long with nextString().toLong().
        writer.name(noteId).value(data?.noteId.toString())
        writer.name(pageId).value(data?.pageId.toString())
        writer.name(date).value(data?.date)
        writer.name(section).value(data?.section)
        writer.name(owner).value(data?.owner)
        writer.name(book).value(data?.book)
        writer.name(page).value(data?.page)
        writer.name(strokeLength).value(data?.strokeLength)
        writer.name(strokeTime).value(data?.strokeTime)
        writer.name(writeSpeed).value(data?.writeSpeed)
        writer.name(writePressure).value(data?.writePressure)
        writer.name(strokeCount).value(data?.strokeCount)
        writer.endObject()
    }

    override fun read(reader: JsonReader?): Statistics? {
        reader ?: return null

        // Zero defaults mean any key missing from the input leaves that field at zero.
        var tempNoteId: Long = 0
        var tempPageId: Long = 0
        var tempDate: Long = 0
        var tempSection = 0
        var tempOwner = 0
        var tempBook = 0
        var tempPage = 0
        var tempStrokeLength = 0f
        var tempStrokeTime = 0f
        var tempWriteSpeed = 0f
        var tempWritePressure = 0f
        var tempStrokeCount = 0

        reader.beginObject()

        while(reader.hasNext()) {
            // Unknown keys fall to skipValue, so extra fields in the object don't stop parsing.
            when(reader.nextName()) {
                // For example, "noteLocalId": "42" yields 42L; text that isn't a number throws
                // NumberFormatException.
                noteId -> tempNoteId = reader.nextString().toLong()
                pageId -> tempPageId = reader.nextString().toLong()
                date -> tempDate = reader.nextLong()
                section -> tempSection = reader.nextInt()
                owner -> tempOwner = reader.nextInt()
                book -> tempBook = reader.nextInt()
                page -> tempPage = reader.nextInt()
                // Doubles are narrowed to Float, so 0.123456789 is kept as about 0.12345679.
                strokeLength -> tempStrokeLength = reader.nextDouble().toFloat()
                strokeTime -> tempStrokeTime = reader.nextDouble().toFloat()
                writeSpeed -> tempWriteSpeed = reader.nextDouble().toFloat()
                writePressure -> tempWritePressure = reader.nextDouble().toFloat()
                strokeCount -> tempStrokeCount = reader.nextInt()
                else -> reader.skipValue()
            }
        }

        // Consumes the closing brace so the reader is positioned after this object.
        reader.endObject()


        return Statistics(
            tempNoteId,
            tempPageId,
            tempDate,
            tempSection,
            tempOwner,
            tempBook,
            tempPage,
            tempStrokeLength,
            tempStrokeTime,
            tempWriteSpeed,
            tempWritePressure,
            tempStrokeCount
        )
    }
}
