/*
 * Describes a note as a Gson-mapped record of counts, title, update timestamp, image URLs and
 * side, plus separate image path fields. Its id encodes section, owner and book as
 * underscore-joined numbers; setId writes that form and pageInfo parses it back on every read.
 */
package kr.dravevel.neonote2022.room.entity.metadata

import com.google.common.base.Strings
import com.google.gson.annotations.SerializedName

class NoteMeta {

    @SerializedName("kind")
    var kind = 0

    @SerializedName("pagecount")
    var pageCount = 0

    @SerializedName("startpage")
    var startPage = 0

    @SerializedName("totalcount")
    var totalCount = 0

    @SerializedName("updated")
    var updated = 0L

    /**
     * No SerializedName here, so Gson matches the plain field name; setId overwrites it.
     */
    var id = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("thumbnail")
    var thumbnailUrl = ""

    @SerializedName("coverImage")
    var coverUrl = ""

    @SerializedName("side")
    var side = ""

    var thumbnailPath = ""

    var coverPath = ""

    val pageInfo: PageInfo
        get() = PageInfo.create(id)


    /**
     * Example: setId(3, 27, 1) stores "3_27_1".
     */
    fun setId(section: Int, owner: Int, book: Int) { id = "${section}_${owner}_$book" }

    fun isEmpty() = Strings.isNullOrEmpty(id)

    override fun toString(): String {
        return "id : $id" +
                ", title : $title" +
                ", pageCount : $pageCount" +
                ", totalCount : $totalCount" +
                ", kind : $kind" +
                ", side : $side" +
                ", startPage : $startPage" +
                ", updated : $updated" +
                ", thumbnailUrl : $thumbnailUrl" +
                ", coverUrl : $coverUrl"
    }

}
