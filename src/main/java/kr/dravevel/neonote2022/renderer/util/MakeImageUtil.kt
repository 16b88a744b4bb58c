/*
 * Renders a note page into a bitmap through Universal Image Loader and cuts a page-coordinate
 * rectangle out of it. Without a date, the crop is returned directly. With a date, the crop is
 * scaled to a fixed dp size and drawn onto one of two background cards, together with a date
 * stamp, a logo and the date text. Every position and size is a dp value converted to pixels and
 * chosen by a card mode taken from the area's aspect ratio.
 */
package kr.dravevel.neonote2022.renderer.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_SP

import com.nostra13.universalimageloader.core.ImageLoader

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo
import kr.dravevel.neonote2022.util.CommonUtils.convertDpToPx
import kr.dravevel.neonote2022.util.ImageLoaderUtils

object MakeImageUtil {

    @JvmOverloads
    fun makeBitmapFromPage(
        context: Context,
        pageInfo: PageInfo,
        pageDBId: Long,
        targetWidth: Int,
        targetHeight: Int,
        backgroundColor: Int? = null
    ): Bitmap? {
        // Without a colour the rendering path is built by the overload that takes no colour
        // argument; otherwise the colour is added as a last argument, so the two cases give
        // different paths.
        val imagePath = if (backgroundColor == null) {
            ImageLoaderUtils.makeNotePageRenderingPath(
                context,
                pageInfo.section, pageInfo.owner, pageInfo.book, pageInfo.page,
                pageDBId,
                targetWidth, targetHeight,
                false
            )
        } else {
            ImageLoaderUtils.makeNotePageRenderingPath(
                context,
                pageInfo.section, pageInfo.owner, pageInfo.book, pageInfo.page,
                pageDBId,
                targetWidth, targetHeight,
                false,
                backgroundColor
            )
        }
        // loadImageSync blocks the calling thread until the image is decoded and returns null if
        // loading fails.
        return ImageLoader.getInstance().loadImageSync(imagePath)
    }

    /**
     * Compares every cached value by identity, so the cost grows with the cache size; it keeps a
     * bitmap the cache may still hand out from being recycled.
     */
    private fun isInMemoryCache(bitmap: Bitmap): Boolean {
        val cache = ImageLoader.getInstance().memoryCache
        return cache.keys().any { cache.get(it) === bitmap }
    }

