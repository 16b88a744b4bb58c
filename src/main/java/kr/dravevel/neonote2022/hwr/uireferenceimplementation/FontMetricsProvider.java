package kr.dravevel.neonote2022.hwr.uireferenceimplementation;

import android.graphics.Typeface;

import com.myscript.iink.IFontMetricsProvider;

import java.util.Map;

/**
 * Gives the handwriting engine text measures at the renderer's resolution, with the typefaces
 * the caller supplies by family name.
 */
public class FontMetricsProvider implements IFontMetricsProvider {

    private final float xdpi;
    private final float ydpi;
    private final Map<String, Typeface> typefaceMap;

    public FontMetricsProvider(float xdpi, float ydpi, Map<String, Typeface> typefaceMap) {
        this.xdpi = xdpi;
        this.ydpi = ydpi;
        this.typefaceMap = typefaceMap;
    }
}
