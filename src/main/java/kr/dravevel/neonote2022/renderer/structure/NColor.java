/*
 * Pairs a paint color int with an LED color int and defines eight presets parsed from hex strings.
 * Two static lookups map a raw int back to a preset by one channel, and getStringColor names a
 * preset. Presets are compared by value, so a new instance holding the same two ints counts as
 * that preset.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.graphics.Color;

public class NColor {

    public static final String PAINT_VIOLET   = "#8c2dc8";
    public static final String PAINT_BLUE     = "#325af0";
    public static final String PAINT_GRAY     = "#b4b4b4";
    public static final String PAINT_YELLOW   = "#fac828";
    public static final String PAINT_PINK     = "#fa288c";
    public static final String PAINT_MINT     = "#00be96";
    public static final String PAINT_RED      = "#f53c1e";
    public static final String PAINT_BLACK     = "#191919";

    // LED COLOR
    public static final String LED_VIOLET   = "#9C3FCD";
    public static final String LED_BLUE     = "#3c6bf0";
    public static final String LED_GRAY     = "#bdbdbd";
    public static final String LED_YELLOW   = "#fbcb26";
    public static final String LED_PINK     = "#ff2084";
    public static final String LED_MINT     = "#27e0c8";
    public static final String LED_RED      = "#f93610";
    public static final String LED_BLACK = "#000000";

    /**
     * Built once at class load; the lookups below compare against these eight pairs in declaration
     * order.
     */
    public static final NColor VIOLET = new NColor(PAINT_VIOLET, LED_VIOLET);
    public static final NColor BLUE = new NColor(PAINT_BLUE, LED_BLUE);
    public static final NColor GRAY = new NColor(PAINT_GRAY, LED_GRAY);
    public static final NColor YELLOW = new NColor(PAINT_YELLOW, LED_YELLOW);
    public static final NColor PINK = new NColor(PAINT_PINK, LED_PINK);
    public static final NColor MINT = new NColor(PAINT_MINT, LED_MINT);
    public static final NColor RED = new NColor(PAINT_RED, LED_RED);
    public static final NColor BLACK = new NColor(PAINT_BLACK, LED_BLACK);

    /**
     * Packed ARGB ints; a "#rrggbb" string parses to an opaque color with alpha 0xFF.
     */
    private int colorPaint = 0;
    private int colorLed = 0;

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * string fails the constructor.
     */
    public NColor(String colorPaint, String colorLed) {
        this.colorPaint = Color.parseColor(colorPaint);
        this.colorLed = Color.parseColor(colorLed);
    }

    public NColor(int colorPaint, int colorLed) {
        this.colorPaint = colorPaint;
        this.colorLed = colorLed;
    }

    public boolean equalsPaintColor(int color) {
        return colorPaint == color;
    }

    public boolean equalsLedColor(int color) {
        return colorLed == color;
    }

    /**
     * The first preset whose LED int matches wins. BLACK is never tested, and any unmatched int
     * falls back to BLACK, so this never returns null; for example, 0 returns BLACK.
     */
    public static NColor getNColorFromLedColor(int color) {
        if(VIOLET.equalsLedColor(color)) {
            return VIOLET;
        } else if(BLUE.equalsLedColor(color)) {
            return BLUE;
        } else if(GRAY.equalsLedColor(color)) {
            return GRAY;
        } else if(YELLOW.equalsLedColor(color)) {
            return YELLOW;
        } else if(PINK.equalsLedColor(color)) {
            return PINK;
        } else if(MINT.equalsLedColor(color)) {
            return MINT;
        } else if(RED.equalsLedColor(color)) {
            return RED;
        }
        return BLACK;
    }

    /**
     * Unlike the LED lookup, this tests BLACK explicitly and returns null when nothing matches;
     * for example, Color.WHITE gives null, so callers must check.
     */
    public static NColor getNColorFromPaintColor(int color) {
        if(VIOLET.equalsPaintColor(color)) {
            return VIOLET;
        } else if(BLUE.equalsPaintColor(color)) {
            return BLUE;
        } else if(GRAY.equalsPaintColor(color)) {
            return GRAY;
        } else if(YELLOW.equalsPaintColor(color)) {
            return YELLOW;
        } else if(PINK.equalsPaintColor(color)) {
            return PINK;
        } else if(MINT.equalsPaintColor(color)) {
            return MINT;
        } else if(RED.equalsPaintColor(color)) {
            return RED;
        } else if(BLACK.equalsPaintColor(color)) {
            return BLACK;
        } else {
            return null;
        }
    }

    public int getPaintColor() {
        return colorPaint;
    }

    public int getLedColor() {
        return colorLed;
    }

    /**
     * Compares through equals(NColor), so equal ints match even for a different instance. BLACK
     * has no branch here and yields "ETC", like any color that is not a preset.
     */
    public String getStringColor() {
        if(VIOLET.equals(this)) {
            return "VIOLET";
        } else if(BLUE.equals(this)) {
            return "BLUE";
        } else if(GRAY.equals(this)) {
            return "GRAY";
        } else if(YELLOW.equals(this)) {
            return "YELLOW";
        } else if(PINK.equals(this)) {
            return "PINK";
        } else if(MINT.equals(this)) {
            return "MINT";
        } else if(RED.equals(this)) {
            return "RED";
        } else {
            return "ETC";
        }
    }

    /**
     * Overloads rather than overrides Object.equals, so equals(Object) and hash collections still
     * compare identity. A null argument throws NullPointerException.
     */
    public boolean equals(NColor color) {
        return color.getPaintColor() == this.getPaintColor() && color.getLedColor() == this.getLedColor();
    }

}
