package kr.dravevel.neonote2022.room.entity.metadata

import android.graphics.RectF
import com.google.gson.annotations.SerializedName

class SymbolMeta {
    var id: Long = 0

    var noteId: String = ""

    var page: Int = 0

    @JvmField
    @SerializedName("action")
    var action: String = ""

    @JvmField
    @SerializedName("param")
    var param: String = ""

    @SerializedName("x")
    var x: Float = 0f

    @SerializedName("y")
    var y: Float = 0f

    @SerializedName("width")
    var width: Float = 0f

    @SerializedName("height")
    var height: Float = 0f

    @SerializedName("symbolType")
    var symbolType: String = ""

    @SerializedName("customshape")
    var customShape: String = ""

    /**
     * Nullable; every reader treats null as "no extras", so getExtra returns null and isButton
     * finds no button extra.
     */
    @SerializedName("extra")
    var extras: List<ExtraMeta>? = null

    /**
     * The box spans x..x+width and y..y+height, and these accessors give its edges; for example,
     * x=10 and width=30 give right=40.
     */
    val left: Float
        get() = x

    val top: Float
        get() = y

    val right: Float
        get() = x + width

    val bottom: Float
        get() = y + height

    /**
     * Rebuilt from noteId on every read, not cached.
     */
    val noteIdentifier: PageInfo
        get() = PageInfo.create(noteId)

    /**
     * Copies every field into a new instance; the extras list is rebuilt from each ExtraMeta's
     * clone(), and a null list stays null.
     */
    fun clone(): SymbolMeta {
        return SymbolMeta().also {
            it.id = this.id
            it.noteId = this.noteId
            it.page = this.page
            it.action = this.action

            it.param = this.param
            it.page = this.page

            it.x = this.x
            it.y = this.y
            it.width = this.width
            it.height = this.height

            it.symbolType = this.symbolType
            it.customShape = this.customShape

            it.extras = this.extras?.map { extra ->
                extra.clone()
            }?.toList()
        }
    }

    fun contains(x: Float, y: Float): Boolean {
        return when {
            // Type names match ignoring case, so "ellipse" matches TYPE_ELLIPSE; any other type,
            // including TYPE_POLYGON, never reports a hit.
            TYPE_RECTANGLE.equals(symbolType, true) -> containInRectangle(x, y)
            TYPE_TRIANGLE.equals(symbolType, true) -> containInTriangle(x, y)
            TYPE_ELLIPSE.equals(symbolType, true) -> containInEllipse(x, y)
            else -> false
        }
    }

    fun isPostAction(): Boolean {
        return ACTION_POST.equals(action, true)
    }

    fun getPageNumbers(): IntArray {
        // Page numbers come only from a "pages" extra on post, inapp or inapppost symbols; in
        // every other case the result is an empty array.
        val extra: ExtraMeta? = getExtra(ACTION_PAGES)

        return if ((isPostAction() || isInApp() || isInAppPost()) && extra != null) {
            var no: IntArray = IntArray(0)

            try {
                // Expects comma-separated integers with optional spaces, so "1, 3,5" gives [1, 3,
                // 5]; a single bad entry such as the empty one in "1,,3" throws in toInt, and the
                // whole result becomes empty rather than partial.
                no = extra.param.split(",")
                    .mapIndexed { index: Int, it: String ->
                        it.trim().toInt()
                    }
                    .toIntArray()
            } catch (e: Exception) {
                e.printStackTrace()
                no = IntArray(0)
            }

            no

        } else {
            IntArray(0)
        }
    }

    fun isButton(): Boolean {
        if (isInApp() || isInAppPost()) {
            // Only the first "button" extra counts, and the symbol is a button when that extra's
            // param is "true" in any case.
            val meta = extras?.firstOrNull { ACTION_BUTTON.equals(it.action, true) }
            return PARAM_TRUE.equals(meta?.param, true)
        } else {
            return false
        }
    }

