/*
 * Draws a horizontal track with two circular thumbs and a highlighted span between them, and turns
 * touches into thumb moves that report integer indices to a listener. Attributes and the theme fix
 * colors, value bounds and step at construction. onSizeChanged then lays out the track, and each
 * Thumb, a RectF holding its own progress and index, derives its x from progress against minValue,
 * maxValue and the track width. In Normal mode a drag snaps the index to valueStep increments;
 * after setCustomRange the thumbs move between a supplied array of check points, which are also
 * drawn as ticks. onTouchEvent selects a thumb on ACTION_DOWN, moves it on ACTION_MOVE and settles
 * it on ACTION_UP.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.ThemeLoader;

public class RangeSeekBar extends View {

    /**
     * valueStep is the value covered by one step in Normal mode; valueInterval only gates thumb
     * swapping, which runs only while it is 0.
     */
    private float valueStep, valueInterval;
    /**
     * Only setCustomRange changes this, to CustomRange, and nothing switches it back.
     */
    @SeekBarMode
    private int mode = SeekBarMode.Normal;

    private Paint paint = new Paint();

    private int backgroundColor;    // background color of seekbar e.g. color of how much remains
    private int foregroundColor;    // foreground color of seekbar e.g. color of how much progressed
    private int foregroundSecondColor;
    private int thumbColor;         // color of thumb
    private float cornerRadius;     // corner radius of background and foreground color
    private float progressBarHeight = 3f;  // height of progressbar in px
    private boolean useGradient;    // use gradient color

    private float maxValue, minValue;
    private Thumb leftThumb, rightThumb;

    private float seekbarWidth;     // width of the track between the outermost thumb centers
    private float viewHeight;

    /**
     * The thumb being dragged between ACTION_DOWN and ACTION_UP; while null, ACTION_MOVE and
     * ACTION_UP do nothing.
     */
    private Thumb currentThumb;

    /**
     * Set in onSizeChanged; its left and right are the x limits and the origin for every thumb
     * position and tick.
     */
    private RectF backgroundLine = new RectF();
    private RectF foregroundLine = new RectF();
    private OnRangeSeekBarChangeListener listener;

    /**
     * Number of value steps between minValue and maxValue, rounded up when the span is not a whole
     * multiple of valueStep.
     */
    private int range;
    /**
     * Pixel width of one step, seekbarWidth / range.
     */
    private float intervalOneSize;
    /**
     * Values handed to setCustomRange; null until then, which keeps drawCheckPoints from drawing
     * ticks.
     */
    private float[] tickCheckPoints;
    private Paint tickPaint = new Paint();

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read before anything else so both thumbs exist before any layout or draw
     * callback.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute(attrs);
        initPaint();
    }

    // initialize
    private void initPaint() {
        paint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Defaults when an attribute is absent: interval 0, step 1, bounds 0 to 100, thumb values 0
     * and 100.
     */
    private void initAttribute(AttributeSet attributeSet) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.RangeSeekBar);

        valueInterval = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_interval, 0);
        valueStep = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_step, 1);
        minValue = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_minValue, 0);
        maxValue = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_maxValue, 100);
        progressBarHeight = mTypedArray.getDimensionPixelSize(R.styleable.RangeSeekBar_rsb_progressHeight, getResources().getDimensionPixelSize(R.dimen.progress_bar_height));

        useGradient = mTypedArray.getBoolean(R.styleable.RangeSeekBar_rsb_useGradient, false);
        thumbColor = mTypedArray.getColor(R.styleable.RangeSeekBar_rsb_thumbColor, Color.GREEN);
        backgroundColor = mTypedArray.getColor(R.styleable.RangeSeekBar_rsb_backgroundColor, Color.BLUE);
        foregroundColor = mTypedArray.getColor(R.styleable.RangeSeekBar_rsb_foregroundColor, Color.RED);
        foregroundSecondColor = mTypedArray.getColor(R.styleable.RangeSeekBar_rsb_foregroundSecondColor, Color.RED);
        cornerRadius = mTypedArray.getDimension(R.styleable.RangeSeekBar_rsb_cornerRadius, 0);

        int thumbBorderColor = mTypedArray.getColor(R.styleable.RangeSeekBar_rsb_thumbBorderColor, Color.BLACK);

        // theme color
        TypedValue F1Color = new TypedValue();
        // The theme's F1_color replaces the rsb_thumbBorderColor value; it ends up only as the
        // tick paint color.
        getContext().getTheme().resolveAttribute(R.attr.F1_color, F1Color, true);
        thumbBorderColor = F1Color.data;
        // Thumb and foreground colors both come from the current ThemeLoader theme as a hex string
        // prefixed with "#", overwriting the XML values.
        thumbColor = foregroundColor = Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1());

        float left = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_leftValue, 0f);
        float right = mTypedArray.getFloat(R.styleable.RangeSeekBar_rsb_rightValue, 100f);
        // The left value is raised to minValue at least and the right value lowered to maxValue at
        // most.
        if(left < minValue) left = minValue;
        if(right > maxValue) right = maxValue;

        // Example: min 0, max 10, step 3 gives 3 whole steps, and the remainder 1 adds one more,
        // so range is 4.
        range = (int)((maxValue - minValue) / valueStep);
        if((maxValue - minValue) % valueStep != 0) { // 나누어 떨어지지 않는 구간이 있을 경우 range 값 1증가
            range += 1;
        }

        // set thumb size
        float thumbSize = mTypedArray.getDimensionPixelSize(R.styleable.RangeSeekBar_rsb_thumbSize, getResources().getDimensionPixelSize(R.dimen.thumb_size));

        // set color
        tickPaint.setColor(thumbBorderColor);
        // Radius is half the thumb size. viewHeight and seekbarWidth are still 0 here, so
        // onSizeChanged recomputes both rects.
        leftThumb = new Thumb(true, left, thumbSize / 2);
        rightThumb = new Thumb(false, right, thumbSize / 2);

        mTypedArray.recycle();
        invalidate();
    }


    /**
     * The track runs from the left padding plus the thumb radius to the width minus right padding
     * minus radius, so a thumb centered at either end stays inside the view. Example: w 300, no
     * padding, radius 10 gives a track from 10 to 290 and seekbarWidth 280.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        float left = getPaddingLeft() + leftThumb.getRadius();
        float right = w - getPaddingRight() - rightThumb.getRadius();
        float top = h / 2F;


        float r = progressBarHeight;
        seekbarWidth = right - left;
        viewHeight = h;
        intervalOneSize = seekbarWidth / range;

        // The track band is progressBarHeight tall and centered vertically.
        backgroundLine.set(left, top - r / 2, right, top + r / 2);

        // Thumb rects are rebuilt last because their x depends on backgroundLine.left and
        // seekbarWidth set just above.
        leftThumb.setRect();
        rightThumb.setRect();
    }

    /**
     * A down on a thumb only selects it; a down elsewhere selects the nearer thumb, the left one
     * on a tie, and jumps it to the touch. Each handled action returns true so the view keeps
     * getting the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (leftThumb.contains(x, y)) {       // check touch is in leftThumb
                    currentThumb = leftThumb;
                } else if (rightThumb.contains(x, y)){// check touch is in rightThumb
                    currentThumb = rightThumb;
                } else {
                    // check touched point is near which thumb
                    if(Math.abs(x - leftThumb.getPosition()) <= Math.abs(x - rightThumb.getPosition())) {
                        currentThumb = leftThumb;
                    } else {
                        currentThumb = rightThumb;
                    }

                    moveCurrentThumb(x);
                    invalidate();
                }
                return true;
            // moveX lets the drawn thumb follow the finger, while only its index and progress
            // snap.
            case MotionEvent.ACTION_MOVE:
                if (currentThumb != null) {
                    moveCurrentThumb(x);
                    invalidate();
                }
                return true;
            // finishMoveX places the thumb for good, snapping it onto a check point in CustomRange
            // mode, and then the thumb is released.
            case MotionEvent.ACTION_UP:
                if (currentThumb != null) {
                    moveFinishThumb(x);
                    currentThumb = null;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * When valueInterval is 0 and the dragged thumb passes the other, the leftThumb and rightThumb
     * fields are swapped so leftThumb names the thumb further left and the reported indices stay
     * ordered. isLeft flags are rewritten too because moveXCustom uses them to find the other
     * thumb. The listener fires only when moveX reports a change, and isLast is passed as true.
     */
    private void moveCurrentThumb(float x) {
        boolean moved = currentThumb.moveX(x);
        // sort thumb
        if(valueInterval == 0 ) {
            if (currentThumb.isLeft) {
                if (currentThumb.getPosition() > rightThumb.getPosition()) {
                    leftThumb = rightThumb;
                    rightThumb = currentThumb;
                    leftThumb.isLeft = true;
                    rightThumb.isLeft = false;
                }
            }
            else {
                if (currentThumb.getPosition() < leftThumb.getPosition()) {
                    rightThumb = leftThumb;
                    leftThumb = currentThumb;
                    leftThumb.isLeft = true;
                    rightThumb.isLeft = false;
                }
            }
        }
        if (moved && listener != null) {
            listener.onProgressChanged(this, leftThumb.getIndex(), rightThumb.getIndex(), true);
        }
    }

    /**
     * Same ordering and notification as moveCurrentThumb, but placement comes from finishMoveX,
     * which clamps to the track and in CustomRange mode snaps to a check point.
     */
    private void moveFinishThumb(float x) {
        boolean moved = currentThumb.finishMoveX(x);
        // sort thumb
        if(valueInterval == 0 ) {
            if (currentThumb.isLeft) {
                if (currentThumb.getPosition() > rightThumb.getPosition()) {
                    leftThumb = rightThumb;
                    rightThumb = currentThumb;
                    leftThumb.isLeft = true;
                    rightThumb.isLeft = false;
                }
            }
            else {
                if (currentThumb.getPosition() < leftThumb.getPosition()) {
                    rightThumb = leftThumb;
                    leftThumb = currentThumb;
                    leftThumb.isLeft = true;
                    rightThumb.isLeft = false;
                }
            }
        }
        if (moved && listener != null) {
            listener.onProgressChanged(this, leftThumb.getIndex(), rightThumb.getIndex(), true);
        }
    }


    /**
     * Order matters: track, span, ticks, then thumbs last so they cover the ends of the span.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // background
        drawBackground(canvas, paint);

        // foreground
        drawForeground(canvas, paint);

        // ticks
        drawCheckPoints(canvas, tickPaint);

        // thumbs
        paint.setColor(thumbColor);
        canvas.drawOval(leftThumb, paint);
        canvas.drawOval(rightThumb, paint);
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundLine, cornerRadius, cornerRadius, paint);
    }

    /**
     * The span runs between the two thumb centers. With useGradient a new horizontal gradient over
     * that span is built each frame; the shader is cleared afterwards so the shared paint draws
     * solid thumbs.
     */
    private void drawForeground(Canvas canvas, Paint paint) {
        float h = getHeight();
        foregroundLine.top = h / 2F - progressBarHeight / 2f;
        foregroundLine.bottom = h / 2F + progressBarHeight / 2f;
        foregroundLine.left = leftThumb.getPosition();
        foregroundLine.right = rightThumb.getPosition();

        if (useGradient) {
            paint.setShader(new LinearGradient(leftThumb.getPosition(), 0, rightThumb.getPosition(), 0,
                    foregroundColor, foregroundSecondColor, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(foregroundColor);
        }

        canvas.drawRect(foregroundLine, paint);
        paint.setShader(null);
    }

    /**
     * In CustomRange mode draws 2 px wide ticks reaching 2 px above and below the track, at both
     * track ends and at each check point.
     */
    private void drawCheckPoints(Canvas canvas, Paint paint) {
        if (mode != SeekBarMode.Normal && tickCheckPoints != null) {
            float top = backgroundLine.top - 2;
            float bottom = backgroundLine.bottom + 2;
            canvas.drawRect(backgroundLine.left - 1, top,
                    backgroundLine.left + 1, bottom, paint);
            for (float point : tickCheckPoints) {
                // Example: point 5, min 0, max 10, seekbarWidth 200 puts the tick 100 px right of the
                // track start.
                float x = backgroundLine.left + (point - minValue) / (maxValue - minValue) * seekbarWidth;
                canvas.drawRect(x - 1, top, x + 1, bottom, paint);
            }
            canvas.drawRect(backgroundLine.right - 1, top,
                    backgroundLine.right + 1, bottom, paint);
        }
    }

    /**
     * Int constants for the mode field, checked only at compile time because of SOURCE retention.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface SeekBarMode {
        int Normal = 0; // 자유 이동 모드
        int CustomRange = 1; // CheckPoint 고정 이동 모드
    }

    ////////////
    // Thumb Class
    ////////////
    private class Thumb extends RectF {
        /**
         * Whether this thumb plays the left role; rewritten when the thumbs swap.
         */
        private boolean isLeft;
        private float radius;

        /**
         * progress is the value shown; index counts steps from minValue in Normal mode, or is the
         * position in tickCheckPoints in CustomRange mode.
         */
        private float progress;
        private int index;

        /**
         * index is truncated: progress 25, min 0, step 10 gives 2.
         */
        Thumb(boolean isLeft, float progress, float radius) {
            this.isLeft = isLeft;
            this.progress = progress;
            this.index = (int) ((progress - minValue) / valueStep);
            this.radius = radius;

            setRect();
        }

        float getRadius() {
            return radius;
        }

        /**
         * Vertically centered on viewHeight / 2; the horizontal extent comes from
         * setIndexPosition.
         */
        private void setRect() {
            top = viewHeight / 2f - radius;
            bottom = viewHeight / 2f + radius;

            setIndexPosition();
        }

        /**
         * Maps progress linearly onto the track. Example: progress 25, bounds 0 to 100, track left
         * 10, width 280 puts the center at 80.
         */
        private void setIndexPosition() {
            float position = backgroundLine.left +
                    (progress - minValue) / (maxValue - minValue) * seekbarWidth;
            left = position - radius;
            right = position + radius;
        }

        /**
         * Recomputes the rect so the new size takes effect.
         */
        public void setRadius(float radius) {
            this.radius = radius;
            setRect();
        }

        // getters
        float getPosition() {
            return (left + right) / 2;
        }

        float getProgress() {
            return progress;
        }

        int getIndex() {
            return index;
        }

        /**
         * No clamping here; index is truncated as in the constructor and only the horizontal
         * extent is moved.
         */
        void setProgress(float progress) {
            this.progress = progress;
            this.index = (int) ((this.progress - minValue) / valueStep);
            setIndexPosition();
        }

        /**
         * Returns true only when progress or index changed. In Normal mode index is the fraction
         * along the track times range, truncated, and progress is index * valueStep + minValue
         * capped at maxValue. Example: track 10 to 290, range 4, step 3, bounds 0 to 10; a touch
         * at 220 gives 210 / 280 * 4 = 3 and progress 9, while a touch at 290 gives index 4 and 12
         * capped to 10.
         */
        boolean moveX(float move) {
            // the thumb is drawn within the track, the check point lookup uses the raw touch position
            float clamped = move;
            if(move < backgroundLine.left) clamped = backgroundLine.left;
            else if(move > backgroundLine.right) clamped = backgroundLine.right;
            boolean moved = false;
            switch(mode) {
                case SeekBarMode.Normal:
                    this.left = clamped - radius;
                    this.right = clamped + radius;
                    index = (int) ((getPosition() - backgroundLine.left) / seekbarWidth
                            * range);
                    float newProgress = index * valueStep + minValue;
                    if (newProgress > maxValue) newProgress = maxValue;
                    if (newProgress != progress) {
                        this.progress = newProgress;
                        moved = true;
                    }
                    break;
                case SeekBarMode.CustomRange:
                    int maxIndex = tickCheckPoints.length;
                    // Position as a value. tempIndex becomes the last check point lying
                    // strictly below it, or 0. This assumes the check points are ascending.
                    float position = minValue + (move - backgroundLine.left) / seekbarWidth
                            * (maxValue - minValue);
                    int tempIndex = 0;
                    // Example: check points 0, 5, 10 on a track from 10 to 290; a touch at 220
                    // gives position 7.5, which passes 0 and 5 and stops at 10, so tempIndex is 1.
                    for (int i = 0; i < maxIndex; i++) {
                        if(position <= tickCheckPoints[i]) {
                            break;
                        } else {
                            tempIndex = i;
                        }
                    }

                    // The drawn thumb is not snapped during a drag; moveXCustom does that on
                    // release.
                    this.left = clamped - radius;
                    this.right = clamped + radius;
                    if (index != tempIndex) {
                        this.index = tempIndex;
                        this.progress = tickCheckPoints[index];
                        moved = true;
                    }
                    break;
            }
            return moved;
        }

        /**
         * Clamps the touch to the track, then settles by mode; any other mode value returns false
         * without moving.
         */
        boolean finishMoveX(float move) {
            if(move < backgroundLine.left) move = backgroundLine.left;
            else if(move > backgroundLine.right) move = backgroundLine.right;
            switch(mode) {
                case SeekBarMode.Normal:
                    return moveXNormal(move);
                case SeekBarMode.CustomRange:
                    return moveXCustom(move);
                default:
                    return  false;
            }
        }

        /**
         * Same computation as the Normal branch of moveX, applied at release.
         */
        private boolean moveXNormal(float move) {
            this.left = move - radius;
            this.right = move + radius;
            this.index = (int) ((getPosition() - backgroundLine.left) / seekbarWidth
                    * range);
            float newProgress = index * valueStep + minValue;
            if (newProgress > maxValue) newProgress = maxValue;
            if (newProgress != this.progress) {
                this.progress = newProgress;
                return true;
            }
            return false;
        }

        /**
         * Picks the nearest check point among the current index and its two neighbours, so one
         * release moves at most one check point, and drops the other thumb's index when it sits at
         * either edge of that window. Example: points 0, 5, 10, 15, this index 1, other index 3,
         * position 12: the window is 0 to 2, distances 12, 7, 2, so index 2 wins.
         */
        private boolean moveXCustom(float move) {
            int maxIndex = tickCheckPoints.length;
            float position = minValue + (move - backgroundLine.left) / seekbarWidth
                    * (maxValue - minValue);

            Thumb otherThumb = isLeft ? rightThumb : leftThumb;
            int min = (this.index - 1 <= 0) ? 0 : this.index - 1;
            int max = (this.index + 1 <= maxIndex - 1) ? this.index + 1 : maxIndex - 1;

            if(min == otherThumb.index) min++;
            if(max == otherThumb.index) max--;

            // Starting at Float.MAX_VALUE lets the first candidate win; the strict comparison
            // keeps the lower index on a tie.
            float minInterval = Float.MAX_VALUE;
            int tempIndex = 0;
            for (int i = min; i <= max; i++) {
                float currentInterval = Math.abs(position - tickCheckPoints[i]);
                if(minInterval > currentInterval) {
                    minInterval = currentInterval;
                    tempIndex = i;
                }
            }

            // Unlike moveX, the rect is placed exactly on the chosen check point.
            float fixedPosition = backgroundLine.left + (tickCheckPoints[tempIndex] - minValue) /
                    (maxValue - minValue) * seekbarWidth;
            this.left = fixedPosition - radius;
            this.right = fixedPosition + radius;
            if (this.index != tempIndex) {
                this.index = tempIndex;
                this.progress = tickCheckPoints[index];
                return true;
            }
            return false;
        }
    }

    /**
     * The indices are Thumb indices, not values; getLeftProgress and getRightProgress give the
     * values.
     */
    public interface OnRangeSeekBarChangeListener {
        void onProgressChanged(RangeSeekBar rangeSeekBar, int leftThumbIndex, int rightThumbIndex, boolean isLast);
    }

    ////////////
    // Interface
    ////////////
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        // One listener is kept; a later call replaces it, and null stops notifications.
        this.listener = listener;
    }

    // getter
    public float getLeftProgress() { return leftThumb.getProgress(); }
    public float getRightProgress() { return rightThumb.getProgress(); }

    /**
     * Recomputes range as initAttribute does, moves the right thumb to the new maximum and
     * reapplies the left thumb's progress so its index and x match the new bounds. The listener is
     * not notified.
     */
    public void setMaxValue(float value) {
        this.maxValue = value;
        this.range = (int)((maxValue - minValue) / valueStep);

        // 나누어 떨어지지 않는경우 range 1 증가
        if ((maxValue - minValue) % valueStep != 0) {
            range += 1;
        }
        if (rightThumb.getProgress() != maxValue) {
            rightThumb.setProgress(maxValue);
        }
        leftThumb.setProgress(leftThumb.getProgress());
        invalidate();
    }

    /**
     * The first and last entries become the bounds, so the array must be non-empty, and the
     * lookups in moveX assume ascending order. The array is kept as given, not copied. Thumbs go
     * to the first and last points, indices become array positions, and the listener is not
     * notified.
     */
    public void setCustomRange(float[] customCheckPoints) {
        tickCheckPoints = customCheckPoints;
        minValue = customCheckPoints[0];
        maxValue = customCheckPoints[customCheckPoints.length - 1];
        range = (int)((maxValue - minValue) / valueStep);
        if((maxValue - minValue) % valueStep != 0) { // 나누어 떨어지지 않는 구간이 있을 경우 range 값 1증가
            range += 1;
        }

        leftThumb.index = 0;
        leftThumb.progress = tickCheckPoints[0];
        rightThumb.index = tickCheckPoints.length - 1;
        rightThumb.progress = tickCheckPoints[rightThumb.index];
        leftThumb.setIndexPosition();
        rightThumb.setIndexPosition();
        mode = SeekBarMode.CustomRange;
        invalidate();
    }
}
