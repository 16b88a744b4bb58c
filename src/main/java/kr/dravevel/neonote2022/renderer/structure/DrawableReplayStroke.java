/*
 * Replays a stroke one time window at a time. It keeps a per-point timestamp array beside the
 * parent stroke data and converts a time window into point indices by binary search. Only those
 * points are drawn, by one of three renderers, and the returned next index is stored in
 * mDrawnPointIdx. The fountain-pen renderer builds each piece from the previous piece's edge
 * state, so the starting index decides how that state is rebuilt.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.graphics.Canvas;

import java.util.Arrays;

public class DrawableReplayStroke extends DrawableStroke {
    public long[] mTS;

    public DrawableReplayStroke() {
    }

    public DrawableReplayStroke(int pen_type, int pen_thickness, int pen_color, float[] x, float[] y, int[] p, long[] ts, int startIdx, int endIdx) {
        super(pen_type, pen_thickness, pen_color, x, y, p, startIdx, endIdx);
        // Holds timestamps for input positions startIdx to endIdx - 1, renumbered from 0. They
        // must ascend for the binary searches below.
        this.mTS = Arrays.copyOfRange(ts, startIdx, endIdx);
        this.mDrawnPointIdx = 0;
    }

    /**
     * Needs mN between 1 and mTS.length, or the index is out of range.
     */
    public long getLastTimeStamp() {
        return this.mTS[this.mN - 1];
    }

    /**
     * An exact hit returns that index; otherwise the result is the first index with a later
     * timestamp. For {10, 20, 30}, ts 15 gives 1 and ts 40 gives 3, one past the end. With
     * duplicate timestamps, any one of the equal indices may come back.
     */
    private int getMinIdxAfterTS(long ts) {
        int idx = Arrays.binarySearch(this.mTS, ts);
        return idx < 0 ? -idx - 1 : idx;
    }

    private int getMaxIdxBeforeTS(long ts) {
        // For an absent ts this returns insertion-1, the last index with timestamp < ts, and 0
        // when ts lies before the first timestamp: for {10,20,30} and ts 15, the result is 0.
        // For an exact hit on 20, the result is 1.
        int idx = Arrays.binarySearch(this.mTS, ts);
        return idx < 0 ? Math.max(-idx - 2, 0) : idx;
    }

    /**
     * ts_endBefore maps to the last index at or before it, so an exact match lands on that point's
     * own index.
     */
    public void drawStroke_fromTStoTS(Canvas canvas, float zoom, float dx, float dy, boolean bDebugMode, long ts_startFrom, long ts_endBefore) {
        this.mDrawnPointIdx = this.drawStroke_fromIDXtoIDX(canvas, zoom, dx, dy, bDebugMode, this.getMinIdxAfterTS(ts_startFrom), this.getMaxIdxBeforeTS(ts_endBefore));
    }

    public int drawStroke_fromIDXtoIDX(Canvas canvas, float zoom, float dx, float dy, boolean bDebugMode, int idx_startFrom, int idx_endBefore) {
        // Debug mode takes precedence. Otherwise, strokes under 3 points use plain segments,
        // because the fountain-pen path reads points 0 and 1 whenever it starts near the front.
        return bDebugMode ? this.drawWithLineAndCircle_IDX(canvas, zoom, dx, dy, idx_startFrom, idx_endBefore) : (this.mN < 3 ? this.drawWithStraightLine_IDX(canvas, zoom, dx, dy, idx_startFrom, idx_endBefore) : this.drawFountainPen_IDX(canvas, zoom, dx, dy, idx_startFrom, idx_endBefore));
    }

    private int drawWithStraightLine_IDX(Canvas canvas, float zoom, float dx, float dy, int idx_startFrom, int idx_endBefore) {
        float currentPenFactor = getScaledPenThickness(this.mPenThickness, zoom);
        mFountainPaint.setStrokeWidth(currentPenFactor);
        // An end index of 0 draws a zero-length line at that single point and reports 1 as the
        // next index.
        if (idx_endBefore < 1) {
            float endX = this.mX[idx_endBefore] * zoom + dx;
            float endY = this.mY[idx_endBefore] * zoom + dy;
            canvas.drawLine(endX, endY, endX, endY, mFountainPaint);
            return 1;
        } else {
            // Joins consecutive points from idx_startFrom through idx_endBefore - 1. For 0 and 2,
            // only segment 0-1 is drawn and 3 is returned.
            for (int i = idx_startFrom + 1; i < idx_endBefore; ++i) {
                canvas.drawLine(this.mX[i - 1] * zoom + dx, this.mY[i - 1] * zoom + dy, this.mX[i] * zoom + dx, this.mY[i] * zoom + dy, this.mFountainPaint);
            }

            return idx_endBefore + 1;
        }
    }

    private int drawWithLineAndCircle_IDX(Canvas canvas, float zoom, float dx, float dy, int idx_startFrom, int idx_endBefore) {
        float maxRadius = 32.0F;
        // Line width is zoom / 32 capped at 1: zoom 16 gives 0.5, and zoom 64 gives 1.
        float sw = zoom / maxRadius;
        if (sw > 1.0F) {
            sw = 1.0F;
        }

        this.mDebugLinePaint.setStrokeWidth(sw);

        int i;
        for (i = idx_startFrom; i < idx_endBefore - 1; ++i) {
            canvas.drawLine(this.mX[i] * zoom + dx, this.mY[i] * zoom + dy, this.mX[i + 1] * zoom + dx, this.mY[i + 1] * zoom + dy, this.mDebugLinePaint);
        }
        // The base radius is zoom / 8 capped at 32. Each circle scales it by p / 256 * 0.5 + 0.5,
        // so p 0 gives half of b and p 255 just under b. At zoom 8, b is 1 and p 128 gives 0.75.
        float b = zoom / 8.0F;
        if (b > maxRadius) {
            b = maxRadius;
        }

        // circles are drawn on every other point only
        for (i = idx_startFrom; i < idx_endBefore; i += 2) {
            canvas.drawCircle(this.mX[i] * zoom + dx, this.mY[i] * zoom + dy, ((float) this.mP[i] / 256.0F * 0.5F + 0.5F) * b, this.mDebugCirclePaint);
        }
        return  idx_endBefore + 1;
    }

    /**
     * Fills one closed piece per point, each running from the midpoint of one point pair to the
     * next and bending through the shared point. Edge offsets are (dirY, -dirX) / (2 * length) *
     * factor * pressure, so the half-width is factor * pressure / 2. For points (0,0), (10,0),
     * (20,0) with factor 4 and pressure 1, the edges lie at y = -2 and y = 2.
     */
    private int drawFountainPen_IDX(Canvas canvas, float zoom, float dx, float dy, int idx_startFrom, int idx_endBefore) {
        float currentPenFactor = getScaledPenThickness(this.mPenThickness, zoom);

        float m_X;
        float m_Y;
        float m_P;
        float head_X;
        float head_Y;
        float offsetX;
        float offsetY;
        float tailX;
        // Near the front, the first piece starts at point 0 itself, uses point 0's pressure, and
        // the loop resumes at index 2. Later starts rebuild head from the midpoint of the two
        // preceding points, matching the state the loop holds on reaching that index.
        if (idx_startFrom < 2) {
            head_X = this.mX[0] * zoom + dx + 0.1F;
            head_Y = this.mY[0] * zoom + dy;
            float head_P = this.mFP[0];
            m_X = this.mX[1] * zoom + dx + 0.1F;
            m_Y = this.mY[1] * zoom + dy;
            m_P = this.mFP[1];
            float _X = m_X - head_X;
            float _Y = m_Y - head_Y;
            // The 1.0E-4F term keeps the length above zero when two points coincide, so the
            // divisions below never divide by zero.
            float distance = (float) Math.sqrt(_X * _X + _Y * _Y + 1.0E-4F);
            distance *= 2.0F;

            // (tailX, offsetX) is the offset turned to point forward along the stroke. Each
            // piece's closing cubicTo subtracts it, so the start end bulges backward instead of
            // ending in a straight cut.
            tailX = _X / distance * currentPenFactor * head_P;
            offsetY = -tailX;
            offsetX = _Y / distance * currentPenFactor * head_P;

            idx_startFrom = 2;
        } else {
            float l_X = this.mX[idx_startFrom - 2] * zoom + dx + 0.1F;
            float l_Y = this.mY[idx_startFrom - 2] * zoom + dy;
            float l_P = this.mFP[idx_startFrom - 2];
            m_X = this.mX[idx_startFrom - 1] * zoom + dx + 0.1F;
            m_Y = this.mY[idx_startFrom - 1] * zoom + dy;
            m_P = this.mFP[idx_startFrom - 1];
            head_X = (l_X + m_X) / 2.0F;
            head_Y = (l_Y + m_Y) / 2.0F;
            float head_P = (l_P + m_P) / 2.0F;
            float headX = l_X - head_X;
            float headY = l_Y - head_Y;
            float lastDistance = (float) Math.sqrt(headX * headX + headY * headY + 1.0E-4F);
            lastDistance *= 2.0F;

            offsetY = headX / lastDistance * currentPenFactor * head_P;
            offsetX = -(headY / lastDistance * currentPenFactor * head_P);
            tailX = -offsetY;
        }

        // the last point is left for the end cap below
        int lastIdx;
        if (idx_endBefore == this.mN - 1) {
            lastIdx = idx_endBefore - 1;
        } else {
            lastIdx = idx_endBefore;
        }

        while (idx_startFrom < lastIdx) {
            float r_X = this.mX[idx_startFrom] * zoom + dx + 0.1F;
            float r_Y = this.mY[idx_startFrom] * zoom + dy;
            float r_P = this.mFP[idx_startFrom];
            float m_X_head = (m_X + r_X) / 2.0F;
            float m_Y_head = (m_Y + r_Y) / 2.0F;
            float m_P_head = (m_P + r_P) / 2.0F;
            float m_headX = m_X - m_X_head;
            float m_headY = m_Y - m_Y_head;
            float m_S = (float) Math.sqrt(m_headX * m_headX + m_headY * m_headY + 1.0E-4F);
            m_S *= 2.0F;
            float m_offsetY = m_headX / m_S * currentPenFactor * m_P_head;
            float m_dirY = m_headY / m_S * currentPenFactor * m_P_head;
            float m_offsetX = -m_dirY;
            // One Path is rewound and refilled for every piece, and each piece is drawn on its
            // own.
            mDrawPath.rewind();
            float startX = head_X + offsetX;
            float startY = head_Y + offsetY;
            mDrawPath.moveTo(startX, startY);
            float upperX = m_X_head + m_offsetX;
            float upperY = m_Y_head + m_offsetY;
            mDrawPath.cubicTo(m_X + offsetX, m_Y + offsetY, m_X + m_offsetX, m_Y + m_offsetY, upperX, upperY);
            float lowerX = m_X_head - m_offsetX;
            float lowerY = m_Y_head - m_offsetY;
            // Subtracting (m_offsetY, m_dirY), a backward half-width vector, pushes these control
            // points forward, so the far end bulges outward too.
            mDrawPath.cubicTo(upperX - m_offsetY, upperY - m_dirY, lowerX - m_offsetY, lowerY - m_dirY, lowerX, lowerY);
            float endX = head_X - offsetX;
            float endY = head_Y - offsetY;
            mDrawPath.cubicTo(m_X - m_offsetX, m_Y - m_offsetY, m_X - offsetX, m_Y - offsetY, endX, endY);
            mDrawPath.cubicTo(endX - tailX, endY - offsetX, startX - tailX, startY - offsetX, startX, startY);
            canvas.drawPath(mDrawPath, mFountainPaint);

            // Carries this piece's far-end edge into the next piece, so adjacent pieces share that
            // edge.
            tailX = -m_offsetY;
            ++idx_startFrom;
            offsetY = m_offsetY;
            offsetX = m_offsetX;
            head_X = m_X_head;
            head_Y = m_Y_head;
            m_X = r_X;
            m_P = r_P;
            m_Y = r_Y;
        }

        if (idx_endBefore == this.mN - 1) {// 맨 마지막 선을 그어 뭉뚝한 형태 만들기
            // Ends at the raw point reached by the loop rather than a midpoint, with that point's
            // own pressure setting the final width.
            float r_X = this.mX[idx_startFrom] * zoom + dx + 0.1F;
            float r_Y = this.mY[idx_startFrom] * zoom + dy;
            float r_P = this.mFP[idx_startFrom];
            float m_headX = m_X - r_X;
            float m_headY = m_Y - r_Y;
            float m_S = (float) Math.sqrt(m_headX * m_headX + m_headY * m_headY + 1.0E-4F);
            m_S *= 2.0F;
            float r_offsetY = m_headX / m_S * currentPenFactor * r_P;
            float r_dirY = m_headY / m_S * currentPenFactor * r_P;
            float r_offsetX = -r_dirY;
            mDrawPath.rewind();
            float startX = head_X + offsetX;
            float startY = head_Y + offsetY;
            mDrawPath.moveTo(startX, startY);
            float upperX = r_X + r_offsetX;
            float upperY = r_Y + r_offsetY;
            mDrawPath.cubicTo(m_X + offsetX, m_Y + offsetY, m_X + r_offsetX, m_Y + r_offsetY, upperX, upperY);
            float lowerX = r_X - r_offsetX;
            float lowerY = r_Y - r_offsetY;
            mDrawPath.cubicTo(upperX - r_offsetY, upperY - r_dirY, lowerX - r_offsetY, lowerY - r_dirY, lowerX, lowerY);
            float endX = head_X - offsetX;
            float endY = head_Y - offsetY;
            mDrawPath.cubicTo(m_X - r_offsetX, m_Y - r_offsetY, m_X - offsetX, m_Y - offsetY, endX, endY);
            mDrawPath.cubicTo(endX - tailX, endY - offsetX, startX - tailX, startY - offsetX, startX, startY);
            canvas.drawPath(mDrawPath, mFountainPaint);
        }
        return  idx_endBefore + 1;
    }
}
