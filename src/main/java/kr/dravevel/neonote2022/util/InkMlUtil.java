/*
 * Builds an InkML XML document as a single string from a page's strokes, with CRLF between the
 * parts. makeInkmlForMS reads the page size and margins from PageSizeProvider, then joins an XML
 * header, a definitions block and a trace group. The definitions block holds one fixed pressure
 * context and one brush for each distinct brush id. The trace group has one trace per stroke, with
 * coordinates and force scaled onto the 0..32767 channel range the context declares. makeBrushId
 * is called from both the brush and trace builders, so every brushRef in a trace matches an xml:id
 * in the definitions.
 */
package kr.dravevel.neonote2022.util;

import java.util.ArrayList;
import java.util.Locale;

import kr.dravevel.neonote2022.model.NNDot;
import kr.dravevel.neonote2022.model.NNStroke;
import kr.dravevel.neonote2022.renderer.util.PageSizeProvider;

public class InkMlUtil {

    private final static String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private final static String INKML_START = "<inkml:ink xmlns:emma=\"http://www.w3.org/2003/04/emma\" xmlns:msink=\"http://schemas.microsoft.com/ink/2010/main\" xmlns:inkml=\"http://www.w3.org/2003/InkML\">";
    private final static String INKML_END = "</inkml:ink>";
    private final static String INKML_DEFINITIONS_START = "<inkml:definitions>";
    private final static String INKML_DEFINITIONS_END = "</inkml:definitions>";
    private final static String INKML_TRACEGROUP_START = "<inkml:traceGroup>";
    private final static String INKML_TRACEGROUP_END = "</inkml:traceGroup>";

    /**
     * Takes three %d arguments: the declared maxima for the X, Y and F channels, in that order.
     * Traces refer to it by the fixed id ctxCoordinatesWithPressure.
     */
    private final static String INKML_DEFINITIONS_CONTEXT =
        "<inkml:context xml:id=\"ctxCoordinatesWithPressure\">\r\n" +
        "<inkml:inkSource xml:id=\"inkSrcCoordinatesWithPressure\"><inkml:traceFormat>\r\n" +
        "<inkml:channel name=\"X\" type=\"integer\" max=\"%d\" units=\"himetric\" />\r\n" +
        "<inkml:channel name=\"Y\" type=\"integer\" max=\"%d\" units=\"himetric\" />\r\n" +
        "<inkml:channel name=\"F\" type=\"integer\" max=\"%d\" units=\"dev\" />\r\n" +
        "</inkml:traceFormat>\r\n" +
        "<inkml:channelProperties>\r\n" +
        "<inkml:channelProperty channel=\"X\" name=\"resolution\" value=\"1\" units=\"1/himetric\" />\r\n" +
        "<inkml:channelProperty channel=\"Y\" name=\"resolution\" value=\"1\" units=\"1/himetric\" />\r\n" +
        "<inkml:channelProperty channel=\"F\" name=\"resolution\" value=\"1\" units=\"1/dev\" />\r\n" +
        "</inkml:channelProperties>\r\n" +
        "</inkml:inkSource>\r\n" +
        "</inkml:context>";

    /**
     * Takes five arguments in order: brush id, width, height, six-digit hex colour (the '#' is
     * already in the template), and a %f transparency that needs a dot decimal separator.
     */
    private final static String INKML_DEFINITIONS_BRUSH =
        "<inkml:brush xml:id=\"%s\">\r\n" +
        "<inkml:brushProperty name=\"width\" value=\"%d\" units=\"himetric\" />\r\n" +
        "<inkml:brushProperty name=\"height\" value=\"%d\" units=\"himetric\" />\r\n" +
        "<inkml:brushProperty name=\"color\" value=\"#%s\" />\r\n" +
        "<inkml:brushProperty name=\"transparency\" value=\"%f\" />\r\n" +
        "<inkml:brushProperty name=\"tip\" value=\"ellipse\" />\r\n" +
        "<inkml:brushProperty name=\"rasterOp\" value=\"copyPen\" />\r\n" +
        "<inkml:brushProperty name=\"ignorePressure\" value=\"false\" />\r\n" +
        "<inkml:brushProperty name=\"antiAliased\" value=\"true\" />\r\n" +
        "<inkml:brushProperty name=\"fitToCurve\" value=\"false\" />\r\n" +
        "</inkml:brush>";

