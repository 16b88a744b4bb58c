// Stand-in for androidx.renderscript.Element (RenderScript support library, not served): names the
// 8-bit RGBA pixels that ScriptIntrinsicBlur works on.
package androidx.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
