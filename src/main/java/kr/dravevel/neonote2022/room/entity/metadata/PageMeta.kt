package kr.dravevel.neonote2022.room.entity.metadata

import com.google.gson.annotations.SerializedName

/**
 * Paper area of one page of a note, in dots. noteId is the note's "section_owner_book" id.
 */
class PageMeta {
    var id: Long = 0

    var noteId: String = ""

    var page: Int = 0

    @SerializedName("x")
    var x: Float = 0f

    @SerializedName("y")
    var y: Float = 0f

    @SerializedName("width")
    var width: Float = 0f

    @SerializedName("height")
    var height: Float = 0f

    override fun toString(): String {
        return "noteId : $noteId, page : $page, x : $x, y : $y, width : $width, height : $height"
    }

    companion object {
        // A4 in dots: 595 x 842 PDF points times 0.14880952 dots per point.
        private const val DEFAULT_WIDTH = 88.54f
        private const val DEFAULT_HEIGHT = 125.30f

        /**
         * A page with no downloaded metadata: an A4 sheet at the origin.
         */
        @JvmStatic
        fun createDefaultPage(): PageMeta = PageMeta().apply {
            width = DEFAULT_WIDTH
            height = DEFAULT_HEIGHT
        }
    }
}
