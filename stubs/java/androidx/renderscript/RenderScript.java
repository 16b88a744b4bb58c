// Stand-in for the RenderScript support library's androidx.renderscript.RenderScript (shipped with
// the Android build tools, not served): a context object for the blur in ScriptIntrinsicBlur,
// which runs in plain Java.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Frees nothing: the stand-in holds no native memory. */
    public void destroy() {
    }
}
