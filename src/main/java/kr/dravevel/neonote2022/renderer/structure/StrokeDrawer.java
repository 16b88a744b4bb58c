/*
 * Renders a single pen stroke's dots onto an Android Canvas in several styles: a variable-width
 * fountain outline, straight or quadratic polylines, dashed or hollow selection outlines, and a
 * natively prepared Bezier outline used for normal display. setStroke must come first. It stores
 * the stroke and any colour or thickness override, tints the paints and fills mFP, the smoothed
 * per-dot pressure that the fountain and selection routines index. redrawStroke then dispatches:
 * debug mode picks straight lines, the fountain outline or a polyline by type and dot count, and
 * normal mode goes through drawSimplePaperStroke, which caches the path on the stroke and applies
 * its transform. The paints and the reusable path are fields changed on each call, so colour,
 * width and path effect carry over to later draws.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.ndk.NativeNeoNote;
import kr.dravevel.neonote2022.renderer.global.GlobalValue;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.sdk.util.NLog;

public class StrokeDrawer {
    protected static final float EPSILON = 0.0002f;

    /**
     * Turns stroke thickness times view scale into a drawn width factor. It is static and
     * non-final, so a change affects every instance. Example: thickness 2 at scale 490 gives 2 *
     * 490 * 0.7 / 980 = 0.7.
     */
    public static float LINE_THICKNESS_SCALE = 0.7f / 980f;
    public static final float PEN_PRESSURE_SCALE = 255f;
    /**
     * Static switch read by getPressureFactor. When true, raw forces go through GlobalValue's
     * strong pressure curve instead of the normal one, for every instance.
     */
    public static boolean PEN_FORCE_CORRECTION = false;

    /**
     * Reused for each fountain piece and selection curve. rewind empties its contours but keeps
     * its storage, so each piece starts from a blank path without a new allocation.
     */
    protected Path mDrawPath = new Path();
    protected final Paint mFountainPaint = new Paint();
    protected final Paint mPencilPaint = new Paint();
    protected final Paint mDebugPaint = new Paint();
    protected final Paint mSelectPaint = new Paint();
    protected final Paint mErasePaint = new Paint();
    protected final Paint mWritePaint = new Paint();
    protected final Paint mDotLinePaint = new Paint();

    /**
     * Both are taken from the GlobalValue singleton in initPaints, so these objects are shared
     * beyond this instance; setting their width here changes it for every holder.
     */
    protected Paint mDebugLinePaint = null;
    protected Paint mDebugCirclePaint = null;

    /**
     * Reset to 0 when a stroke is set and at the end of every redrawStroke.
     */
    protected int mDrawnPointIdx = 0;
    protected int mPenAlpha = 255;

    private Strokes mStroke = null;

    /**
     * -1 means no override. Any other value replaces the stroke's colour or thickness in the
     * routines that check it, and both are stored together with the stroke by setStroke.
     */
    private int mForceColor = -1;
    private int mForceThickness = -1;

    /**
     * Native helper whose prepareStroke turns the flattened x, y, force list into the seven-float
     * records read by makePathSimplePaperStrokeWithNDK.
     */
    private NativeNeoNote renderer = new NativeNeoNote();

    public StrokeDrawer() {
        initPaints();
    }

    protected void initPaints() {
        // These two come ready-made from the shared GlobalValue instance rather than being
        // configured here.
        mDebugLinePaint = GlobalValue.getInstance().mDebugLinePaint;
        mDebugCirclePaint = GlobalValue.getInstance().mDebugCirclePaint;

        mDebugPaint.setColor(0xFF181818);
        mDebugPaint.setStrokeCap(Paint.Cap.ROUND);
        mDebugPaint.setStyle(Paint.Style.STROKE);
        mDebugPaint.setAntiAlias(true);

        mFountainPaint.setColor(0xFF181818);
        mFountainPaint.setStrokeCap(Paint.Cap.ROUND);
        mFountainPaint.setStyle(Paint.Style.FILL);
        mFountainPaint.setAntiAlias(true);

        mPencilPaint.setColor(0xFF181818);
        mPencilPaint.setAlpha(mPenAlpha);
        mPencilPaint.setAntiAlias(true);
        mPencilPaint.setStyle(Paint.Style.STROKE);
        mPencilPaint.setStrokeCap(Paint.Cap.ROUND);

        mSelectPaint.setColor(0xFF1EFFF0);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStrokeWidth(10);

        // The CLEAR transfer mode makes anything drawn with this paint reset the covered pixels to
        // transparent, whatever its colour. drawSelectStroke3 uses it to cut the stroke body out
        // of a wider outline.
        mErasePaint.setColor(0xFF181818);
        mErasePaint.setStyle(Paint.Style.FILL);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mWritePaint.setColor(0x10191919);
        mWritePaint.setStrokeWidth(1);
        mWritePaint.setStrokeCap(Paint.Cap.ROUND);
        mWritePaint.setStyle(Paint.Style.STROKE);

        // Dashed outline paint. drawSelectStroke sets its dash phase and drawSelectStroke2
        // recolours it, and the path effect stays on the paint afterwards.
        mDotLinePaint.setColor(0xFFFF0000);
        mDotLinePaint.setAntiAlias(true);
        mDotLinePaint.setStrokeCap(Paint.Cap.SQUARE);
        mDotLinePaint.setStyle(Paint.Style.STROKE);
        mDotLinePaint.setStrokeWidth(2);
    }

    public void setStroke(Strokes stroke) {
        setStroke(stroke, null, -1, -1);
    }

    /**
     * A null or dotless stroke is ignored entirely. The previous stroke, overrides and mFP stay as
     * they were, so the next redraw draws the old stroke.
     */
    public void setStroke(Strokes stroke, int forceColor, int forceThickness) {
        if (stroke != null && stroke.getDotCount() != 0) {
            mForceColor = forceColor;
            mForceThickness = forceThickness;
            mStroke = stroke;
            this.initStroke();
        }
    }

    public void setStroke(Strokes stroke, NoteMeta noteInfo) {
        setStroke(stroke, noteInfo, -1, -1);
    }

    public void setStroke(Strokes stroke, NoteMeta info, int forceColor, int forceThickness) {
        if (stroke != null && stroke.getDotCount() != 0) {
            mForceColor = forceColor;
            mForceThickness = forceThickness;
            mStroke = stroke;
            this.initStroke();
        }
    }

    /**
     * Must run after mStroke is set. It retints the three stroke paints with the stroke's colour
     * and rebuilds mFP, which is indexed by dot number in the fountain, selection and circle debug
     * routines.
     */
    private void initStroke() {
        mDrawnPointIdx = 0;

        mFountainPaint.setColor(mStroke.color);
        mPencilPaint.setColor(mStroke.color);
        mWritePaint.setColor(mStroke.color);
        mWritePaint.setStrokeWidth(mStroke.thickness);
        mFP = RecalcPressureFactor(mStroke);
    }

    // Smooths the pressure values with a moving average over up to five dots, walking back from the last dot.
    public static float[] RecalcPressureFactor(Strokes s) {

        // Needs at least one dot: with none, index useLen - 1 is -1 and the array access throws.
        // setStroke's guard keeps an empty stroke from reaching this through initStroke.
        int useLen = s.getDotCount();
        float cur_pressure = 0;
        float last_pressures[] = new float[useLen];

        for (int i = 0; i < useLen; i++) {
            // Software-calibrated normal strokes already hold a pressure factor in force, so it is
            // used as is; every other stroke maps raw force through getPressureFactor.
            if (s.getType() == Strokes.StrokeType.Normal && s.isSoftwareCalibration) {
                last_pressures[i] = s.dots.get(i).force;
            } else {
                last_pressures[i] = StrokeDrawer.getPressureFactor(s.dots.get(i).force);
            }
        }
        cur_pressure = last_pressures[useLen - 1];
        int idx = useLen - 1;
        // Warm-up phase: cur_pressure sums the last i+1 factors, and entry useLen-1-i becomes
        // their mean. With factors a, b, c: entry 1 becomes (b+c)/2, entry 0 becomes (a+b+c)/3,
        // and entry 2 stays c.
        for (int i = 1; i < 5 && i < useLen; i++) {
            idx = useLen - 1 - i;
            cur_pressure += last_pressures[idx];
            last_pressures[idx] = cur_pressure / (i + 1);
        }

        // From the sixth dot from the end onward, the window holds five values. The new factor is
        // added, and the one five places later is subtracted. Because that array entry already
        // holds an average, its original factor is recomputed from the raw force.
        for (int i = 5; i < useLen; i++) {
            idx = useLen - 1 - i;
            if (s.getType() == Strokes.StrokeType.Normal && s.isSoftwareCalibration) {
                cur_pressure = cur_pressure + last_pressures[idx] - s.dots.get(idx + 5).force;
            } else {
                cur_pressure = cur_pressure + last_pressures[idx] - StrokeDrawer.getPressureFactor(s.dots.get(idx + 5).force);
            }
            last_pressures[idx] = cur_pressure / 5;
        }
        return last_pressures;
    }

    public static float getScaledPenThickness(float tPenThickness, float scale) {
        float scaled_pen_thickness = tPenThickness * scale * StrokeDrawer.LINE_THICKNESS_SCALE;
        return scaled_pen_thickness;
    }

    /**
     * Maps a raw force through one of GlobalValue's two pressure curves, chosen by the static
     * PEN_FORCE_CORRECTION switch.
     */
    public static float getPressureFactor(int i) {
        if (StrokeDrawer.PEN_FORCE_CORRECTION) {
            return GlobalValue.getPressureFactorStrong(i);
        } else {
            return GlobalValue.getPressureFactor(i);
        }
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2.0f) + Math.pow(y2 - y1, 2.0f));
    }

    /**
     * Maps segment length to a factor that shrinks as dots spread apart: r = 1 - 0.4 * sqrt(d),
     * floored at 0.3. Distance 1 gives 0.6; distance 4 gives 1 - 0.8 = 0.2, which is raised to
     * 0.3. The last dot measures back to its predecessor, and strokes with fewer than two dots
     * give 1.
     */
    private float getDistancePressureAt(int index) {
        int idx = mStroke.getDotCount();
        if (idx < 2) {
            return 1.0f;
        }

        int lastIdx = --idx;
        Dots p1;
        Dots p2;

        if (index < lastIdx) {
            p1 = mStroke.dots.get(index);
            p2 = mStroke.dots.get(index + 1);
        } else {
            p1 = mStroke.dots.get(index);
            p2 = mStroke.dots.get(index - 1);
        }

        float d = distance(p1.x, p1.y, p2.x, p2.y);
        float r = 1.0f - (float) Math.sqrt(d) * 0.4f;
        if (r < 0.3f) {
            r = 0.3f;
        }

        return r;
    }

    /**
     * Smoothed pressure factor for each dot of mStroke, produced by RecalcPressureFactor. It is
     * rebuilt on every accepted setStroke, so its length matches that stroke's dot count.
     */
    public float[] mFP;

    public void redrawStroke(Canvas canvas, float zoomScale, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, float noteTranslationX, float noteTranslationY,  boolean isDebug, boolean isSelected) {
        redrawStroke(canvas, zoomScale, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY, noteTranslationX, noteTranslationY, isDebug, isSelected, 0, null);
    }

    /**
     * Draws nothing until setStroke has stored a stroke, and skips deleted strokes. Debug mode
     * chooses a rendering by type and dot count; otherwise the cached native outline is drawn with
     * the fountain paint.
     */
    public void redrawStroke(Canvas canvas, float zoomScale, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, float noteTranslationX, float noteTranslationY,  boolean isDebug, boolean isSelected, long untilTime, Bitmap targetBitmap) {
        if (mStroke == null || mStroke.isDelete) {
            return;
        }

        // In the debug fountain branch this product is the single scale, while the other branches
        // take zoom and paper scale separately.
        final float scale = zoomScale * paperScale;
        final Paint p;

        if (isDebug) {
            p = mDebugPaint;
            if (mStroke.getType() == Strokes.StrokeType.Normal) {
                // Normal strokes with at most two dots are drawn as a straight polyline or a
                // circle. Longer ones get the variable-width fountain outline.
                if (mStroke.getDotCount() <= 2) {
                    redrawWithStraightLine(canvas, zoomScale, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY, noteTranslationX, noteTranslationY);
                } else {
                    // In the debug path, noteOffsetX + noteTranslationX and noteOffsetY +
                    // noteTranslationY are passed in as the x and y offsets.
                    redrawFountainPen(canvas, scale, noteOffsetX + noteTranslationX, noteOffsetY + noteTranslationY, mStroke, p);
                }
            } else {
                // Non-normal strokes in debug mode get the constant-width quadratic polyline with
                // the debug paint.
                redrawWriteStroke(canvas, zoomScale, paperScale, noteOffsetX + noteTranslationX, noteOffsetY + noteTranslationY, p, 0, untilTime);
            }
        } else {
            p = mFountainPaint;
            // The non-debug branch does not look at stroke type: every stroke goes through the
            // native outline.
            drawSimplePaperStroke(canvas, mStroke, mFountainPaint, zoomScale, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY,
                    noteTranslationX, noteTranslationY, isSelected, untilTime, targetBitmap);
        }

        mDrawnPointIdx = 0;
    }

    public void redrawWithStraightLine(Canvas canvas, float zoomScale, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, float noteTranslationX, float noteTranslationY) {
        redrawWithStraightLine(canvas, zoomScale, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY, noteTranslationX, noteTranslationY, 0);
    }

    /**
     * The path is built once and kept on s.path. Later calls reuse its geometry, including the
     * paperScale and note offset baked in on the first build, and differ only through the
     * transform set from noteTranslation and zoomScale.
     */
    public void redrawWithStraightLine(Canvas canvas, float zoomScale, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, float noteTranslationX, float noteTranslationY, long untilTime) {
        if (mStroke == null || mStroke.isDelete) {
            return;
        }

        Paint p;
        float start_pressure = mStroke.thickness;
        if (mForceThickness != -1) {
            start_pressure = mForceThickness;
        }
        float scaled_pen_thickness = getScaledPenThickness(start_pressure, paperScale);
        Dots p0, p1;

        int size = mStroke.dots.size();
        Strokes s = mStroke;

        if (s.path == null) {
            Path path = new Path();
            if (size < 1) {
                return;
            }
            // A single dot becomes a filled circle of radius thickness/10 * paperScale * force/255
            // / 2. Thickness 20, paperScale 1 and force 255 give radius 1.
            if (size == 1) {
                p0 = s.dots.get(0);
                float thickness = s.thickness / 10f * paperScale;
                float force = p0.force / 255f;
                float w = thickness * force / 2f;
                path.addCircle(p0.x * paperScale + noteOffsetX, p0.y * paperScale + noteOffsetY, w, Path.Direction.CCW);
                s.isLine = false;
            } else {
                p0 = s.dots.get(0);
                float x = p0.x * paperScale;
                float y = p0.y * paperScale;
                path.moveTo(x + noteOffsetX, y + noteOffsetY);

                // Tracks the strongest force among the dots added, which later sets one width for
                // the whole polyline.
                float bestForce = p0.force;
                for (int iter = 1; iter < size; iter++) {
                    // p0 is the previously added dot
                    if(untilTime != 0 && p0.timestamp > untilTime) {
                        // The test looks at the previously added dot, so the first dot later than
                        // untilTime is still joined before the loop stops.
                        break;
                    }

                    p1 = s.dots.get(iter);
                    if (bestForce < p1.force) {
                        bestForce = p1.force;
                    }

                    x = p1.x * paperScale;
                    y = p1.y * paperScale;
                    path.lineTo(x + noteOffsetX, y + noteOffsetY);
                    p0 = p1;
                }
                s.isLine = true;
                s.bestForce = bestForce;
            }
            s.path = path;
        }

        // Lines are stroked with the pencil paint at thickness/10 * paperScale * bestForce/255 *
        // zoomScale, and single-dot circles are filled with the fountain paint. Example: thickness
        // 20, paperScale 1, bestForce 128 and zoom 2 give about 2 * 0.502 * 2 = 2.01.
        if (s.isLine) {
            p = mPencilPaint;
            float thickness = s.thickness / 10f * paperScale;
            float force = s.bestForce / 255f;
            p.setStrokeWidth(thickness * force * zoomScale);
        } else {
            p = mFountainPaint;
        }

        // The override colour remains on the shared paint after this draw.
        if (mForceColor != -1) {
            p.setColor(mForceColor);
        }

        // The transform is set before drawing so the cached path follows the current pan and zoom.
        s.setTransform(noteTranslationX, noteTranslationY, zoomScale);
        canvas.drawPath(s.path, p);
    }

    /**
     * Debug view: thin straight lines between dots plus a circle at each dot sized by its smoothed
     * pressure in mFP.
     */
    private void redrawWithLineAndCircle(Canvas canvas, float scale, float x, float y) {
        if (mStroke == null || mStroke.isDelete) {
            return;
        }

        // Line width grows with scale up to a cap of 1: scale 16 gives 0.5, and scale 64 gives 1.
        float strokeWidth = scale / 32f;
        if (strokeWidth > 1.0f) {
            strokeWidth = 1.0f;
        }
        mDebugLinePaint.setStrokeWidth(strokeWidth);

        float t;
        int len = mStroke.getDotCount();
        Strokes s = mStroke;

        for (int i = 0; i < len - 1; i++) {
            Dots p1 = s.dots.get(i);
            Dots p2 = s.dots.get(i + 1);
            float x1 = p1.x * scale + x;
            float x2 = p2.x * scale + x;
            canvas.drawLine(x1, p1.y * scale + y, x2, p2.y * scale + y, mDebugLinePaint);
        }

        // The circle base size is scale / 8, with growth halved beyond 20: scale 240 gives 30,
        // softened to 25.
        float c_scale = scale / 8;
        if (c_scale > 20f) {
            c_scale = (c_scale - 20f) / 2f + 20f;
        }

        for (int i = 0; i < len; i++) {
            Dots point = s.dots.get(i);
            float xx = point.x * scale + x;
            float yy = point.y * scale + y;

            // t starts at 0.2 and rises with mFP[i]. The radius is never allowed below 2.
            t = 0.2f + 1.98f * (mFP[i] / 256f);
            float radius = c_scale * t;
            if (radius < 2) {
                radius = 2;
            }
            canvas.drawCircle(xx, yy, radius, mDebugCirclePaint);
        }
    }

    /**
     * Dashed outline around the stroke's variable-width shape, drawn as two open side curves
     * joined at the end by a cap. It needs mFP from setStroke and at least two dots.
     */
    public void drawSelectStroke(Canvas canvas, float scale, float pagescale, float x, float y, int anicount) {
        if (mStroke == null || mStroke.isDelete) {
            return;
        }
        if (mStroke.getDotCount() < 2) return;

        float total_scale = scale * pagescale;

        // Switching the dash phase between 0 and 10 with the parity of anicount swaps dashes and
        // gaps on each tick, so the outline appears to march.
        DashPathEffect dotline = null;
        if (anicount % 2 == 0)
            dotline = new DashPathEffect(new float[]{10, 10}, 0);
        else dotline = new DashPathEffect(new float[]{10, 10}, 10);
        final Paint p = mDotLinePaint;
        p.setColor(0xffFF0000);
        p.setPathEffect(dotline);

        float tmpx = 0f, tmpy = 0f, tmpforce = 0f;
        // These buffers hold every kept dot, counting the first and the last.
        float[] tmpxs = new float[mStroke.getDotCount()];
        float[] tmpys = new float[mStroke.getDotCount()];
        float[] tmpforces = new float[mStroke.getDotCount()];
        int tmpcnt = 0;
        Dots pt = null;
        tmpxs[tmpcnt] = mStroke.dots.get(0).x;
        tmpys[tmpcnt] = mStroke.dots.get(0).y;
        // dots closer than these thresholds to the previous ones are skipped
        float tresh = Math.max(5.0f / scale * 0.5f, 1.0f) * 0.08f;
        // At scale 1, tresh is max(2.5, 1) * 0.08 = 0.2; from scale 5 upward it stays at 0.08.
        // tresh2 shrinks as 1/scale.
        float tresh2 = 0.59999996f / scale;
        tmpx = mStroke.dots.get(0).x;
        tmpy = mStroke.dots.get(0).y;

        tmpforces[tmpcnt] = mFP[0];
        tmpcnt++;
        int maxcnt = mStroke.getDotCount();
        for (int i = 1; i < maxcnt - 1; i++) {
            pt = mStroke.dots.get(i);
            // Thinning happens only while more than one slot remains beyond the dots kept so far.
            // A dot is dropped only when it is close both to its raw predecessor and to the last
            // kept dot.
            if (maxcnt - 1 - tmpcnt > 1)
                if (Math.abs(pt.x - mStroke.dots.get(i - 1).x) < tresh && Math.abs(pt.y - mStroke.dots.get(i - 1).y) < tresh) {
                    if (Math.abs(pt.x - tmpx) < tresh2 && Math.abs(pt.y - tmpy) < tresh2) {
                        continue;
                    }
                }

            tmpx = tmpxs[tmpcnt] = pt.x;
            tmpy = tmpys[tmpcnt] = pt.y;
            tmpforce = tmpforces[tmpcnt] = mFP[i];
            tmpcnt++;
        }

        // The final dot is added after the loop unconditionally, so the outline reaches the real
        // end of the stroke.
        pt = mStroke.dots.get(maxcnt - 1);
        tmpxs[tmpcnt] = pt.x;
        tmpys[tmpcnt] = pt.y;
        tmpforces[tmpcnt] = pt.force;

        tmpcnt++;

        // The outline uses thickness + 1, one unit wider than the stroke itself.
        float scaled_pen_thickness = getScaledPenThickness(mStroke.thickness + 1, total_scale);

        // first outline
        float double_x = (tmpxs[0] * total_scale) + x + 0.1f;
        float double_y = tmpys[0] * total_scale + y;
        float double_press = tmpforces[0];
        float before_x = tmpxs[1] * total_scale + x + 0.1f;
        float before_y = tmpys[1] * total_scale + y;
        float before_press = tmpforces[1];
        float dx = before_x - double_x;
        float dy = before_y - double_y;
        // length is twice the segment length, so dx/length is half a unit component and each
        // offset equals half the width at that pressure. The 0.0001 keeps coincident dots from
        // dividing by zero.
        float length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
        float x0 = dx / length * scaled_pen_thickness * double_press;
        float y0 = dy / length * scaled_pen_thickness * double_press;
        float x0_neg = -x0;

        int lastcnt = tmpcnt - 1;
        // Each step curves from the previous midpoint past the last kept dot to the next midpoint,
        // offset perpendicular to one side. The first step also draws the rounded start cap.
        for (int i = 2; i < lastcnt; i++) {
            tmpx = (tmpxs[i] * total_scale) + x + 0.1f;
            tmpy = tmpys[i] * total_scale + y;
            tmpforce = tmpforces[i];
            float temp_x = (before_x + tmpx) / 2;
            float temp_y = (before_y + tmpy) / 2;
            float pressure_temp = (before_press + tmpforce) / 2;
            dx = before_x - temp_x;
            dy = before_y - temp_y;
            length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
            float x1 = dx / length * scaled_pen_thickness * pressure_temp;
            float y1 = -(dy / length * scaled_pen_thickness * pressure_temp);

            mDrawPath.rewind();
            float x3 = double_x + y0;
            float y3 = double_y + x0_neg;
            mDrawPath.moveTo(x3, y3);
            mDrawPath.cubicTo(before_x + y0, before_y + x0_neg, before_x + y1, before_y + x1, temp_x + y1, temp_y + x1);
            if (i == 2) {
                float x4 = double_x - y0;
                float y4 = double_y - x0_neg;
                mDrawPath.moveTo(x4, y4);
                mDrawPath.cubicTo(x4 - x0, y4 - y0, x3 - x0, y3 - y0, x3, y3);
            }
            canvas.drawPath(mDrawPath, p);

            // The offset at the new midpoint becomes the start offset of the next piece, so
            // consecutive curves meet.
            x0 = -x1;
            y0 = y1;
            x0_neg = x1;
            before_y = tmpy;
            before_press = tmpforce;
            double_x = temp_x;
            double_y = temp_y;
            before_x = tmpx;
        }

        // second outline
        double_x = (tmpxs[0] * total_scale) + x + 0.1f;
        double_y = tmpys[0] * total_scale + y;
        double_press = tmpforces[0];
        before_x = tmpxs[1] * total_scale + x + 0.1f;
        before_y = tmpys[1] * total_scale + y;
        before_press = tmpforces[1];
        dx = before_x - double_x;
        dy = before_y - double_y;
        length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
        float off_x = dy / length * scaled_pen_thickness * double_press;
        float off_y = -(dx / length * scaled_pen_thickness * double_press);

        // The same midpoint walk on the opposite side. Each piece is drawn from the new midpoint
        // back toward the previous one.
        for (int i = 2; i < lastcnt; i++) {
            tmpx = (tmpxs[i] * total_scale) + x + 0.1f;
            tmpy = tmpys[i] * total_scale + y;
            tmpforce = tmpforces[i];
            float temp_x = (before_x + tmpx) / 2;
            float temp_y = (before_y + tmpy) / 2;
            float pressure_temp = (before_press + tmpforce) / 2;
            dx = before_x - temp_x;
            dy = before_y - temp_y;
            length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
            float next_off_y = dx / length * scaled_pen_thickness * pressure_temp;
            float next_off_x = -(dy / length * scaled_pen_thickness * pressure_temp);

            mDrawPath.rewind();
            mDrawPath.moveTo(temp_x - next_off_x, temp_y - next_off_y);
            mDrawPath.cubicTo(before_x - next_off_x, before_y - next_off_y, before_x - off_x, before_y - off_y, double_x - off_x, double_y - off_y);
            canvas.drawPath(mDrawPath, p);

            before_x = tmpx;
            before_y = tmpy;
            off_x = next_off_x;
            off_y = next_off_y;
            before_press = tmpforce;
            double_x = temp_x;
            double_y = temp_y;
        }

        // end cap joining both outlines
        tmpx = (tmpxs[lastcnt] * total_scale) + x + 0.1f;
        tmpy = tmpys[lastcnt] * total_scale + y;
        tmpforce = tmpforces[lastcnt];
        dx = before_x - tmpx;
        dy = before_y - tmpy;
        length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
        // The cap runs from the last midpoint to the last kept dot on one side, rounds across it
        // with a cubic, and returns along the other side.
        float end_x0 = dx / length * scaled_pen_thickness * tmpforce;
        float end_y0 = dy / length * scaled_pen_thickness * tmpforce;
        float end_y0_neg = -end_y0;

        mDrawPath.rewind();
        mDrawPath.moveTo(double_x + off_x, double_y + off_y);
        float end_top_x = tmpx + end_y0_neg;
        float end_top_y = tmpy + end_x0;
        mDrawPath.cubicTo(before_x + off_x, before_y + off_y, before_x + end_y0_neg, before_y + end_x0, end_top_x, end_top_y);
        float end_bottom_x = tmpx - end_y0_neg;
        float end_bottom_y = tmpy - end_x0;
        mDrawPath.cubicTo(end_top_x - end_x0, end_top_y - end_y0, end_bottom_x - end_x0, end_bottom_y - end_y0, end_bottom_x, end_bottom_y);
        mDrawPath.cubicTo(before_x - end_y0_neg, before_y - end_x0, before_x - off_x, before_y - off_y, double_x - off_x, double_y - off_y);
        canvas.drawPath(mDrawPath, p);
    }

    public void redrawFountainPen(Canvas canvas, float scale, float offset_x, float offset_y, final Strokes s, Paint p) {
        redrawFountainPen(canvas, scale, offset_x, offset_y, s, p, 0);
    }

    /**
     * Draws the stroke as a chain of closed filled pieces, each spanning from one midpoint between
     * dots to the next, so the width follows mFP along the stroke. It needs at least two dots in s
     * and an mFP covering every dot used, and it reads mFP from mStroke even when s is a different
     * stroke.
     */
    public void redrawFountainPen(Canvas canvas, float scale, float offset_x, float offset_y, final Strokes s, Paint p, long untilTime) {
        if (s == null || s.isDelete) {
            return;
        }

        if (mForceColor != -1) {
            p.setColor(mForceColor);
        }

        float start_pressure = s.thickness;
        if (mForceThickness != -1) {
            start_pressure = mForceThickness;
        }
        float scaled_pen_thickness = getScaledPenThickness(start_pressure, scale);

        float start_x = s.dots.get(0).x * scale + offset_x + 0.1f;
        float start_y = s.dots.get(0).y * scale + offset_y;
        float start_press = mFP[0];
        float before_x = s.dots.get(1).x * scale + offset_x + 0.1f;
        float before_y = s.dots.get(1).y * scale + offset_y;
        float before_press = mFP[1];
        float dx = before_x - start_x;
        float dy = before_y - start_y;
        float length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
        float x0 = dx / length * scaled_pen_thickness * start_press;
        float y0 = dy / length * scaled_pen_thickness * start_press;
        float x0_neg = -x0;

        int dotsize;
        // With untilTime set, dotsize counts dots up to the first one later than it, plus four,
        // capped at the dot count. Ten dots with three in time give seven. The return below fires
        // only when the stroke has fewer than two dots.
        if (untilTime != 0) {
            int maxcnt = s.getDotCount();
            dotsize = 4;
            for (int i = 0; i < maxcnt && s.dots.get(i).timestamp <= untilTime; i++) {
                dotsize++;
            }
            if (dotsize > maxcnt) {
                dotsize = maxcnt;
            }
            if (dotsize < 2) {
                return;
            }
        } else {
            dotsize = s.getDotCount();
        }

        int last = dotsize - 1;
        // Each piece has four parts. The top edge curves from the previous midpoint past dot i-1
        // to the new midpoint, a cubic rounds the cap there, the bottom edge curves back, and
        // another cubic rounds the start cap. Swapping y and the negated x of the half-width
        // vector gives the perpendicular offset.
        for (int i = 2; i < last; i++) {
            Dots pt = s.dots.get(i);
            float cur_x = pt.x * scale + offset_x + 0.1f;
            float cur_y = pt.y * scale + offset_y;
            float cur_press = mFP[i];
            float mid_x = (before_x + cur_x) / 2;
            float mid_y = (before_y + cur_y) / 2;
            float mid_press = (before_press + cur_press) / 2;
            dx = before_x - mid_x;
            dy = before_y - mid_y;
            length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
            float x1 = dx / length * scaled_pen_thickness * mid_press;
            float y1 = dy / length * scaled_pen_thickness * mid_press;
            float y1_neg = -y1;

            mDrawPath.rewind();
            float top_x = start_x + y0;
            float top_y = start_y + x0_neg;
            mDrawPath.moveTo(top_x, top_y);
            float mid_top_x = mid_x + y1_neg;
            float mid_top_y = mid_y + x1;
            mDrawPath.cubicTo(before_x + y0, before_y + x0_neg, before_x + y1_neg, before_y + x1, mid_top_x, mid_top_y);
            float mid_bottom_x = mid_x - y1_neg;
            float mid_bottom_y = mid_y - x1;
            mDrawPath.cubicTo(mid_top_x - x1, mid_top_y - y1, mid_bottom_x - x1, mid_bottom_y - y1, mid_bottom_x, mid_bottom_y);
            float bottom_x = start_x - y0;
            float bottom_y = start_y - x0_neg;
            mDrawPath.cubicTo(before_x - y1_neg, before_y - x1, before_x - y0, before_y - x0_neg, bottom_x, bottom_y);
            mDrawPath.cubicTo(bottom_x - x0, bottom_y - y0, top_x - x0, top_y - y0, top_x, top_y);
            canvas.drawPath(mDrawPath, p);

            // The next piece starts at this midpoint with this offset, so neighbouring pieces
            // share an edge and leave no gap.
            x0 = -x1;
            before_y = cur_y;
            x0_neg = x1;
            y0 = y1_neg;
            start_x = mid_x;
            start_y = mid_y;
            before_x = cur_x;
            before_press = cur_press;
        }

        // last segment ends at the last dot itself
        Dots pt = s.dots.get(last);
        float end_x = pt.x * scale + offset_x + 0.1f;
        float end_y = pt.y * scale + offset_y;
        float end_press = mFP[last];
        dx = before_x - end_x;
        dy = before_y - end_y;
        length = ((float) Math.sqrt(dx * dx + dy * dy + 0.0001f)) * 2;
        float x1 = dx / length * scaled_pen_thickness * end_press;
        float y1 = dy / length * scaled_pen_thickness * end_press;
        float y1_neg = -y1;

        // The last piece ends at the last dot itself rather than at a midpoint, with its own
        // rounded end cap.
        mDrawPath.rewind();
        float top_x = start_x + y0;
        float top_y = start_y + x0_neg;
        mDrawPath.moveTo(top_x, top_y);
        float end_top_x = end_x + y1_neg;
        float end_top_y = end_y + x1;
        mDrawPath.cubicTo(before_x + y0, before_y + x0_neg, before_x + y1_neg, before_y + x1, end_top_x, end_top_y);
        float end_bottom_x = end_x - y1_neg;
        float end_bottom_y = end_y - x1;
        mDrawPath.cubicTo(end_top_x - x1, end_top_y - y1, end_bottom_x - x1, end_bottom_y - y1, end_bottom_x, end_bottom_y);
        float bottom_x = start_x - y0;
        float bottom_y = start_y - x0_neg;
        mDrawPath.cubicTo(before_x - y1_neg, before_y - x1, before_x - y0, before_y - x0_neg, bottom_x, bottom_y);
        mDrawPath.cubicTo(bottom_x - x0, bottom_y - y0, top_x - x0, top_y - y0, top_x, top_y);
        canvas.drawPath(mDrawPath, p);
    }

    /**
     * Draws two dashed curves, one either side of the dot path at gap_offset, each following
     * midpoints with quadratic curves. The dash effect set on mDotLinePaint is left there
     * afterwards.
     */
    public void drawSelectStroke2(Canvas c, float scr_scale, float paper_scale, float offset_x, float offset_y, int anicount) {
        if (mStroke == null || mStroke.isDelete)
            return;
        if (mStroke.getDotCount() < 2) return;

        float total_scale = scr_scale * paper_scale;

        DashPathEffect dotline = null;
        if (anicount % 2 == 0)
            dotline = new DashPathEffect(new float[]{10, 10}, 0);
        else dotline = new DashPathEffect(new float[]{10, 10}, 10);

        // Half the on-screen thickness plus one: thickness 4 at scr_scale 2 gives 5.
        float gap_offset = mStroke.thickness * scr_scale / 2 + 1f;
        float gapx = gap_offset;
        float gapy = gap_offset;

        final Paint p = mDotLinePaint;
        p.setColor(0xff0000FF);

        Path path = new Path();

        int dotsize = mStroke.getDotCount();
        // outline on one side of the stroke
        for (int i = 0; i < dotsize; i++) {
            if (i == 0) {
                Dots pt = mStroke.dots.get(i);
                path.reset();
                path.moveTo(pt.x * total_scale + offset_x - gapx, pt.y * total_scale + offset_y - gapy);
            } else {
                Dots pt_p = mStroke.dots.get(i - 1);
                Dots pt_n = mStroke.dots.get(i);
                // The offset side depends on travel direction per axis. For this curve, x
                // increasing gives gapy = -gap, and y increasing gives gapx = +gap; an unchanged
                // coordinate gives zero. The second loop uses the opposite signs.
                if (pt_p.x == pt_n.x) gapy = 0.0f;
                else if (pt_p.x < pt_n.x) gapy = -1f * gap_offset;
                else gapy = gap_offset;
                if (pt_p.y == pt_n.y) gapx = 0.0f;
                else if (pt_p.y > pt_n.y) gapx = -1f * gap_offset;
                else gapx = gap_offset;
                path.quadTo(pt_p.x * total_scale + offset_x + gapx, pt_p.y * total_scale + offset_y + gapy, ((pt_p.x + pt_n.x) / 2) * total_scale + offset_x + gapx, ((pt_p.y + pt_n.y) / 2) * total_scale + offset_y + gapy);
                if (i == dotsize - 1) {
                    path.lineTo(pt_n.x * total_scale + offset_x + gapx, pt_n.y * total_scale + offset_y + gapy);
                }
            }
        }
        p.setPathEffect(dotline);
        c.drawPath(path, p);

        // outline on the other side of the stroke
        gapx = gap_offset;
        gapy = gap_offset;
        for (int i = 0; i < dotsize; i++) {
            if (i == 0) {
                Dots pt = mStroke.dots.get(i);
                path.reset();
                path.moveTo(pt.x * total_scale + offset_x + gapx, pt.y * total_scale + offset_y + gapy);
            } else {
                Dots pt_p = mStroke.dots.get(i - 1);
                Dots pt_n = mStroke.dots.get(i);
                if (pt_p.x == pt_n.x) gapy = 0.0f;
                else if (pt_p.x > pt_n.x) gapy = -1f * gap_offset;
                else gapy = gap_offset;
                if (pt_p.y == pt_n.y) gapx = 0.0f;
                else if (pt_p.y < pt_n.y) gapx = -1f * gap_offset;
                else gapx = gap_offset;
                path.quadTo(pt_p.x * total_scale + offset_x + gapx, pt_p.y * total_scale + offset_y + gapy, ((pt_p.x + pt_n.x) / 2) * total_scale + offset_x + gapx, ((pt_p.y + pt_n.y) / 2) * total_scale + offset_y + gapy);
                if (i == dotsize - 1) {
                    path.lineTo(pt_n.x * total_scale + offset_x + gapx, pt_n.y * total_scale + offset_y + gapy);
                }
            }
        }
        c.drawPath(path, p);
    }

    /**
     * Draws a hollow selection rim. The shape is first drawn wide with the select paint, then
     * drawn again with the CLEAR paint, which empties the pixels inside and leaves only the
     * border. The order matters: the clearing pass must come second to hollow the first.
     */
    public void drawSelectStroke3(Canvas c, float scr_scale, float paper_scale, float offset_x, float offset_y) {
        if (mStroke == null || mStroke.isDelete)
            return;
        if (mStroke.getDotCount() < 2) return;

        float total_scale = scr_scale * paper_scale;

        if (mStroke.getType() == Strokes.StrokeType.Normal) {
            mSelectPaint.setStyle(Paint.Style.STROKE);
            // The rim width scales with screen zoom at 5 * scr_scale.
            mSelectPaint.setStrokeWidth(5 * scr_scale);
            mErasePaint.setStyle(Paint.Style.FILL);
            redrawFountainPen(c, total_scale, offset_x, offset_y, mStroke, mSelectPaint);
            redrawFountainPen(c, total_scale, offset_x, offset_y, mStroke, mErasePaint);
        } else {
            mSelectPaint.setStyle(Paint.Style.STROKE);
            mErasePaint.setStyle(Paint.Style.STROKE);
            if (mStroke.getType() == Strokes.StrokeType.Pen) {
                mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
                mErasePaint.setStrokeCap(Paint.Cap.ROUND);
            } else {
                mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
                mErasePaint.setStrokeCap(Paint.Cap.ROUND);
            }
            // Non-normal strokes use the polyline. The select pass is widened by 5 * scr_scale and
            // keeps its own colour, while the erase pass uses the plain width.
            redrawWriteStroke(c, scr_scale, paper_scale, offset_x, offset_y, mSelectPaint, (int) (5 * scr_scale), 0);
            redrawWriteStroke(c, scr_scale, paper_scale, offset_x, offset_y, mErasePaint);
        }
    }

    public void redrawWriteStroke(Canvas canvas, float scale, float paperScale, float x, float y, Paint p) {
        redrawWriteStroke(canvas, scale, paperScale, x, y, p, 0, 0);
    }

    /**
     * Draws the stroke as one constant-width smoothed polyline. A caller-supplied paint is used as
     * given; otherwise the paint is chosen by stroke type.
     */
    public void redrawWriteStroke(Canvas canvas, float scale, float paperScale, float x, float y, Paint p, int addThickness, long untilTime) {
        if (mStroke == null || mStroke.isDelete)
            return;
        if (mStroke.getDotCount() < 2) return;

        Paint pp;
        Strokes s = mStroke;

        if (p != null) {
            pp = p;
        } else if (s.getType() == Strokes.StrokeType.Normal) {
            pp = mFountainPaint;
        } else if (mStroke.getType() == Strokes.StrokeType.Pen) {
            pp = mPencilPaint;
        } else if (mStroke.getType() == Strokes.StrokeType.Highlight) {
            pp = mWritePaint;
        } else {
            pp = null;
        }

        float total_scale = scale * paperScale;
        Path path = new Path();
        Dots pt, pt_n;

        int dotsize = s.getDotCount();

        // A quadratic curve runs through the midpoints, with each raw dot as its control point,
        // and ends with a straight line to the last dot. Interior dots shape the curve without
        // lying on it.
        for (int i = 0; i < dotsize; i++) {
            if (i == 0) {
                pt = s.dots.get(i);
                path.reset();
                path.moveTo(pt.x * total_scale + x, pt.y * total_scale + y);
            } else {
                pt = s.dots.get(i - 1);
                pt_n = s.dots.get(i);
                path.quadTo(pt.x * total_scale + x, pt.y * total_scale + y, ((pt.x + pt_n.x) / 2) * total_scale + x, ((pt.y + pt_n.y) / 2) * total_scale + y);
                if (i == dotsize - 1) {
                    path.lineTo(pt_n.x * total_scale + x, pt_n.y * total_scale + y);
                } else if (untilTime != 0 && pt_n.timestamp > untilTime) {
                    path.lineTo(pt.x * total_scale + x, pt.y * total_scale + y);    // last line
                    break;
                }
            }
        }

        // With addThickness 0 the paint takes the stroke's colour. A widened selection pass keeps
        // the caller's colour.
        if (addThickness == 0) {
            pp.setColor(s.color);
        }

        if (mForceColor != -1) {
            pp.setColor(mForceColor);
        }

        float start_pressure = s.thickness;
        if (mForceThickness != -1) {
            start_pressure = mForceThickness;
        }
        float scaled_pen_thickness = getScaledPenThickness(start_pressure, total_scale);
        // The width is the same along the whole path, using the full-pressure factor for force
        // 0xFF.
        float p0 = getPressureFactor(0xFF);

        NLog.d("redrawHighlight scale=" + total_scale + "s.mThickness=" + s.thickness + "t_scale=" + scale + "scaled_pen_thickness=" + scaled_pen_thickness + "scaled_pen_thickness * p0=" + (scaled_pen_thickness * p0) + ",mForceColor=" + mForceColor + ",mForceThickness=" + mForceThickness);
        pp.setStrokeWidth(scaled_pen_thickness * p0 + addThickness);
        canvas.drawPath(path, pp);
    }

    public void drawSimple(Canvas canvas, float scr_scale, float paper_scale, float offset_x, float offset_y) {
        float x0, y0;

        if (mStroke == null || mStroke.isDelete) {
            return;
        }

        Strokes s = mStroke;
        Dots pt, pt_before;
        // A fresh paint is allocated on each call, so the shared paints are left untouched.
        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);
        if (mForceColor != -1) {
            p.setColor(mForceColor);
        } else {
            p.setColor(s.color);
        }

        float thickness = s.thickness;
        if (mForceThickness != -1) {
            thickness = mForceThickness;
        }

        float total_scale = scr_scale * paper_scale;
        int dotsize = mStroke.getDotCount();
        float scaled_pen_thickness = getScaledPenThickness(thickness, total_scale);

        if (dotsize > 1) {
            pt_before = s.dots.get(0);
            float x;
            float y;

            Path path = new Path();
            x = pt_before.x * total_scale + offset_x;
            y = pt_before.y * total_scale + offset_y;
            path.moveTo(x, y);

            float pressure = 0;
            pressure = pt_before.force;
            float bestForce = pressure;

            // Plain straight segments between dots, with the width taken from the largest raw
            // force found along the way.
            for (int i = 1; i < dotsize; i++) {
                pt = s.dots.get(i);
                path.lineTo(pt.x * total_scale + offset_x, pt.y * total_scale + offset_y);
                if (bestForce < pt.force) {
                    bestForce = pt.force;
                }
            }

            p.setStrokeWidth(scaled_pen_thickness * bestForce);
            canvas.drawPath(path, p);
        } else {
            // A single dot becomes a zero-length line, which the round cap turns into a dot as
            // wide as the stroke. An empty stroke returns after only setting the width.
            float pt_last_force = 0;
            if (dotsize != 0) {
                Dots pt_last = s.dots.get(dotsize - 1);
                pt_last_force = pt_last.force;
            }
            p.setStrokeWidth(scaled_pen_thickness * pt_last_force);
            if (dotsize == 0) return;
            pt_before = s.dots.get(0);  // 1st point
            x0 = pt_before.x * total_scale + offset_x;
            y0 = pt_before.y * total_scale + offset_y;
            canvas.drawLine(x0, y0, x0, y0, p);
        }
    }

    private void drawSimplePaperStroke(Canvas canvas, Strokes s, Paint p,
                                       float zoomScale, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, float noteTranslationX, float noteTranslationY,
                                       boolean isSelected, long untilTime, Bitmap targetBitmap) {
        if (s == null || s.isDelete) {
            return;
        }

        // The NDK path is built once and cached on the stroke. A null result, for an off-screen
        // stroke, is not cached, so it is tried again on the next call. A path cut at untilTime is
        // built on each call and not kept.
        if (untilTime != 0) {
            s.clearPath();
        }
        if (s.path == null) {     // initialize
            s.isLine = false;
            s.path = makePathSimplePaperStrokeWithNDK(s, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY, untilTime);
        }

        if (s.path == null) {
            return;
        }

        if (mForceColor != -1) {
            p.setColor(mForceColor);
        } else {
            p.setColor(s.color);
        }

        // The stroke's transform is saved before and restored after drawing, so the transform
        // applied for this draw does not stay on a selected stroke.
        if (isSelected) {
            s.saveTransform();
        }

        s.setTransform(noteTranslationX, noteTranslationY, zoomScale);
        canvas.drawPath(s.path, p);

        if (isSelected) {
            s.restoreTransform();
        }
        if (untilTime != 0) {
            s.clearPath();
        }
    }

    /**
     * Tests screen visibility by default before building the path.
     */
    public Path makePathSimplePaperStrokeWithNDK(Strokes s, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, long untilTime) {
        return makePathSimplePaperStrokeWithNDK(s, paperScale, pageWidth, pageHeight, noteOffsetX, noteOffsetY, untilTime, true);
    }

    @Nullable
    public Path makePathSimplePaperStrokeWithNDK(Strokes s, float paperScale, float pageWidth, float pageHeight, float noteOffsetX, float noteOffsetY, long untilTime, boolean checkBoundary) {
        if (s.isDelete || s.dots == null) {
            return null;
        }

        Dots p;
        float thickness = s.thickness;

        if (mForceThickness != -1) {
            thickness = mForceThickness;
        }

        List<Dots> drawingDots = new ArrayList<>();
        List<Float> dots_list = new ArrayList<>();

        if (checkBoundary) {
            boolean isOutOfBoundary = true;

            // Page bounds in paper units: the offsets are divided by paperScale, and the far edges
            // are the page size minus the offset.
            float offsetX = noteOffsetX / paperScale;
            float offsetY = noteOffsetY / paperScale;
            RectF pageBound = new RectF(offsetX, offsetY, (pageWidth - noteOffsetX) / paperScale, (pageHeight - noteOffsetY) / paperScale);
            RectF screenBound = calcScreenBound(pageBound);
            NMatrix matrix = null;

            if (s.matrix != null) {
                // The matrix is taken at unit scale so transformed dots stay in paper units for
                // the bounds test.
                matrix = s.matrix.getScreenMatrix(1f, 1f);
            }

            // the stroke is skipped when none of its dots lies on the visible screen area
            for (Dots rawDots : s.dots) {
                float x, y;

                if (matrix == null) {
                    x = rawDots.x + offsetX;
                    y = rawDots.y + offsetY;
                } else {
                    PointF matrixPoint = matrix.transform(rawDots.x, rawDots.y);
                    x = matrixPoint.x + offsetX;
                    y = matrixPoint.y + offsetY;
                }

                if (screenBound.contains(x, y)) {
                    isOutOfBoundary = false;
                    break;
                }
            }

            if (isOutOfBoundary) {
                return null;
            }
        }

        for (Dots dots : s.dots) {
            p = dots;
            // With untilTime set, the path stops at the first dot later than untilTime.
            if (untilTime != 0 && p.timestamp > untilTime) {
                break;
            }
            dots_list.add(p.x * paperScale);
            dots_list.add(p.y * paperScale);
            dots_list.add((float) p.force);
        }

        if (dots_list.size() == 0) {
            return null;
        }

        float[] prepared_list = new float[dots_list.size()];
        int index = 0;

        for (float f : dots_list) {
            prepared_list[index++] = f;
        }

        float[] refined = null;
        // The result is read as consecutive seven-float records; a trailing partial record would
        // be dropped by the integer division.
        refined = renderer.prepareStroke(prepared_list, paperScale, thickness);
        // each refined dot is x, y, inX, inY, outX, outY, force
        int sampledSize = refined.length / 7;

        for (int i = 0; i < sampledSize; i++) {
            Dots dots = new Dots();
            int baseId = i * 7;
            dots.x = refined[baseId];
            dots.y = refined[baseId + 1];
            dots.inX = refined[baseId + 2];
            dots.inY = refined[baseId + 3];
            dots.outX = refined[baseId + 4];
            dots.outY = refined[baseId + 5];
            // The native force comes back as a float and is truncated to an int here.
            dots.force = (int) refined[baseId + 6];
            drawingDots.add(dots);
        }

        Path path = makeBezierPath(drawingDots, thickness, paperScale);
        // The stroke matrix is applied at paperScale because the outline is already in scaled
        // units. The translation comes last, so the offset is not scaled or rotated by the stroke
        // matrix.
        if (s.matrix != null) {
            path.transform(s.matrix.getScreenMatrix(paperScale, paperScale));
        }
        path.transform(NMatrix.createTranslation(noteOffsetX, noteOffsetY));
        return path;
    }

    /**
     * Builds a rectangle with the display's aspect ratio that covers pageBound and is centred on
     * it. A 600x800 page on a 1080x1920 display gives zoom max(0.556, 0.417) = 0.556, so the
     * rectangle is 600x1066.7, shifted up by 133.3.
     */
    private RectF calcScreenBound(RectF pageBound) {
        float width = pageBound.width();
        float height = pageBound.height();

        WindowManager wm = (WindowManager) NeoNoteApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        float zoomScale = Math.max(width / size.x, height / size.y);
        float zoomedScreenWidth = size.x * zoomScale;
        float zoomedScreenHeight = size.y * zoomScale;

        RectF screenRect = new RectF(0, 0, zoomedScreenWidth, zoomedScreenHeight);
        screenRect.offset(pageBound.left - (zoomedScreenWidth - width) / 2, pageBound.top - (zoomedScreenHeight - height) / 2);
        return screenRect;
    }

    /**
     * The refined list holds two sides of the outline: the first half is one edge and the second
     * half the other, paired index by index. Consecutive pairs form closed quads, with round caps
     * at both ends.
     */
    private Path makeBezierPath(List<Dots> dots, float thicknessParam, float paperScale) {
        float maxThickness = thicknessParam / 10f;
        maxThickness = maxThickness * paperScale;

        Path path = new Path();
        Dots dots1, dots2;
        float width0;
        float tx, ty;

        if (dots.size() == 1) {
            Dots firstDots = dots.get(0);
            // A single record becomes a circle whose force is floored at 128. Thickness 20 at
            // paperScale 1 gives maxThickness 2; force 255 gives width 3, radius 1.5, and force 50
            // is treated as 128.
            float forceFactor = (firstDots.force < 128) ? 128.0f : firstDots.force;
            width0 = maxThickness * (forceFactor / 255.0f) * 1.5f;
            path.addCircle(firstDots.x, firstDots.y, width0 / 2f, Path.Direction.CCW);
        } else {
            // the first half of the dots is one side of the outline, the second half the other side
            int centerIndex = dots.size() / 2;
            dots1 = dots.get(0);
            dots2 = dots.get(centerIndex);
            // The start cap's width comes from the average force of the first record and its
            // partner on the other side.
            float force = (dots1.force + dots2.force) / 2.0f / 255.0f;
            width0 = maxThickness * force * 1.5f;
            float width = dots1.getDistance(dots2, width0);

            tx = (dots1.x + dots2.x) / 2;
            ty = (dots1.y + dots2.y) / 2;
            path.addCircle(tx, ty, width / 2f, Path.Direction.CW);
            // Each step draws one quad: a cubic along the first side using out and in controls, a
            // line across, a cubic back along the second side, and a line closing it.
            for (int i = 1; i < centerIndex; i++) {
                Dots dots3 = dots.get(i);
                Dots dots4 = dots.get(centerIndex + i);
                path.moveTo(dots1.x, dots1.y);
                path.cubicTo(dots1.outX, dots1.outY, dots3.inX, dots3.inY, dots3.x, dots3.y);
                path.lineTo(dots4.x, dots4.y);
                path.cubicTo(dots4.inX, dots4.inY, dots2.outX, dots2.outY, dots2.x, dots2.y);
                path.lineTo(dots1.x, dots1.y);
                dots1 = dots3;
                dots2 = dots4;
            }

            // The end cap uses the last pair reached by the loop, sized the same way as the start
            // cap.
            width0 = maxThickness * ((dots1.force + dots2.force) / 2.0f / 255.0f) * 1.5f;
            width = dots1.getDistance(dots2, width0);

            tx = (dots1.x + dots2.x) / 2;
            ty = (dots1.y + dots2.y) / 2;
            path.addCircle(tx, ty, width / 2f, Path.Direction.CW);
        }

        return path;
    }
}