    /**
     * Takes the numeric trace id and a brush id; the '#' before the brush id turns it into a
     * reference to a brush xml:id.
     */
    private final static String INKML_TRACE_CONTENT_START = "<inkml:trace xml:id=\"%d\" contextRef=\"#ctxCoordinatesWithPressure\" brushRef=\"#%s\">";
    private final static String INKML_TRACE_CONTENT_END = "</inkml:trace>";

    /**
     * Both factors equal the channel maxima written into the context, so scaled values stay within
     * the declared range.
     */
    private static final int FACTOR_PRESS = 32767;
    private static final int FACTOR_W_H = 32767;

    public InkMlUtil() {
    }

    /**
     * Returns the full document for the strokes of one page; note_type and pageNumber only select
     * the page dimensions used for scaling.
     */
    public static String makeInkmlForMS(int note_type, int pageNumber, ArrayList<NNStroke> ink_data) {

        String component_xml = null;
        String component_inkml_start = null;
        String component_inkml_end = null;
        String component_inkml_def = null;
        String component_inkml_tracegroup = null;

        float width = PageSizeProvider.getInstance().getWidth(note_type, pageNumber);
        float height = PageSizeProvider.getInstance().getHeight(note_type, pageNumber);

        float dx = PageSizeProvider.getInstance().getDx(note_type, pageNumber);
        float dy = PageSizeProvider.getInstance().getDy(note_type, pageNumber);

        // The margin is added on both sides, e.g. width 600 with dx 10 becomes 620, so strokes in
        // the margin still scale inside the range.
        width = width + dx * 2;
        height = height + dy * 2;

        StringBuffer inkml = new StringBuffer();

        component_xml = XML;
        component_inkml_start = INKML_START;
        component_inkml_end = INKML_END;
        component_inkml_def = makeInkmlDefinitions(width, height, (short) 256, ink_data);
        component_inkml_tracegroup = makeInkmlTraceGroup(width, height, ink_data);

        // Definitions must come before the trace group because each trace refers to the context
        // and brush ids defined there; the closing tag gets no trailing line break.
        inkml.append(component_xml + "\r\n");
        inkml.append(component_inkml_start + "\r\n");
        inkml.append(component_inkml_def);
        inkml.append(component_inkml_tracegroup);
        inkml.append(component_inkml_end);

        return inkml.toString();
    }

    private static String makeInkmlDefinitions(float width, float height, short force, ArrayList<NNStroke> ink_data) {

        StringBuffer definitions = new StringBuffer();
        // The formatted maxima come from the factor constants, so the declared range and the
        // scaling in makeInkmlTraceGroup stay in step.
        String def_context = String.format(INKML_DEFINITIONS_CONTEXT, FACTOR_W_H, FACTOR_W_H, FACTOR_PRESS);

        def_context = def_context + "\r\n";

        String def_brush = makeInkmlDefinitionBrush(ink_data);

        definitions.append(INKML_DEFINITIONS_START + "\r\n");
        definitions.append(def_context);
        definitions.append(def_brush);
        definitions.append(INKML_DEFINITIONS_END + "\r\n");

        return definitions.toString();
    }

    /**
     * Emits one brush element per distinct id. Strokes that share colour, highlight type and
     * thickness level reuse the first brush written.
     */
    private static String makeInkmlDefinitionBrush(ArrayList<NNStroke> strokes) {

        StringBuffer buff = new StringBuffer();

        // The starting value is always replaced inside the loop before it is used.
        int thickness = 100;
        float transparency = 0;
        ArrayList<String> brushIdList = new ArrayList<>();

        for (int i = 0; i < strokes.size(); i++) {

            NNStroke stroke = strokes.get(i);
            // The id holds the raw thickness level, not the mapped size, so strokes with the same
            // id always map to the same size.
            String brushId = makeBrushId(stroke.mColor, stroke.type, stroke.mThickness);

            // map the stroke thickness level to a brush size in himetric units
            if (stroke.mThickness == 1) {
                thickness = 30;
            } else if (stroke.mThickness == 2) {
                thickness = 50;
            } else if (stroke.mThickness == 5) {
                thickness = 100;
            } else if (stroke.mThickness == 9) {
                thickness = 200;
            } else if (stroke.mThickness == 18) {
                thickness = 360;
            } else {
                // Any level not listed, such as 3, yields a brush 0 himetric wide.
                thickness = 0;
            }

            // A linear contains check on a list; only the first stroke with a given id decides
            // that brush's transparency.
            if (!brushIdList.contains(brushId)) {

                // line type 2 is drawn as a translucent brush
                if (stroke.type == NNStroke.STROKE_TYPE_HIGHLIGHT) {
                    transparency = 0.9f;

                } else {
                    transparency = 0;
                }

                // Locale.US makes %f print e.g. 0.900000 rather than a comma form, which would not
                // parse as an XML number.
                buff.append(String.format(Locale.US, INKML_DEFINITIONS_BRUSH,
                    brushId, thickness, thickness, colorIntToHexString(stroke.mColor), transparency)
                    + "\r\n");

                brushIdList.add(brushId);
            }
        }

        return buff.toString();
    }

