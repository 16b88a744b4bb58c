// Stand-in for androidx.renderscript.ScriptIntrinsicBlur (RenderScript support library, not
// served): blurs the input's pixels into the output by three box-blur passes each way, which come
// close to a Gaussian of the given radius.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int w = input.width, h = input.height;
        int r = Math.max(1, Math.round(radius / 3f));
        int[] a = input.pixels.clone();
        int[] b = new int[a.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(a, b, w, h, r, 1, w);
            boxBlur(b, a, h, w, r, w, 1);
        }
        System.arraycopy(a, 0, out.pixels, 0, Math.min(a.length, out.pixels.length));
    }

    /** Blurs each line of `count` pixels (`step` apart, lines `lineStep` apart) over 2r+1 pixels. */
    private static void boxBlur(int[] src, int[] dst, int count, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                int sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(count - 1, i + r); k++) {
                    int c = src[base + k * step];
                    sa += c >>> 24;
                    sr += (c >> 16) & 0xff;
                    sg += (c >> 8) & 0xff;
                    sb += c & 0xff;
                    n++;
                }
                dst[base + i * step] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | (sb / n);
            }
        }
    }

    /** Frees nothing: the stand-in holds no native memory. */
    public void destroy() {
    }
}
