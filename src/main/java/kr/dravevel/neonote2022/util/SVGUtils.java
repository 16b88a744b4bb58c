/*
 * Turns a list of pen strokes into an SVG document and writes it to a file. exportSVG reads the
 * page geometry, multiplies it by Scale into static fields, builds the opening svg tag and then
 * converts each live stroke: a single-dot stroke becomes a filled ellipse, and a longer stroke
 * becomes a cubic Bezier path whose control points come from the native stroke preparer. The
 * stroke helpers and the public prepareStrokePathForLine read the static offsets and page size, so
 * their output lines up with a page only after exportSVG has set those fields for it.
 */
package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.ndk.NativeNeoNote;
import kr.dravevel.neonote2022.renderer.structure.NMatrix;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;

public class SVGUtils implements Constants {

    /**
     * Multiplier from page units to SVG units, so a dot at x = 1.5 lands at 30 before offsets are
     * subtracted.
     */
    private static float Scale = 20.0f;

    private static final String svgTag = "<svg ";
    private static final String path = "<path d=";
    private static final String eliipseTag = "<ellipse ";
    private static final String svgEnd = "</svg>";

    private static String svgStart;
    /**
     * Page size and origin in SVG units, already multiplied by Scale; they are shared by every
     * call until the next exportSVG overwrites them.
     */
    private static float noteWidth, noteHeight;
    private static float offsetX, offsetY;

    public static File exportSVG(List<Strokes> strokeList, String svgPath, String fileName,
                                 int section, int owner, int book, int page) {
        PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, book, page);

        // These four assignments must come before the helper calls below, because those helpers
        // read the fields rather than taking them as parameters.
        noteWidth = pageMeta.getWidth() * Scale;
        noteHeight = pageMeta.getHeight() * Scale;

        offsetX = pageMeta.getX() * Scale;
        offsetY = pageMeta.getY() * Scale;

        formSVGStarter(offsetX, offsetY, noteWidth, noteHeight);
        String svgContent = createSVGFormat(strokeList);

