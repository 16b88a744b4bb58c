/*
 * Draws an editable curve in a gridded box with three draggable handles, whose positions are
 * exchanged with callers on a 0–255 scale per axis. onSizeChanged computes the plot area inside
 * INNER_PADDING and maps stored values, or a default diagonal, to pixels; setControlPoint does the
 * same mapping for values given later. A touch picks a handle on DOWN, moves only its Y on MOVE
 * within bounds while keeping the three handles ordered, and on UP converts pixels back to 0–255
 * and reports them through ControlPointListener. Handle 3 has a higher floor set by
 * LIMIT_MIN_PRESS, and dragging it below that floor calls limitAlert.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

public class PressGraphView extends View {
    //graph size
    int width = 0;
    /**
     * Plot area size in pixels: the view minus INNER_PADDING on each side. It stays 0 until
     * onSizeChanged runs.
     */
    int height = 0;
    /**
     * Lowest 0–255 value for handle 3; onSizeChanged turns it into the pixel floor minControlY3.
     */
    static final int LIMIT_MIN_PRESS = 50;
    //paint
    private Paint backLinePaint = new Paint();
    private Paint curveLinePaint = new Paint();
    private Paint controlPaint1 = new Paint();
    private Paint controlPaint2 = new Paint();
    private Paint controlPaint3 = new Paint();
    //drawCurve
    private float startX = 0;
    /**
     * startX/startY is the bottom-left corner of the plot and endX/endY the top-right. Pixel Y
     * grows downward, so startY > endY.
     */
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;
    //controlPoint
    private float controlX1 = 0;
    /**
     * Handle positions in view pixels, as used for drawing and hit testing.
     */
    private float controlY1 = 0;
    private float controlX2 = 0;
    private float controlY2 = 0;
    private float controlX3 = 0;
    private float controlY3 = 0;
    /**
     * Largest pixel Y (lowest on screen) that handle 3 may be dragged to.
     */
    private float minControlY3 = 0;
    //position control
    private int cX1 = -1;
    /**
     * Handle values on the 0–255 scale. -1 means not set, and onSizeChanged then uses default
     * positions.
     */
    private int cY1 = -1;
    private int cX2 = -1;
    private int cY2 = -1;
    private int cX3 = -1;
    private int cY3 = -1;
    //control point being dragged
    boolean isMoveC1 = false;
    boolean isMoveC2 = false;
    boolean isMoveC3 = false;

    private ControlPointListener listener = null;

    /**
     * Field initializers run after the View constructor, so getContext is available here. The
     * circle radius equals the padding, so a handle drawn on a corner of the plot still fits
     * inside the view.
     */
    int INNER_PADDING = CommonUtils.dpToPixel(getContext(), 15);
    int CIRCLE_RADIUS = CommonUtils.dpToPixel(getContext(), 15);

    public PressGraphView(Context context) {
        super(context);
        init();
    }

    public PressGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PressGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setControlPoint(int cX1, int cY1, int cX2, int cY2, int cX3, int cY3) {
        this.cX1 = cX1;
        this.cY1 = cY1;
        this.cX2 = cX2;
        this.cY2 = cY2;
        this.cX3 = cX3;
        this.cY3 = cY3;

        // The int product is divided with integer division before it is added to the float start.
        // Width 300, startX 45, cX2 128 gives 38400 / 255 = 150, so x = 195. Before onSizeChanged,
        // width and startX are 0, so every handle maps to 0.
        this.controlX1 = startX + width * cX1 / 255;
        this.controlX2 = startX + width * cX2 / 255;
        this.controlX3 = startX + width * cX3 / 255;

        // Y is subtracted from the bottom, so larger values sit higher: height 210, cY2 51 gives
        // 10710 / 255 = 42, so y = startY - 42.
        this.controlY1 = startY - height * cY1 / 255;
        this.controlY2 = startY - height * cY2 / 255;
        this.controlY3 = startY - height * cY3 / 255;
    }

    public void setControlPointListener(ControlPointListener listener) {
        this.listener = listener;
    }

    private void init() {
        backLinePaint.setStyle(Paint.Style.STROKE);
        backLinePaint.setAntiAlias(true);
        backLinePaint.setStrokeWidth(2);
        // Grid lines take their colour from the theme attribute L2 and the curve from F1_color.
        // The handles use the ThemeLoader colour, a hex string with '#' added in front.
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.L2, value, true);
        backLinePaint.setColor(value.data);


        curveLinePaint.setStyle(Paint.Style.STROKE);
        curveLinePaint.setAntiAlias(true);

        curveLinePaint.setStrokeWidth(5);

        TypedValue curveLineColor = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.F1_color, curveLineColor, true);
        curveLinePaint.setColor(curveLineColor.data);

        //테마색으로 변경
        int currentThemeColor = Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1());

        controlPaint1.setStyle(Paint.Style.FILL);
        controlPaint1.setAntiAlias(true);
        controlPaint1.setColor(currentThemeColor);
        controlPaint2.setStyle(Paint.Style.FILL);
        controlPaint2.setAntiAlias(true);
        controlPaint2.setColor(currentThemeColor);
        controlPaint3.setStyle(Paint.Style.FILL);
        controlPaint3.setAntiAlias(true);
        controlPaint3.setColor(currentThemeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //y축
        canvas.drawLine(INNER_PADDING, (INNER_PADDING + height), INNER_PADDING, INNER_PADDING, backLinePaint);
        //x축
        canvas.drawLine(INNER_PADDING, (INNER_PADDING + height), INNER_PADDING + width, (INNER_PADDING + height), backLinePaint);
        //오른쪽 Y축
        canvas.drawLine(INNER_PADDING + width, (INNER_PADDING + height), INNER_PADDING + width, INNER_PADDING, backLinePaint);
        //상단
        canvas.drawLine(INNER_PADDING, INNER_PADDING, INNER_PADDING + width, INNER_PADDING, backLinePaint);
        //수직선
        canvas.drawLine(INNER_PADDING + width / 2, (INNER_PADDING + height), INNER_PADDING + width / 2, INNER_PADDING, backLinePaint);
        // Horizontal centre line; together with the vertical one above it, it splits the plot into
        // quarters.
        canvas.drawLine(INNER_PADDING, INNER_PADDING + height / 2, INNER_PADDING + width, INNER_PADDING + height / 2, backLinePaint);

        Path path = new Path();
        path.reset();
        path.moveTo(controlX1, controlY1);
        // Handle 1 is both the start point and the first control point, so the curve runs from
        // handle 1 to handle 3 and is pulled toward handle 2 without, in general, passing through
        // it.
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, controlX3, controlY3);

        canvas.drawPath(path, curveLinePaint);

        // The circles are drawn after the path, so the handles cover the curve.
        canvas.drawCircle(controlX1, controlY1, CIRCLE_RADIUS, controlPaint1);
        canvas.drawCircle(controlX2, controlY2, CIRCLE_RADIUS, controlPaint2);
        canvas.drawCircle(controlX3, controlY3, CIRCLE_RADIUS, controlPaint3);

        NLog.d("onDraw " + "width= " + width + "height=" + height + "startX=" + startX + "startY=" + startY + "endX=" + endX + "endY=" + endY);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action removes the pointer index, so secondary-pointer actions reach the
        // default branch.
        int action = event.getActionMasked();


        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //현재 터치 구역이 측정하는 구간이면 true
                if ((float) x > controlX1 - (20 + CIRCLE_RADIUS) && (float) x < controlX1 + (20 + CIRCLE_RADIUS)
                        && (float) y > controlY1 - (20 + CIRCLE_RADIUS) && (float) y < controlY1 + (20 + CIRCLE_RADIUS)) {
                    isMoveC1 = true;
                } else if ((float) x > controlX2 - (20 + CIRCLE_RADIUS) && (float) x < controlX2 + (20 + CIRCLE_RADIUS)
                        && (float) y > controlY2 - (20 + CIRCLE_RADIUS) && (float) y < controlY2 + (20 + CIRCLE_RADIUS)) {
                    isMoveC2 = true;
                } else if ((float) x > controlX3 - (20 + CIRCLE_RADIUS) && (float) x < controlX3 + (20 + CIRCLE_RADIUS)
                        && (float) y > controlY3 - (20 + CIRCLE_RADIUS) && (float) y < controlY3 + (20 + CIRCLE_RADIUS)) {
                    isMoveC3 = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //control point 이동
                if (isMoveC1) {

                    controlY1 = y;

                    // Clamped to the plot: startY (bottom) is the largest pixel Y allowed and endY
                    // (top) the smallest.
                    if (controlY1 > startY) {
                        controlY1 = startY;
                    } else if (controlY1 < endY) {
                        controlY1 = endY;
                    }

                    // Moving handle 1 above another handle carries that handle along. Each drag
                    // branch restores controlY1 >= controlY2 >= controlY3 in pixels, so values
                    // never decrease from handle 1 to handle 3.
                    if (controlY1 < controlY2) {
                        controlY2 = controlY1;
                    }
                    if (controlY1 < controlY3) {
                        controlY3 = controlY1;
                    }
                    invalidate();


                } else if (isMoveC2) {

                    controlY2 = y;

                    if (controlY2 > startY) {
                        controlY2 = startY;
                    } else if (controlY2 < endY) {
                        controlY2 = endY;
                    }
                    //y
                    if (controlY2 > controlY1) {
                        controlY1 = controlY2;
                    }
                    if (controlY2 < controlY3) {
                        controlY3 = controlY2;
                    }
                    invalidate();


                } else if (isMoveC3) {
                    controlY3 = y;

                    // Handle 3 stops at minControlY3 instead of startY. limitAlert runs on every
                    // MOVE event past the floor, so one drag can call it many times.
                    if (controlY3 > minControlY3) {
                        controlY3 = minControlY3;
                        if (listener != null) listener.limitAlert();
                    } else if (controlY3 < endY) {
                        controlY3 = endY;
                    }
                    //y
                    if (controlY3 > controlY2) {
                        controlY2 = controlY3;
                    }
                    if (controlY3 > controlY1) {
                        controlY1 = controlY3;
                    }
                    invalidate();


                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoveC1 = false;
                isMoveC2 = false;
                isMoveC3 = false;

                // Values are recomputed and reported only when a listener is set. Division
                // truncates toward zero: with width 300, an offset of 150 px gives 150 / 1.176 =
                // 127.5, stored as 127.
                if (listener != null) {
                    cX1 = (int) ((controlX1 - startX) / ((float) width / 255f));
                    cX2 = (int) ((controlX2 - startX) / ((float) width / 255f));
                    cX3 = (int) ((controlX3 - startX) / ((float) width / 255f));

                    cY1 = (int) ((startY - controlY1) / ((float) height / 255f));
                    cY2 = (int) ((startY - controlY2) / ((float) height / 255f));
                    cY3 = (int) ((startY - controlY3) / ((float) height / 255f));

                    listener.changeControlPoint(cX1, cY1, cX2, cY2, cX3, cY3);
                }

                break;
            default:
                NLog.d("xxx" + (int) event.getX() + "yyy" + (int) event.getY());
                // Other actions go to View's default handling, and its result is returned.
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 390 x 300 px view with padding 45 gives width 300, height 210, startY 255, endX 345
        // and endY 45.
        width = w - (INNER_PADDING * 2);
        height = h - (INNER_PADDING * 2);

        startX = INNER_PADDING;
        startY = INNER_PADDING + height;

        endX = width + INNER_PADDING;
        endY = INNER_PADDING;

        // Integer arithmetic: height 210 gives 210 * 50 / 255 = 41, so the floor is at pixel 255 -
        // 41 = 214.
        minControlY3 = startY - (height * LIMIT_MIN_PRESS / 255);



        // When the stored values tested here are not -1, they are mapped to the new size.
        // Otherwise handle 1 goes to the bottom-left, handle 2 to the centre and handle 3 to the
        // top-right.
        if (cX1 != -1 && cX2 != -1 && cY1 != -1 && cY2 != -1 && cY3 != -1 && cY3 != -1) {
            this.controlX1 = startX + width * cX1 / 255;
            this.controlX2 = startX + width * cX2 / 255;
            this.controlX3 = startX + width * cX3 / 255;

            this.controlY1 = startY - height * cY1 / 255;
            this.controlY2 = startY - height * cY2 / 255;
            this.controlY3 = startY - height * cY3 / 255;
        } else {

            this.controlX1 = startX;
            this.controlX2 = startX + width / 2;
            this.controlX3 = startX + width;

            this.controlY1 = startY;
            this.controlY2 = startY - height / 2;
            this.controlY3 = startY - height;
        }
        NLog.d("width= " + width + "height=" + height + "startX=" + startX + "startY=" + startY + "endX=" + endX + "cX1=" + cX1 + "cX2=" + cX2 + "cX3=" + cX3 + "cY1=" + cY1 + "cY2=" + cY2 + "cY3=" + cY3);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * changeControlPoint gets the six 0–255 values when a touch ends; limitAlert is called when
     * handle 3 is dragged below its floor.
     */
    public interface ControlPointListener {
        void changeControlPoint(int cX1, int cY1, int cX2, int cY2, int cX3, int cY3);

        void limitAlert();
    }
}
