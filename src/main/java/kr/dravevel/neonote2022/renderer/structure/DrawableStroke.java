package kr.dravevel.neonote2022.renderer.structure;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;

import kr.dravevel.neonote2022.renderer.global.GlobalValue;

/**
 * A stroke held as plain point arrays (x, y, raw pressure) for drawing with a fountain-pen
 * outline. mFP keeps the pressure factor of each point (as StrokeDrawer uses it), mN the point
 * count.
 */
public class DrawableStroke {
    public int mPenType;
    public int mPenThickness;
    public int mPenColor;

    public float[] mX;
    public float[] mY;
    public int[] mP;
    public float[] mFP;
    public int mN;

    protected int mDrawnPointIdx = 0;

    protected final Path mDrawPath = new Path();
    protected final Paint mFountainPaint = new Paint();
    protected Paint mDebugLinePaint;
    protected Paint mDebugCirclePaint;

    public DrawableStroke() {
        initPaints();
    }

    /**
     * Copies points startIdx (inclusive) to endIdx (exclusive) of the given arrays.
     */
    public DrawableStroke(int pen_type, int pen_thickness, int pen_color, float[] x, float[] y, int[] p, int startIdx, int endIdx) {
        this.mPenType = pen_type;
        this.mPenThickness = pen_thickness;
        this.mPenColor = pen_color;
        this.mX = Arrays.copyOfRange(x, startIdx, endIdx);
        this.mY = Arrays.copyOfRange(y, startIdx, endIdx);
        this.mP = Arrays.copyOfRange(p, startIdx, endIdx);
        this.mN = endIdx - startIdx;

        // The pressure tables are filled when GlobalValue is first created.
        GlobalValue.getInstance();
        this.mFP = new float[this.mN];
        for (int i = 0; i < this.mN; i++) {
            int force = Math.max(0, Math.min(255, this.mP[i]));
            this.mFP[i] = StrokeDrawer.getPressureFactor(force);
        }
        initPaints();
    }

    private void initPaints() {
        mDebugLinePaint = GlobalValue.getInstance().mDebugLinePaint;
        mDebugCirclePaint = GlobalValue.getInstance().mDebugCirclePaint;

        mFountainPaint.setColor(mPenColor);
        mFountainPaint.setStrokeCap(Paint.Cap.ROUND);
        mFountainPaint.setStyle(Paint.Style.FILL);
        mFountainPaint.setAntiAlias(true);
    }

    public static float getScaledPenThickness(int penThickness, float zoom) {
        return StrokeDrawer.getScaledPenThickness(penThickness, zoom);
    }
}
