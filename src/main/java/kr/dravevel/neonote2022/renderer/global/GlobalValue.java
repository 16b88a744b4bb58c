/*
 * Holds process-wide rendering settings behind a lazily created singleton. The first getInstance
 * call runs the constructor, which styles the two debug paints and builds the 256-entry pressure
 * lookup tables. The tables are static, so the static getters read whatever
 * initPressureRecalculatorFactors last built, and setPressureFactor changes which arrays they
 * point at. modifyFactor separately samples a cubic Bezier into a static buffer and resamples it
 * into its own 256-entry table, logging every entry.
 */
package kr.dravevel.neonote2022.renderer.global;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.HashMap;

import kr.dravevel.sdk.util.NLog;

public class GlobalValue {
    private static GlobalValue instance;
    /**
     * Chooses which branch rewrites the strong table in initPressureRecalculatorFactors. It is
     * read only while the tables are built, so a change takes effect only after that method runs
     * again.
     */
    public static int lineProfile = 5;
    public HashMap<String, Integer> penColorMap = new HashMap();
    public HashMap<String, Integer> penThicknessMap = new HashMap();
    private static float[] mPressureFactorStrong_F100e = new float[256];
    private static float[] mPressureFactor_F100e = new float[256];
    private static float[] mPressureFactorStrong_F110 = new float[256];
    private static float[] mPressureFactor_F110 = new float[256];
    private static float[] mModifyPressureFactor = new float[256];
    /**
     * These are the active tables read by the getters. Both stay null until
     * initPressureRecalculatorFactors runs, so calling a getter before getInstance or that method
     * throws NullPointerException.
     */
    private static float[] mPressureFactorStrong;
    private static float[] mPressureFactor;
    /**
     * Scratch buffer reused by every modifyFactor call. Its length must be at least the sample
     * count that method passes to ComputeBezier, and modifyFactor is synchronized so concurrent
     * calls do not interleave writes to it.
     */
    private static PointF[] pCurve = new PointF[2000];
    public int gPenType = 0;
    public int gPenAlpha = 255;
    public static final int MAX_STROKE_POINTS = 1024;
    public Paint mDebugLinePaint = new Paint();
    public Paint mDebugCirclePaint = new Paint();
    private GlobalValue() {
        this.initDrawingFactors();
        initPressureRecalculatorFactors();
    }

    /**
     * tp must be 0 to 255, one slot per raw pressure value; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static float getPressureFactor(int tp) {
        return mPressureFactor[tp];
    }

    public static float getPressureFactorStrong(int tp) {
        return mPressureFactorStrong[tp];
    }

    /**
     * Points the plain getter at the identity table, where entry i equals i, and the strong getter
     * at the profile table. This undoes the sharing set up at the end of
     * initPressureRecalculatorFactors.
     */
    public void setPressureFactor() {
        mPressureFactor = mPressureFactor_F110;
        mPressureFactorStrong = mPressureFactorStrong_F110;
    }

    public static void initPressureRecalculatorFactors() {
        for(int i = 0; i < 256; ++i) {
            float p1;
            // Step value for the F100e plain table: for i = 150, p1 is 0.5 and the entry becomes
            // (int)(255 * 0.5) = 127.
            if (i < 60) {
                p1 = 0.1F;
            } else if (i < 100) {
                p1 = 0.2F;
            } else if (i < 120) {
                p1 = 0.3F;
            } else if (i < 140) {
                p1 = 0.4F;
            } else if (i < 165) {
                p1 = 0.5F;
            } else if (i < 180) {
                p1 = 0.7F;
            } else if (i < 190) {
                p1 = 0.8F;
            } else {
                p1 = 0.95F;
            }

            // Square-root curve: i = 100 gives 160, and i = 255 gives about 255.5.
            mPressureFactorStrong_F100e[i] = 16.0F * (float)Math.sqrt(i);
            mPressureFactor_F100e[i] = (int)(255.0F * p1);
            // Default strong curve in integer arithmetic, for example i = 100 gives 200 / 3 = 66.
            // Any lineProfile from 1 to 6 overwrites it below.
            if (i < 50) {
                mPressureFactorStrong_F110[i] = 30.0F;
            } else {
                mPressureFactorStrong_F110[i] = i * 2 / 3;
            }

            int j;
            if (lineProfile == 1) {
                j = i * 2;
                mPressureFactorStrong_F110[i] = (float)j;
                if (j > 255) {
                    mPressureFactorStrong_F110[i] = 255.0F;
                }
            } else if (lineProfile == 2) {
                if (i < 50) {
                    mPressureFactorStrong_F110[i] = 50.0F;
                } else {
                    mPressureFactorStrong_F110[i] = (float)i;
                }
            } else if (lineProfile == 3) {
                if (i < 50) {
                    mPressureFactorStrong_F110[i] = 25.0F;
                } else {
                    mPressureFactorStrong_F110[i] = (float)(i / 2);
                }
            } else if (lineProfile == 4) {
                if (i < 50) {
                    mPressureFactorStrong_F110[i] = 100.0F;
                } else {
                    mPressureFactorStrong_F110[i] = (float)(i * 2);
                }
            } else if (lineProfile == 5) {
                // Integer halving plus 30: i = 0 gives 30, i = 100 gives 80 and i = 255 gives 157.
                mPressureFactorStrong_F110[i] = (float)(i / 2 + 30);
            } else if (lineProfile == 6) {
                mPressureFactorStrong_F110[i] = (float)(i * 2 / 3 + 30);
            }

            mPressureFactor_F110[i] = (int)((float)i);
        }

        // Both active tables share one array here, so the two getters return the same values until
        // setPressureFactor is called.
        mPressureFactorStrong = mPressureFactor = mPressureFactorStrong_F110;
    }

