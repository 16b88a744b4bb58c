/*
 * Defines an opaque ARGB palette that is indexed two ways: COLOR_LIST for editing, and
 * FLOATING_COLOR_LIST split into two pages of five colours. The lookups map between indices and
 * colour ints by exact match, and the two convert methods replace the alpha byte while keeping the
 * RGB bits.
 */
package kr.dravevel.neonote2022.renderer.structure;

public class NeoColor {

    public static final int TRANSPARENT = 0;

    public static final int RED         = 0xFFFF0200;
    public static final int ORANGE      = 0xFFFF6500;
    public static final int YELLOW      = 0xFFFFD001;

    public static final int GREEN       = 0xFF3CDD00;
    public static final int BLUE        = 0xFF00ABEB;
    public static final int NAVY        = 0xFF012EE2;
    public static final int PURPLE      = 0xFF6C00E2;

    public static final int BLACK       = 0xFF000000;
    public static final int DARK_GRAY   = 0xFFAAAAAA;
    public static final int LIGHT_GRAY  = 0XFFE5E5E5;

    /**
     * These are indices into COLOR_LIST, so 5 picks NAVY and 7 picks BLACK.
     */
    public static final int EDIT_HIGHLIGHT_COLOR_DEFAULT_INDEX = 5;
    public static final int EDIT_PEN_COLOR_DEFAULT_INDEX = 7;

    public static final int[] COLOR_LIST = {
            RED, ORANGE, YELLOW, GREEN, BLUE, NAVY, PURPLE, BLACK, DARK_GRAY, LIGHT_GRAY
    };

    private static final int HIGHLIGHT_ALPHA = 0x33000000;
    /**
     * Holds the same ten colours as COLOR_LIST in a different order, so an index into this array
     * does not match an index into COLOR_LIST.
     */
    public static final int[] FLOATING_COLOR_LIST = {
            RED, YELLOW, NAVY, BLACK, LIGHT_GRAY, ORANGE,
            GREEN, BLUE, PURPLE, DARK_GRAY
    };

    /**
     * The element values are copied when the class initialises, so FLOATING_COLOR_LIST must stay
     * declared above this array.
     */
    public static final int[] FLOATING_COLOR_LIST_PAGE1 = {
            FLOATING_COLOR_LIST[0],
            FLOATING_COLOR_LIST[1],
            FLOATING_COLOR_LIST[2],
            FLOATING_COLOR_LIST[3],
            FLOATING_COLOR_LIST[4],
    };


    public static final int[] FLOATING_COLOR_LIST_PAGE2 = {
            FLOATING_COLOR_LIST[5],
            FLOATING_COLOR_LIST[6],
            FLOATING_COLOR_LIST[7],
            FLOATING_COLOR_LIST[8],
            FLOATING_COLOR_LIST[9],
    };


    public static int getColorFromIndex(int index) {
        return getColorFromIndex(index, NeoColor.BLACK);
    }

    /**
     * Any index outside 0..9 returns defaultColor instead of throwing.
     */
    public static int getColorFromIndex(int index, int defaultColor) {
        if(index < 0 || index >= COLOR_LIST.length) {
            return defaultColor;

        } else {
            return COLOR_LIST[index];
        }
    }

    public static boolean hasColorIndex(int index) {
        if(index < 0 || index >= COLOR_LIST.length) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares the whole int including alpha, so TRANSPARENT, or a colour passed through
     * convertHightlightColor, yields -1.
     */
    public static int getIndexFromColor(int color) {
        for(int i = 0; i < COLOR_LIST.length ; i++) {
            if(color == COLOR_LIST[i]) {
                return i;
            }
        }
        return -1;
    }


    public static int getHighlightColorFromIndex(int index) {
        if(index < 0 || index >= COLOR_LIST.length) {
            return NeoColor.BLACK;

        } else {
            return COLOR_LIST[index];
        }
    }


    //   Page 에 따라서 색상 맵 다름...
    public static int[] getColorList(int page) {
        // Only 0 selects the first page; any other value, including negative ones, selects the
        // second.
        return (page == 0 ? FLOATING_COLOR_LIST_PAGE1 : FLOATING_COLOR_LIST_PAGE2);
    }

    /**
     * Returns the position in FLOATING_COLOR_LIST, so NAVY gives 2 here but 5 from
     * getIndexFromColor.
     */
    public static int getFloatingIndexFromColor(int color) {
        int pos = 0;
        for (int listColor : FLOATING_COLOR_LIST) {
            if (color == listColor) {
                return pos;
            } else {
                pos++;
            }
        }

        return -1;
    }

    public static int convertHightlightColor(int color)
    {
        // Masks off the alpha byte and sets it to 0x33, so RED 0xFFFF0200 becomes 0x33FF0200.
        return (color & 0x00FFFFFF) | HIGHLIGHT_ALPHA;
    }

    public static int convertNormalColor(int color)
    {
        // Restores full alpha, turning 0x33FF0200 back into 0xFFFF0200.
        return (color & 0x00FFFFFF) | 0xFF000000;
    }

}
