package kr.dravevel.neonote2022.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Level meter of the recording overlay: one vertical bar per amplitude the recorder reports, the
 * newest at the right, older ones moving left until they drop off. Bars are scaled to the largest
 * amplitude still shown, since the recorder reports either peaks or sums of samples.
 */
public class RecorderVisualizerView extends View {

    private static final int LINE_WIDTH_DP = 2;
    private static final int LINE_GAP_DP = 1;

    private final ArrayList<Integer> amplitudes = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float lineStep;

    public RecorderVisualizerView(Context context) {
        this(context, null);
    }

    public RecorderVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = LINE_WIDTH_DP * density;
        lineStep = (LINE_WIDTH_DP + LINE_GAP_DP) * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Adds the newest amplitude; the caller invalidates to redraw.
     */
    public void addAmplitude(int amplitude) {
        amplitudes.add(Math.max(amplitude, 0));
        int maxLines = Math.max((int) (getWidth() / lineStep), 1);
        while (amplitudes.size() > maxLines) {
            amplitudes.remove(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = 1;
        for (int amplitude : amplitudes) {
            max = Math.max(max, amplitude);
        }
        float middle = getHeight() / 2f;
        float x = getWidth() - lineWidth / 2f;
        for (int i = amplitudes.size() - 1; i >= 0; i--) {
            // At least one pixel tall, so silence still shows as a flat line.
            float half = Math.max(middle * amplitudes.get(i) / max, 0.5f);
            canvas.drawLine(x, middle - half, x, middle + half, linePaint);
            x -= lineStep;
        }
    }
}