    /**
     * Writes each stroke as a trace of "x y f" triples separated by ", ". Both axes are divided by
     * the larger page dimension, which keeps the aspect ratio.
     */
    private static String makeInkmlTraceGroup(float width, float height, ArrayList<NNStroke> inkData) {
        // Using one divisor keeps both axes at one scale, e.g. with maxVal 620 an x of 310 becomes
        // (int)(310*32767/620) = 16383.
        float maxVal = Math.max(width, height);
        StringBuffer tracegroup = new StringBuffer();

        tracegroup.append(INKML_TRACEGROUP_START + "\r\n");

        for (int i = 0; i < inkData.size(); i++) {

            NNStroke stroke = inkData.get(i);

            // The trace id is the stroke's _id. The brush id is rebuilt with the same inputs as in
            // makeInkmlDefinitionBrush, so it matches a defined brush.
            tracegroup.append(String.format(INKML_TRACE_CONTENT_START, stroke._id,
                makeBrushId(stroke.mColor, stroke.type, stroke.mThickness)) + "\r\n");

            int count = stroke.getDotCount();

            for (int j = 0; j < count; j++) {
                NNDot dot = stroke.getDot(j);

                // The last dot leaves out the separator; a stroke with no dots gives an empty
                // trace body.
                if (j == count - 1) {
                    // Force is scaled from a 0..255 range, so a force of 255 maps to 32767.
                    tracegroup.append(((int) (dot.getX() * FACTOR_W_H / maxVal)) + " " + ((int) (dot.getY() * FACTOR_W_H / maxVal)) + " " + (dot.getForce() * FACTOR_PRESS / 255));
                } else {
                    tracegroup.append(((int) (dot.getX() * FACTOR_W_H / maxVal)) + " " + ((int) (dot.getY() * FACTOR_W_H / maxVal)) + " " + (dot.getForce() * FACTOR_PRESS / 255) + ", ");
                }
            }

            // The end template has no format specifiers, so formatting returns it unchanged.
            tracegroup.append("\r\n" + String.format(INKML_TRACE_CONTENT_END) + "\r\n");
        }

        tracegroup.append(INKML_TRACEGROUP_END + "\r\n");

        return tracegroup.toString();
    }

    /**
     * Builds an id like "ff0000ff_5": "10" for highlight strokes or "ff" otherwise, then the
     * six-digit colour, then "_" and the thickness level.
     */
    private static String makeBrushId(int colorRGB, int lineType, int thickness) {
        String hex = colorIntToHexString(colorRGB);
        String brushId = "";
        if (lineType == NNStroke.STROKE_TYPE_HIGHLIGHT) {
            brushId = "10" + hex;
        } else {
            brushId = "ff" + hex;
        }

        brushId = brushId + "_" + thickness;
        return brushId;
    }

    /**
     * Returns exactly six lowercase hex digits. Longer values keep only the last six, dropping any
     * alpha byte, e.g. 0xFF0000FF gives "0000ff". Shorter values are zero-padded on the left, e.g.
     * 0xFF gives "ff", padded to "0000ff".
     */
    private static String colorIntToHexString(int colorRGB) {
        String hex = Integer.toHexString(colorRGB);

        if (hex.length() > 6) {
            hex = hex.substring(hex.length() - 6);
        }

        int fillCount = 6 - hex.length();

        for (int i = 0; i < fillCount; i++) {
            hex = "0" + hex;
        }

        return hex;
    }

