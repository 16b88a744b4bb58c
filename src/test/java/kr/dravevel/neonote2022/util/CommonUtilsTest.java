/*
 * Checks CommonUtils helpers at xhdpi density: dp-to-pixel conversion, pen thickness levels to
 * values and back, calibration curve factors, page-list matching, number parsing and title
 * renaming.
 */
package kr.dravevel.neonote2022.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * xhdpi means density 2, which the dp expectations rely on: 10 dp gives 20 px and 62.5 dp gives
 * 125 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CommonUtilsTest {

    @Test
    public void dpToPixelsAtDensityTwo() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(20, CommonUtils.dpToPixel(context, 10));
        assertEquals(125, CommonUtils.convertDpToPx(context, 62.5f));
        assertEquals("xhdpi", CommonUtils.getDeviceDensityString(context, true));
    }

    @Test
    public void thicknessLevelsAndValues() {
        for (int level = 0; level < Constants.PEN_THICKNESS_LEVEL_VALUE.length; level++) {
            int value = CommonUtils.penThicknessLevelToValue(level);
            assertEquals(Constants.PEN_THICKNESS_LEVEL_VALUE[level], value);
            // Each level maps to its table value and back, so the two conversions are inverses
            // over the table.
            assertEquals(level, CommonUtils.thicknessToLevel(value));
        }
        // Levels outside 0..4 are clamped, thicker values map to the thickest level.
        assertEquals(Constants.PEN_THICKNESS_LEVEL_VALUE[0], CommonUtils.penThicknessLevelToValue(-1));
        assertEquals(Constants.PEN_THICKNESS_LEVEL_VALUE[4], CommonUtils.penThicknessLevelToValue(9));
        assertEquals(4, CommonUtils.thicknessToLevel(50));
    }

    @Test
    public void calibrateFactorsDescribeTheCurve() {
        float[] f = CommonUtils.getCalibrateFactor(0, 20, 127, 200, 255, 240);
        // t = 0 gives the first point, t = 1 the last one.
        assertEquals(0f, f[3], 0.001f);
        assertEquals(20f, f[7], 0.001f);
        // f[0..3] are the x coefficients and f[4..7] the y ones, with f[3] and f[7] as the
        // constant terms. At t = 1 a cubic equals the sum of its coefficients, so the sums give
        // the last point (255, 240).
        assertEquals(255f, f[0] + f[1] + f[2] + f[3], 0.001f);
        assertEquals(240f, f[4] + f[5] + f[6] + f[7], 0.001f);
    }

    @Test
    public void pageListsAndNames() {
        // 7 has to match a whole dash-separated item, so "3-17-" does not count and null gives
        // false.
        assertTrue(CommonUtils.hasCurrentPage("3-7-", 7));
        assertFalse(CommonUtils.hasCurrentPage("3-17-", 7));
        assertFalse(CommonUtils.hasCurrentPage(null, 7));
        // Text that is not a number parses to 0 instead of throwing.
        assertEquals(0L, CommonUtils.parseLongFromString("not a number"));
        assertEquals(1640995200000L, CommonUtils.parseLongFromString("1640995200000"));
        assertEquals("Note", CommonUtils.autoRenameBookTitle(java.util.Arrays.asList("A"), "Note"));
        // A title already in the list gets _001 appended; a title not in the list is kept as it
        // is.
        assertEquals("Note_001", CommonUtils.autoRenameBookTitle(java.util.Arrays.asList("Note"), "Note"));
    }
}
