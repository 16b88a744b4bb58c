// Part of the MyScript iink stand-in (no counterpart in the SDK): one stroke as the pointer events
// gave it, in view pixels, with times (ms) and forces.
package com.myscript.iink;

import java.util.Arrays;

final class InkStroke {

    float[] x = new float[16];
    float[] y = new float[16];
    float[] f = new float[16];
    long[] t = new long[16];
    int size;

    void add(PointerEvent e) {
        if (size == x.length) {
            x = Arrays.copyOf(x, size * 2);
            y = Arrays.copyOf(y, size * 2);
            f = Arrays.copyOf(f, size * 2);
            t = Arrays.copyOf(t, size * 2);
        }
        x[size] = e.x;
        y[size] = e.y;
        f[size] = e.f;
        t[size] = e.t;
        size++;
    }

    InkStroke translated(float dx, float dy) {
        InkStroke s = new InkStroke();
        s.x = Arrays.copyOf(x, size);
        s.y = Arrays.copyOf(y, size);
        s.f = Arrays.copyOf(f, size);
        s.t = Arrays.copyOf(t, size);
        s.size = size;
        for (int i = 0; i < size; i++) {
            s.x[i] += dx;
            s.y[i] += dy;
        }
        return s;
    }

    /**
     * {minX, minY, maxX, maxY} of the strokes, or null when there are none.
     */
    static float[] bounds(Iterable<InkStroke> strokes) {
        float[] b = null;
        for (InkStroke s : strokes) {
            for (int i = 0; i < s.size; i++) {
                if (b == null) {
                    b = new float[]{s.x[i], s.y[i], s.x[i], s.y[i]};
                }
                b[0] = Math.min(b[0], s.x[i]);
                b[1] = Math.min(b[1], s.y[i]);
                b[2] = Math.max(b[2], s.x[i]);
                b[3] = Math.max(b[3], s.y[i]);
            }
        }
        return b;
    }
}