    /**
     * A complete sample document in the same layout, with literal values in place of the format
     * placeholders, using brush id br0 and trace id st0.
     */
    private final static String test =
        "<inkml:ink xmlns:emma=\"http://www.w3.org/2003/04/emma\" xmlns:msink=\"http://schemas.microsoft.com/ink/2010/main\" xmlns:inkml=\"http://www.w3.org/2003/InkML\">" +
            "<inkml:definitions>" +
            "<inkml:context xml:id=\"ctxCoordinatesWithPressure\">" +
            "<inkml:inkSource xml:id=\"inkSrcCoordinatesWithPressure\"><inkml:traceFormat>" +
            "<inkml:channel name=\"X\" type=\"integer\" max=\"32767\" units=\"himetric\" />" +
            "<inkml:channel name=\"Y\" type=\"integer\" max=\"32767\" units=\"himetric\" />" +
            "<inkml:channel name=\"F\" type=\"integer\" max=\"32767\" units=\"dev\" />" +
            "</inkml:traceFormat><inkml:channelProperties>" +
            "<inkml:channelProperty channel=\"X\" name=\"resolution\" value=\"1\" units=\"1/himetric\" />" +
            "<inkml:channelProperty channel=\"Y\" name=\"resolution\" value=\"1\" units=\"1/himetric\" />" +
            "<inkml:channelProperty channel=\"F\" name=\"resolution\" value=\"1\" units=\"1/dev\" />" +
            "</inkml:channelProperties></inkml:inkSource></inkml:context>" +
            "<inkml:brush xml:id=\"br0\">" +
            "<inkml:brushProperty name=\"width\" value=\"100\" units=\"himetric\" />" +
            "<inkml:brushProperty name=\"height\" value=\"100\" units=\"himetric\" />" +
            "<inkml:brushProperty name=\"color\" value=\"#0000FF\" />" +
            "<inkml:brushProperty name=\"transparency\" value=\"100\" />" +
            "<inkml:brushProperty name=\"tip\" value=\"ellipse\" />" +
            "<inkml:brushProperty name=\"rasterOp\" value=\"copyPen\" />" +
            "<inkml:brushProperty name=\"ignorePressure\" value=\"false\" />" +
            "<inkml:brushProperty name=\"antiAliased\" value=\"true\" />" +
            "<inkml:brushProperty name=\"fitToCurve\" value=\"false\" />" +
            "</inkml:brush></inkml:definitions>" +
            "<inkml:traceGroup>" +
            "<inkml:trace xml:id=\"st0\" contextRef=\"#ctxCoordinatesWithPressure\" brushRef=\"#br0\">" +
            "1423 7569 3456, 1468 7288 7040, 1506 7176 7168, 1599 7006 7168, 1744 6768 7168, 1952 6474 7168, 2228 6128 7168, " +
            "2583 5737 7168, 3001 5313 7168, 3483 4854 6784, 4007 4413 6400, 4548 3999 6144, 5059 3657 6016, 5530 3402 5888, " +
            "5921 3244 5888, 6213 3196 5632, 6421 3253 5504, 6532 3413 5760, 6545 3700 6016, 6427 4130 6400, 6170 4678 6912, " +
            "5797 5314 7936, 5331 6012 9088, 4792 6748 9728, 4225 7506 10496, 3709 8257 11008, 3239 8965 11520, 2890 9600 11648, " +
            "2671 10148 11776, 2574 10600 11648, 2605 10958 11520, 2725 11259 11648, 2972 11481 11776, 3347 11603 11904, " +
            "3876 11632 12160, 4544 11569 12032, 5317 11410 12032, 6174 11202 11776, 7083 10983 11520, 7974 10779 10752, " +
            "8811 10628 10112, 9566 10531 8960, 10191 10497 7936, 10706 10542 7424, 11084 10644 7040, 11333 10804 6912, " +
            "11469 11040 6912, 11484 11367 6784, 11385 11817 6656, 11152 12374 6528, 10795 13023 6400, 10376 13722 5888, " +
            "9906 14458 5504, 9460 15181 5376, 9096 15845 5376, 8854 16410 3584, 8741 16914 1920, 8757 17335 1024, 8893 " +
            "17699 256" +
            "</inkml:trace>" +
            "</inkml:traceGroup>" +
            "</inkml:ink>";
}