    fun makeCropBitmapFromPage(
        context: Context,
        pageInfo: PageInfo,
        pageDBId: Long,
        targetWidth: Int,
        targetHeight: Int,
        area: RectF,
        date: String? = null
    ): Bitmap? {
        val page =
            makeBitmapFromPage(context, pageInfo, pageDBId, targetWidth, targetHeight) ?: return null

        val pageMeta =
            ResourceStudioService.getPageDataOrDefault(pageInfo)

        // The smaller target-to-page ratio, so the whole page fits; for a 600x400 page and a
        // 1200x1200 target, min(2, 3) gives 2.
        val scale =
            min(targetWidth / pageMeta.width, targetHeight / pageMeta.height).toDouble()

        // Moves the area from page coordinates to bitmap pixels: with area.left 130, pageMeta.x 10
        // and scale 2, x is 240, and negative results clamp to 0.
        val x = max(0, floor((area.left - pageMeta.x) * scale).toInt())
        val y = max(0, floor((area.top - pageMeta.y) * scale).toInt())
        var width = ceil(area.width() * scale).toInt()
        var height = ceil(area.height() * scale).toInt()

        // Trims the size so the region stays inside the bitmap, as Bitmap.createBitmap requires;
        // with page.width 1200, x 1100 and width 200, width becomes 100.
        if (x + width > page.width) {
            width = page.width - x
        }

        if (y + height > page.height) {
            height = page.height - y
        }

        if (date == null) {
            // createBitmap can return the source itself when the region covers the whole bitmap,
            // so the page is recycled only when it is a different object and the memory cache does
            // not hold it.
            val crop = Bitmap.createBitmap(page, x, y, width, height)
            if (crop !== page && !isInMemoryCache(page)) {
                page.recycle()
            }
            return crop
        } else {
            // 크롭 영역의 가로세로 비율이 1.5 이하이면 img_crop_bg_01, 그 외에는 img_crop_bg_02 카드를 사용
            val cardMode = if ((area.width() / area.height()) <= 1.5) 1 else 2

            // 썸네일 비율의 중간에 크롭 이미지를 삽입 하기 위해 page에서 추출한 area 비율 조정
            val cropThumbnail = 136.7f

            // Same region as in the no-date branch, used here only as the source for scaling.
            val thumbnail = Bitmap.createBitmap(page, x, y, width, height)
            // Scaled with filtering to a 136.7dp square for card 1, or to 375.3 by 71.7dp for card
            // 2, ignoring the crop's own aspect ratio.
            val cropResize =
                Bitmap.createScaledBitmap(
                    thumbnail, // 비트맵 객체
                    convertDpToPx(
                        context,
                        if (cardMode == 1) cropThumbnail else 375.3f
                    ), // 원하는 가로 길이
                    convertDpToPx(
                        context,
                        if (cardMode == 1) cropThumbnail else 71.7f
                    ), // 원하는 세로 길이
                    true
                )

            val backgroundImage = BitmapFactory.decodeResource(
                context.resources,
                if (cardMode == 1) R.drawable.img_crop_bg_01 else R.drawable.img_crop_bg_02
            )
            val cropStampImage =
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_crop_date)
            val cropLogoImage =
                BitmapFactory.decodeResource(context.resources, R.drawable.logo)

            // The output takes its size and config from the decoded card background, so the card
            // drawable sets the final image size.
            val resultBitmap =
                Bitmap.createBitmap(
                    backgroundImage.width,
                    backgroundImage.height,
                    backgroundImage.config
                )
            val canvas = Canvas(resultBitmap)

            // The white fill comes first so that transparent parts of the card show white.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(backgroundImage, 0f, 0f, null)

            val dateLeft = if (cardMode == 1) 42.7f else 161.0f
            val dateTop = if (cardMode == 1) 33.3f else 30.0f

            canvas.drawBitmap(
                cropStampImage,
                convertDpToPx(context, dateLeft).toFloat(),
                convertDpToPx(context, dateTop).toFloat(),
                null
            )

            val logoLeft = if (cardMode == 1) 54f else 172.3f
            val logoTop = if (cardMode == 1) 206f else 134.3f

            canvas.drawBitmap(
                cropLogoImage,
                convertDpToPx(context, logoLeft).toFloat(),
                convertDpToPx(context, logoTop).toFloat(),
                null
            )

            val paint = Paint()
            // 12sp converted with the display metrics, so the text follows the user's font scale.
            val textSize =
                TypedValue.applyDimension(
                    COMPLEX_UNIT_SP,
                    12f,
                    context.resources.displayMetrics
                )

            val typedValue = TypedValue()
            // Resolves the theme attribute with references followed; typedValue.data is then taken
            // as the text colour.
            context.theme.resolveAttribute(
                R.attr.F2_color,
                typedValue,
                true
            )

            paint.apply {
                color = typedValue.data
                this.textSize = textSize
            }

            val textX = if (cardMode == 1) 64.3f else 182.7f
            val textY = if (cardMode == 1) 46f else 42.7f

            // drawText places textY at the text baseline, not at its top.
            canvas.drawText(
                date,
                convertDpToPx(context, textX).toFloat(),
                convertDpToPx(context, textY).toFloat(),
                paint
            )

            val cropX = if (cardMode == 1) 15f else 14f
            val cropY = if (cardMode == 1) 60f else 53.3f

            // Drawn last, so the scaled crop sits above the background, stamp and logo.
            canvas.drawBitmap(
                cropResize,
                convertDpToPx(context, cropX).toFloat(),
                convertDpToPx(context, cropY).toFloat(),
                null
            )

            // Frees the page, the crop and its scaled copy once they have been drawn; the returned
            // card is a separate bitmap.
            page.recycle()
            thumbnail.recycle()
            cropResize.recycle()
            return resultBitmap
        }
    }
}