        return createSVGFile(svgContent, svgPath, fileName);
    }

    /**
     * Header size adds the page origin to the page size, e.g. width 100 and x 5 give 2000 + 100 =
     * 2100.
     */
    private static void formSVGStarter(float x, float y, float width, float height) {
        if (svgStart != null) {
            svgStart = null;
        }

        svgStart = "<svg width=\"" + (width + x) + "\" height=\"" + (height + y)
                + "\" xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\"" +
                " xmlns:xlink=\"http://www.w3.org/1999/xlink\" >";
    }

    private static File createSVGFile(String svgContent, String svgPath, String fileName) {
        File dir = new File(svgPath);
        // File.mkdir creates only the last path element, so a missing parent directory makes this
        // return null.
        if (!dir.isDirectory() && !dir.mkdir()) return null;

        // The file name is appended to the directory path and the result is written with
        // getBytes(), which uses the platform default charset.
        svgPath += File.separator + fileName;
        try (FileOutputStream svgFile = new FileOutputStream(svgPath)) {
            svgFile.write(svgContent.getBytes());
            svgFile.flush();
            svgFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // A write failure is logged and gives null, like a failed directory creation.
        return new File(svgPath);
    }

    private static String createSVGFormat(List<Strokes> strokeList) {
        StringBuilder stringBuilder = new StringBuilder(svgStart);

        for (Strokes stroke : strokeList) {
            // Strokes flagged as deleted are skipped, so they do not appear in the exported image.
            if (!stroke.isDelete) {
                stringBuilder.append(addEachCurveStrokeSVGFormat(stroke));
            }
        }

        stringBuilder.append(svgEnd);
        return stringBuilder.toString();
    }

    /**
     * Builds a straight-segment polyline: M for the first dot, L for each later one, with the
     * closing quote added after the last dot.
     */
    private static String addEachStrokeSVGFormat(Strokes stroke) {
        StringBuilder sb = new StringBuilder();
        sb.append(path);

        int size = stroke.getDotCount();
        // A one-dot stroke yields an empty string, and this check comes after the path prefix was
        // appended, so that prefix is discarded.
        if (size == 1) return "";

        NMatrix m = stroke.matrix.getScreenMatrix(Scale, Scale);
        float values[] = null;
        if (m != null) {
            values = new float[9];
            m.getValues(values);
        }

        for (int i = 0; i < size; ++i) {
            Dots dot = stroke.getDot(i);
            float x = dot.x * Scale;
            float y = dot.y * Scale;

            // Applies the affine part of the 3x3 matrix: the first row gives x and the second
            // gives y. The old x is kept in transformedX so that y is computed from the
            // untransformed value.
            if (values != null) {
                float transformedX = values[0] * x + values[1] * y + values[2];
                y = values[3] * x + values[4] * y + values[5];
                x = transformedX;
            }

            if (i == 0) {
                sb.append("\"M").append(x).append(" ").append(y).append(" ");
            } else {
                sb.append("L").append(x).append(" ").append(y);
                if (i == size - 1) sb.append("\"");
                sb.append(" ");
            }
        }

        int r = Color.red(stroke.color);
        int g = Color.green(stroke.color);
        int b = Color.blue(stroke.color);
        int a = Color.alpha(stroke.color);

        // Alpha is written as a 0 to 1 fraction, e.g. 255 gives 1.0 and 128 gives about 0.502.
        sb.append("stroke=").append("\"").append("rgba(").append(r).append(",").append(g).append(",").append(b).append(",")
                .append(a / 255f).append(")").append("\"").append(" ");

        sb.append("stroke-width=\"").append(stroke.thickness).append("\"");
        sb.append(" ");

        sb.append("fill=\"none\" stroke-linejoin=\"round\" stroke-linecap=\"round\"/> ");

        return sb.toString();
    }

    private static String addEachCurveStrokeSVGFormat(Strokes strokes) {
        //Scaling thickness with currently applied zoom info from matrix
        final float matrixScale = (strokes.matrix == null) ? 1 : strokes.matrix.getScaleFromMatrix();
        // Thickness is divided by 10, then multiplied by Scale and by the zoom scale taken from
        // the stroke matrix, e.g. thickness 5 at zoom 1 gives 5 / 10 * 20 = 10.
        final float thickness = strokes.thickness / 10.0f * Scale * matrixScale;

        StringBuilder sb = new StringBuilder();

        // An empty dot list falls into the else branch, where the boundary check finds no dot and
        // makeBezierPath returns an empty string.
        if (strokes.dots.size() == 1) {
            float force;
            final Dots dot = strokes.dots.get(0);

            // Forces below 128 are raised to 128, so a light tap still draws a dot of at least
            // about half the full radius.
            if (dot.force < 128) {
                force = 128;
            } else {
                force = dot.force;
            }

            float dotX = dot.x;
            float dotY = dot.y;
            // Only the single dot is transformed, at unit scale, and the result is multiplied by
            // Scale afterwards to match the path points.
            if (strokes.matrix != null) {
                final PointF pf = strokes.matrix.getScreenMatrix(1, 1).transform(dot.x, dot.y);
                dotX = pf.x;
                dotY = pf.y;
            }

            // Radius is half of the force-weighted thickness, e.g. thickness 10 and force 128 give
            // 10 * 0.502 / 2 ≈ 2.51.
            sb.append(makeCircle(dotX * Scale - offsetX, dotY * Scale - offsetY, thickness * (force / 255f) / 2,
                    strokes.color));
        } else {
            sb.append(makeBezierPath(prepareStrokePathForLine(strokes, Scale), strokes.color, thickness));
        }

        return sb.toString();
    }

    /**
     * Draws a circle as an ellipse with equal radii and fills it with the stroke colour instead of
     * outlining it.
     */
    private static String makeCircle(float x, float y, float thickness, int color) {
        return eliipseTag + "cx=\"" + x + "\" " + "cy=\"" + y + "\" " + "rx=\"" + thickness + "\" " + "ry=\"" + thickness + "\" "
                + "style=\"fill:rgba("
                + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (Color.alpha(color) / 255f) + ")\" />";
    }

    private static String makeBezierPath(List<Dots> dotList, int color, float thickness) {
        // A null or empty list, which includes a stroke rejected by boundaryCheck, produces no
        // markup.
        if(dotList == null || dotList.size() == 0) return "";

        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        int A = Color.alpha(color);

        StringBuilder sb = new StringBuilder();

        sb.append(path);

        int pointCount = dotList.size();

        Dots dotStart = dotList.get(0);
        sb.append("\"M ").append(dotStart.x).append(" ").append(dotStart.y).append(" ");

        //Stroke width follows the highest force along the path
        float highestIntensityForce = dotStart.force;

        for (int i=1; i<pointCount; i++) {
            final Dots dotEnd = dotList.get(i);

            // Each segment uses the previous point's out handle, the current point's in handle and
            // the current point as its end, so the handles must belong to the same prepared list.
            sb.append("C ").append(dotStart.outX).append(" ").append(dotStart.outY).append(" ")
                    .append(dotEnd.inX).append(" ").append(dotEnd.inY).append(" ")
                    .append(dotEnd.x).append(" ").append(dotEnd.y).append(" ");

            dotStart = dotEnd;

            if (dotEnd.force > highestIntensityForce) {
                highestIntensityForce = dotEnd.force;
            }
        }

        sb.append("\" ");

        sb.append("stroke=").append("\"").append("rgba(").append(R).append(",").append(G).append(",").append(B).append(",")
                .append((A / 255f)).append(")").append("\"").append(" ");
        // A single width is used for the whole path, scaled by the highest force divided by 255,
        // e.g. thickness 10 and peak force 204 give 8.
        sb.append("stroke-width=\"").append(thickness * (highestIntensityForce / 255f)).append("\"");
        sb.append(" ");
        sb.append("fill=\"none\" stroke-linejoin=\"round\" stroke-linecap=\"round\"/> ");

        return sb.toString();
    }

    public static List<Dots> prepareStrokePathForLine(Strokes data, float scale) {
        final float matrixScale = (data.matrix == null) ? 1 : data.matrix.getScaleFromMatrix();
        // Unlike the SVG width, this thickness is not divided by 10 or multiplied by Scale,
        // because it is passed raw to the native preparer.
        final float thicknessFloat = data.thickness * matrixScale;

        List<Dots> arrayDotsNetwork = new ArrayList<>();

        // Strokes with no dot inside the screen-shaped bound return an empty list, and the native
        // call is skipped.
        if (!boundaryCheck(data, scale)) return arrayDotsNetwork;

        float eachDotFloat[] = null;
        if (data.matrix != null) {
            final NMatrix m = data.matrix.getScreenMatrix(1, 1);
            eachDotFloat = new float[9];
            m.getValues(eachDotFloat);
        }

        List<Float> arrayDots = new ArrayList<>();

        // Each dot is transformed, scaled and shifted by the page origin, then stored as an x, y,
        // force triple, so three dots make nine floats.
        for (Dots eachDots : data.dots) {
            float newX;
            float newY;

            if (eachDotFloat == null) {
                newX = eachDots.x * scale - offsetX;
                newY = eachDots.y * scale - offsetY;
            } else {
                newX = (eachDotFloat[0] * eachDots.x + eachDotFloat[1] * eachDots.y + eachDotFloat[2]) * scale - offsetX;
                newY = (eachDotFloat[3] * eachDots.x + eachDotFloat[4] * eachDots.y + eachDotFloat[5]) * scale - offsetY;
            }

            arrayDots.add(newX);
            arrayDots.add(newY);
            arrayDots.add((float) eachDots.force);
        }

        if (arrayDots.size() == 0) return arrayDotsNetwork;

        float preparedPoints[] = new float[arrayDots.size()];
        int index = 0;

        for (Float arrayDot : arrayDots) {
            preparedPoints[index++] = arrayDot;
        }

        // The native call receives the flat triples and returns seven floats per point: x, y,
        // in-handle x and y, out-handle x and y, and force.
        final float pointNode[] = NativeNeoNote.prepareStrokeForLine(preparedPoints, scale, thicknessFloat);

        //Converting points info received from JNI to List of Dots
        final int pointsCount = pointNode.length / 7;

        // Integer division drops any trailing floats that do not fill a complete group of seven.
        for (int i = 0; i < pointsCount; i++) {
            final Dots eachDot = new Dots();

            eachDot.x = pointNode[i * 7];
            eachDot.y = pointNode[i * 7 + 1];

            eachDot.inX = pointNode[i * 7 + 2];
            eachDot.inY = pointNode[i * 7 + 3];
            eachDot.outX = pointNode[i * 7 + 4];
            eachDot.outY = pointNode[i * 7 + 5];

            // The cast truncates a fractional force, e.g. 200.9 becomes 200.
            eachDot.force = (int) pointNode[i * 7 + 6];

            arrayDotsNetwork.add(eachDot);
        }

        return arrayDotsNetwork;
    }

    /**
     * Reports whether any dot of the stroke falls inside the page area after it has been widened
     * to the display's aspect ratio. A stroke with no dots gives false.
     */
    private static boolean boundaryCheck(Strokes data, float scale) {
        boolean res = false;

        // Dividing by scale converts the offsets and page size back to page units; this assumes
        // scale equals Scale, as it does when called from this class.
        RectF rectBound = calcScreenBound(new RectF(
                -offsetX / scale, /*left*/
                -offsetY / scale, /*top*/
                (offsetX + noteWidth) / scale, /*right*/
                (offsetY + noteHeight) / scale /*bottom*/));

        float screenOriginX = -offsetX / scale;
        float screenOriginY = -offsetY / scale;

        NMatrix screenMatrix = null;
        if (data.matrix != null) {
            screenMatrix = data.matrix.getScreenMatrix(1, 1);
        }

        for (Dots substokeData : data.dots) {
            float newX;
            float newY;

            // Dots are moved by the same negative origin as the bound, so dot and bound positions
            // are compared in one frame.
            if (screenMatrix == null) {
                newX = substokeData.x + screenOriginX;
                newY = substokeData.y + screenOriginY;
            } else {
                final PointF pf = screenMatrix.transform(substokeData.x, substokeData.y);

                newX = pf.x + screenOriginX;
                newY = pf.y + screenOriginY;
            }

            // RectF.contains includes the left and top edges but excludes the right and bottom
            // edges, and one hit is enough to stop the loop.
            if (rectBound.contains(newX, newY)) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * Grows the given bound to the default display's aspect ratio while keeping the bound's
     * content centred in it.
     */
    private static RectF calcScreenBound(RectF bound) {
        float width = bound.width();
        float height = bound.height();

        WindowManager wm = (WindowManager) NeoNoteApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        Point size = new Point();
        disp.getSize(size);

        // The larger ratio makes the scaled display cover the whole bound, e.g. bound 100x150 on a
        // 1000x2000 display gives max(0.1, 0.075) = 0.1 and a 100x200 rect.
        float ratio = Math.max(width / size.x, height / size.y);

        float screenWidth = size.x * ratio;
        float screenHeight = size.y * ratio;

        RectF screenRect = new RectF(0, 0, screenWidth, screenHeight);

        // The surplus is split equally on both sides, e.g. a height of 200 against 150 moves the
        // top up by 25 from the bound's top.
        float diffX = (screenWidth - width) / 2.0f;
        float diffY = (screenHeight - height) / 2.0f;

        screenRect.offset(bound.left - diffX, bound.top - diffY);

        return screenRect;
    }
}