    fun isInApp(): Boolean {
        return ACTION_IN_APP.equals(action, true)
    }

    fun isInAppPost(): Boolean {
        return ACTION_IN_APP_POST.equals(action, true)
    }

    fun isAllDaySchedule(): Boolean {
        // A schedule needs an area extra; it is all-day with neither hh nor mm and timed with
        // both, so with only one of them both checks return false.
        return ACTION_SCHEDULE.equals(action, true) &&
                getExtra(ACTION_AREA) != null &&
                getExtra(ACTION_HH) == null && getExtra(ACTION_MM) == null
    }

    fun isTimedSchedule(): Boolean {
        return ACTION_SCHEDULE.equals(action, true) &&
                getExtra(ACTION_AREA) != null &&
                getExtra(ACTION_HH) != null && getExtra(ACTION_MM) != null
    }

    fun isCropWithoutFrame(): Boolean {
        // The two crop checks differ only in whether a date extra exists.
        return ACTION_SHARE.equals(action, true) &&
                PARAM_CROP.equals(param, true) &&
                getExtra(ACTION_AREA) != null &&
                getExtra(ACTION_DATE) == null
    }

    fun isCropWithFrame(): Boolean {
        return ACTION_SHARE.equals(action, true) &&
                PARAM_CROP.equals(param, true) &&
                getExtra(ACTION_AREA) != null &&
                getExtra(ACTION_DATE) != null
    }

    fun getDateParam(): String {
        // Returns an empty string when param does not match REGEX_DATE, so callers can test for
        // emptiness.
        return if (isDateParam()) this.param else ""
    }

    fun getDateTimeParam(): String {
        return if (isDateTimeParam()) this.param else ""
    }

    fun getDateExtra(): String {
        val extra = getExtra(ACTION_DATE)
        // Empty both when there is no date extra and when its param fails REGEX_DATE.
        return if (isDateExtra(extra)) extra?.param ?: "" else ""
    }

    fun getArea(): RectF? {
        val extra = getExtra(ACTION_AREA)
        // Null when the area extra is missing or its param cannot be parsed.
        val area = makeRectFromExtraParam(extra)

        return area
    }

    fun isPenColor(): Boolean {
        return ACTION_COLOR.equals(action, true)
    }

    fun isPenThickness(): Boolean {
        return ACTION_THICKNESS.equals(action, true)
    }

    fun isWebview(): Boolean {
        return ACTION_WEB_VIEW.equals(action, true)
    }

    fun isBrowser(): Boolean {
        return ACTION_BROWSER.equals(action, true)
    }

    fun isGoToTag(): Boolean {
        return ACTION_PAGE.equals(action, true) && PARAM_TAG.equals(param, true)
    }

    fun isSetFavorite(): Boolean {
        return ACTION_PAGE.equals(action, true) && PARAM_BOOKMARK.equals(param, true)
    }

    fun isAudio(): Boolean {
        return ACTION_AUDIO.equals(action, true)
    }

    fun getHourArea(): RectF? {
        val extra = getExtra(ACTION_HH)
        val area = makeRectFromExtraParam(extra)

        return area
    }

    fun getMinuteArea(): RectF? {
        val extra = getExtra(ACTION_MM)
        val area = makeRectFromExtraParam(extra)

        return area
    }

    fun isRecAudioStart(): Boolean {
        // Custom-action commands are told apart only by their param values.
        return ACTION_CUSTOM.equals(action, true) && PARAM_RECORD_START.equals(param, true)
    }

    fun isRecAudioStop(): Boolean {
        return ACTION_CUSTOM.equals(action, true) && PARAM_RECORD_STOP.equals(param, true)
    }

    fun isAdiSave1(): Boolean {
        return ACTION_CUSTOM.equals(action, true) && PARAM_ADI_SAVE1.equals(param, true)
    }