    private void initDrawingFactors() {
        this.mDebugLinePaint.setStrokeWidth(0.1F);
        this.mDebugLinePaint.setColor(Color.BLACK);
        this.mDebugLinePaint.setAlpha(255);
        this.mDebugLinePaint.setAntiAlias(true);
        this.mDebugCirclePaint.setColor(Color.RED);
        this.mDebugCirclePaint.setStyle(Paint.Style.FILL);
        this.mDebugCirclePaint.setDither(false);
        this.mDebugCirclePaint.setAntiAlias(true);
        this.mDebugCirclePaint.setAlpha(110);
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two copies.
     */
    public static synchronized GlobalValue getInstance() {
        if (instance == null) {
            instance = new GlobalValue();
        }

        return instance;
    }

    /**
     * The control points are the first point, then the second point twice, then the third, so the
     * middle point pulls the curve with double weight. Curve x serves as the table index and y as
     * its value. Each sample whose x passes the next slot fills that slot with the y of whichever
     * neighbouring sample lies nearer, capped at 255.
     */
    public static synchronized void modifyFactor(int cPX1, int cPY1, int cPX2, int cPY2, int cPX3, int cPY3) {
        PointF[] cp = new PointF[]{new PointF((float)cPX1, (float)cPY1), new PointF((float)cPX2, (float)cPY2), new PointF((float)cPX2, (float)cPY2), new PointF((float)cPX3, (float)cPY3)};
        int pointsRemaining = 2000;
        ComputeBezier(cp, pointsRemaining, pCurve);
        int idx = 0;
        int lastx = 0;

        int i;
        for(i = 0; i < pCurve.length; ++i) {
            // The final sample always writes slot 255, whichever slots the walk has reached.
            if (i == pCurve.length - 1) {
                mModifyPressureFactor[255] = pCurve[i].y;
                if (mModifyPressureFactor[255] > 255.0F) {
                    mModifyPressureFactor[255] = 255.0F;
                }
            } else if ((float)idx < pCurve[i].x) {
                if (Math.abs(pCurve[lastx].x - (float)idx) > Math.abs(pCurve[i].x - (float)idx)) {
                    mModifyPressureFactor[idx] = pCurve[i].y;
                } else {
                    mModifyPressureFactor[idx] = pCurve[lastx].y;
                }

                if (mModifyPressureFactor[idx] > 255.0F) {
                    mModifyPressureFactor[idx] = 255.0F;
                }

                ++idx;
                if (idx > 255) {
                    idx = 255;
                }
            } else {
                // lastx tracks the latest sample whose x has not yet passed idx, for the
                // nearest-neighbour comparison.
                lastx = i;
            }
        }

        for(i = 0; i < mModifyPressureFactor.length; ++i) {
            NLog.d("test mPressureFactor" + i + ":" + mModifyPressureFactor[i]);
        }

    }

    /**
     * Evaluates the cubic in power form: C = 3(P1 - P0), B = 3(P2 - P1) - C, A = P3 - P0 - C - B,
     * giving A t³ + B t² + C t + P0. So t = 0 yields P0 and t = 1 yields P3.
     */
    private static PointF PointOnCubicBezier(PointF[] cp, float t) {
        PointF p = new PointF();
        float ax = cp[1].x - cp[0].x;
        float ay = cp[1].y - cp[0].y;
        float bx = cp[2].x - cp[1].x;
        float by = cp[2].y - cp[1].y;
        float tSquared = t * t;
        float tCubed = t * t * t;
        float dx = cp[0].x;
        float dy = cp[0].y;
        float Cx = 3.0F * ax;
        float Cy = 3.0F * ay;
        float Bx = 3.0F * bx - Cx;
        float By = 3.0F * by - Cy;
        float Ax = cp[3].x - cp[0].x - Cx - Bx;
        float Ay = cp[3].y - cp[0].y - Cy - By;
        p.x = Ax * tCubed + Bx * tSquared + Cx * t + dx;
        p.y = Ay * tCubed + By * tSquared + Cy * t + dy;
        return p;
    }

    private static void ComputeBezier(PointF[] cp, int numberOfPoints, PointF[] curve) {
        // A spacing of 1/(n - 1) puts the first sample at t = 0 and the last at t = 1.
        // numberOfPoints must be at least 2 and no larger than curve.length.
        float dt = 1.0F / (float)(numberOfPoints - 1);

        for(int i = 0; i < numberOfPoints; ++i) {
            curve[i] = PointOnCubicBezier(cp, (float)i * dt);
        }

    }
}
