/*
 * A WebView that is also its own page-load listener, keeping the last reported result in
 * isLoadSuccess, which starts as true. Its touch handling records the down point, classifies the
 * drag once on the first move, and on every event tells the parent whether it may intercept.
 */
package kr.dravevel.neonote2022.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.webkit.WebView
import kotlin.math.abs

class PromotionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), OnPageLoadListener {
    private var downX = 0f
    private var downY = 0f
    private var firstMove = false
    private var isHorizontal = false
    private var radius = 0f
    private val radiusDp = 10f

    var isLoadSuccess = true
        private set

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        // Converts radiusDp to pixels for the current screen density; for example, 10 dp at
        // density 2.0 gives 20 px.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radiusDp,
            context.resources.displayMetrics
        )
    }

    // The first move decides the drag direction: horizontal drags stay in the web view,
    // vertical ones may be intercepted by the parent.
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                firstMove = true
                // The parent is blocked from intercepting until the first move shows the drag is
                // vertical.
                isHorizontal = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (firstMove) {
                    // With a down point at (100,100) and a first move to (130,110), dx 30 exceeds
                    // dy 10, so the drag is horizontal; equal distances count as vertical.
                    isHorizontal = abs(downX - event.x) > abs(downY - event.y)
                    firstMove = false
                }
            }
        }

        // This call runs for every event, including up, cancel and null events, so the last
        // decision stays in effect.
        requestDisallowInterceptTouchEvent(isHorizontal)

        return super.onTouchEvent(event)
    }

    override fun onPageLoadFinish(isLoadSuccess: Boolean) {
        this.isLoadSuccess = isLoadSuccess
    }
}