    fun isAdiSave2(): Boolean {
        return ACTION_CUSTOM.equals(action, true) && PARAM_ADI_SAVE2.equals(param, true)
    }

    fun isAdiNewPage1(): Boolean {
        return ACTION_CUSTOM.equals(action, true) && PARAM_ADI_NEWPAGE1.equals(param, true)
    }

    fun isAdiNewPage2(): Boolean {
        return ACTION_CUSTOM.equals(action, true) && PARAM_ADI_NEWPAGE2.equals(param, true)
    }

    // The param holds "x, y, width, height" in pixels; the result is in dots.
    private fun makeRectFromExtraParam(extra: ExtraMeta?): RectF? {
        var area: RectF? = null

        // The regex allows empty numbers such as ",,,"; toFloat then throws, the exception is
        // caught, and null is returned. For "10,20,30,40" with scale s, the result is left 10s,
        // top 20s, right 40s and bottom 60s, because width and height are added to the scaled
        // origin.
        if (extra != null && REGEX_AREA.toRegex().matches(extra.param)) {
            try {
                val values = extra.param.split(",")
                val areaX = values[0].trim().toFloat() * PIXEL_TO_DOT_SCALE
                val areaY = values[1].trim().toFloat() * PIXEL_TO_DOT_SCALE
                val areaRight = areaX + values[2].trim().toFloat() * PIXEL_TO_DOT_SCALE
                val areaBottom = areaY + values[3].trim().toFloat() * PIXEL_TO_DOT_SCALE
                area = RectF(areaX, areaY, areaRight, areaBottom)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return area
    }

    private fun getExtra(action:String): ExtraMeta? {
        // Returns the first extra whose action matches ignoring case; later duplicates are
        // ignored, and the result is null when extras is null.
        return extras?.firstOrNull { action.equals(it.action, true) }
    }

    private fun containInRectangle(x: Float, y: Float): Boolean {
        // Edges are inclusive, so points on the border count as inside.
        return this.x <= x && x <= this.x + width &&
                this.y <= y && y <= this.y + height

    }

    // Triangle with its apex at the top center, widening towards the bottom edge.
    private fun containInTriangle(x: Float, y: Float): Boolean {
        val centerX = this.x + (width / 2)
        // Half-width of the triangle at depth y - this.y, growing linearly from 0 at the apex to
        // width/2 at the bottom. With x=0, y=0, width=100 and height=50, it is 25/(50/50)=25 at
        // y=25, so x from 25 to 75 is inside.
        val areaToFill = (y - this.y) / (height / (width / 2))
        val isInWidth = if (x < centerX) {
            (x >= centerX - areaToFill)
        } else {
            (x <= centerX + areaToFill)
        }

        // The vertical range check is needed below the box, where the still-growing half-width
        // alone would accept points.
        return isInWidth &&
                this.y <= y && y <= this.y + height
    }

    // Ellipse inscribed in the symbol's bounding box.
    private fun containInEllipse(x: Float, y: Float): Boolean {
        val rx = width / 2
        val ry = height / 2
        val centerX = this.x + (width / 2)
        val centerY = this.y + (height / 2)

        // Sum of squared offsets, each divided by its squared radius; a value of 1 counts as
        // inside. For a 100x50 box at 0,0, the point (100, 25) gives 50²/50² + 0 = 1, so it is a
        // hit.
        return (((x - centerX) * (x - centerX) / (rx * rx))
                + ((y - centerY) * (y - centerY) / (ry * ry))).let {
            it <= 1.0f
        }
    }

    private fun isDateParam(): Boolean {
        return REGEX_DATE.toRegex().matches(this.param)
    }

    private fun isDateTimeParam(): Boolean {
        return REGEX_DATE_TIME.toRegex().matches(this.param)
    }

    private fun isDateExtra(): Boolean {
        return isDateExtra(getExtra(ACTION_DATE))
    }

    private fun isDateExtra(extra: ExtraMeta?): Boolean {
        return if (extra != null) {
            REGEX_DATE.toRegex().matches(extra.param)
        } else {
            false
        }
    }

    override fun toString(): String {
        var string =
        "action : " + action + ", " +
        "param : " + param + ", " +
        "x : " + x + ", " +
        "y : " + y + ", " +
        "width : " + width + ", " +
        "heigth : " + height + ", " +
        "symbolType : " + symbolType + ", " +
        "customShape : " + customShape

        // Each extra is appended through its own toString, with no separator between extras.
        extras?.let {
           string += "extra : {"

            it.forEach {
                string += it
            }

            string += "}"
        }

        return string
    }

    companion object {
        const val TYPE_RECTANGLE = "Rectangle"
        const val TYPE_TRIANGLE = "Triangle"
        const val TYPE_ELLIPSE = "ELLIPSE"
        const val TYPE_POLYGON = "Polygon"

        private const val ACTION_POST = "post"
        private const val ACTION_IN_APP = "inapp"
        private const val ACTION_IN_APP_POST = "inapppost"
        private const val ACTION_BUTTON = "button"
        private const val ACTION_PAGES = "pages"
        private const val ACTION_SCHEDULE = "schedule"
        private const val ACTION_SHARE = "share"

        private const val ACTION_COLOR = "color"
        private const val ACTION_THICKNESS = "thickness"

        private const val ACTION_WEB_VIEW = "webview"
        private const val ACTION_BROWSER = "browser"

        private const val ACTION_PAGE = "page"

        private const val ACTION_AUDIO = "audio"

        private const val ACTION_CUSTOM = "Custom"

        private const val PARAM_TAG = "tag"
        private const val PARAM_BOOKMARK = "bookmark"

        private const val PARAM_ADI_SAVE1 = "copy_page_1"
        private const val PARAM_ADI_SAVE2 = "copy_page_2"
        private const val PARAM_ADI_NEWPAGE1 = "refresh_1"
        private const val PARAM_ADI_NEWPAGE2 = "refresh_2"

        private const val ACTION_DATE = "date"
        private const val ACTION_AREA = "area"
        private const val ACTION_HH = "hh"
        private const val ACTION_MM = "mm"

        private const val PARAM_CROP = "crop"

        private const val PARAM_TRUE = "true"

        private const val PARAM_RECORD_START = "rec_start"
        private const val PARAM_RECORD_STOP = "rec_stop"

        /**
         * Multiplier applied to every area component in makeRectFromExtraParam to turn the param's
         * pixel values into dots.
         */
        private const val PIXEL_TO_DOT_SCALE = 0.14880952f

        /**
         * Four signed decimals separated by commas with optional whitespace; every digit group is
         * optional, so empty components also match.
         */
        private const val REGEX_AREA = "^([+-]?\\d*(\\.?\\d*))(\\s*,\\s*)([+-]?\\d*(\\.?\\d*))(\\s*,\\s*)([+-]?\\d*(\\.?\\d*))(\\s*,\\s*)([+-]?\\d*(\\.?\\d*))$"
        /**
         * Optional two- or four-digit year, optional separator (-, space, /, .), month 01–12, then
         * day 01–31; the day is not checked against the month.
         */
        private const val REGEX_DATE = "^((\\d\\d)?\\d\\d)?([-\\s/.])?(0[1-9]|1[012])([-\\s/.])?(0[1-9]|[12][0-9]|3[01])$"
        /**
         * The date pattern followed by an optional separator (:, space, /, .) and an hour from 01
         * to 24.
         */
        private const val REGEX_DATE_TIME = "^((\\d\\d)?\\d\\d)?([-\\s/.])?(0[1-9]|1[012])([-\\s/.])?(0[1-9]|[12][0-9]|3[01])([:\\s/.])?(0[1-9]|1[0-9]|2[0-4])$"
    }
}
