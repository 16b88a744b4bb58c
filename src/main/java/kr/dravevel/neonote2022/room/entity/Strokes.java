/*
 * Holds one pen stroke: its style, timing, dots, a stored matrix and a cached Android Path. The
 * zoom and offset already applied to that path are tracked, so later transforms are applied as
 * differences. Strokes come from SDK strokes, from Firestore maps or by clone, and leave as JSON
 * with base64 dot data or as a ServerStroke. Strokes read from the server store their strokeType
 * plus 100, and getType and ServerStroke remove that offset again.
 */
package kr.dravevel.neonote2022.room.entity;

import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import com.google.firebase.firestore.Blob;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

import kr.dravevel.neonote2022.renderer.structure.NMatrix;
import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.TypeConverter.MatrixConverter;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class Strokes {
    /**
     * Bytes per dot in getBase64FromDotData: 1 timestamp byte, three 4-byte floats and three
     * trailing bytes, 1 + 12 + 3 = 16.
     */
    private static final int DOT_DATA_BYTE_ALIGN_FOR_WEBURL = 16;
    /**
     * Added to the server strokeType in toObject and subtracted in getType and ServerStroke, so 2
     * is stored as 102 and reported as 2.
     */
    private static final int STYLUS_TYPE_DELIMITER = 100;
    public long id;
    public int process_image_count;
    public int send_image_count;
    public int thickness;
    public int color;
    public int type;
    public long start_time;
    public long end_time;
    public long page_id;
    public String pen_address;
    public String server_uuid;
    public int transfer_type;
    public int dot_count;
    public int total_image_count;
    public int success_image_count;
    public boolean isDelete = false;
    public NMatrix matrix;
    public long updated;
    public boolean isSoftwareCalibration = false;
    /**
     * The three fields after this one record the zoom and offset already baked into the path, and
     * clearPath resets all four together.
     */
    public Path path = null;
    public int penTipType;
    private float currentZoomFactor = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private float saveZoomFactor = 1.0f;
    private float saveTranslateX = 0.0f;
    private float saveTranslateY = 0.0f;
    public ArrayList<Dots> dots;
    public boolean isLine = false;
    public float bestForce = 0.0f;
    public int groupNumber = -1;

    public Strokes() {
        this(2, 0xFF000000, StrokeType.Normal);
    }

    public Strokes(int thickness, int color, int type) {
        this.thickness = thickness;
        this.color = color;
        this.type = type;
        dots = new ArrayList<>();
        matrix = new NMatrix();
    }

    /**
     * Copies style, type, times and dots from an SDK stroke; page_id, pen_address and server_uuid
     * stay unset.
     */
    public Strokes(Stroke stroke) {
        this.thickness = stroke.thickness;
        this.color = stroke.color;
        this.dots = new ArrayList<Dots>();
        ArrayList<Dot> strokeDots = stroke.getDots();
        this.dot_count = strokeDots.size();
        for (Dot dot : strokeDots) {
            this.dots.add(new Dots(dot.dotType, dot.x, dot.y, dot.pressure, dot.timestamp));
        }
        this.isDelete = false;
        this.type = stroke.type;
        this.matrix = new NMatrix();
        this.start_time = stroke.timeStampStart;
        this.end_time = stroke.timeStampEnd;
    }

    public void setThickness(int thickness) {
        // Only a real change discards the cached path and its transform state; setting the same
        // value keeps them.
        if (this.thickness != thickness) {
            this.thickness = thickness;
            clearPath();
        }
    }

    /**
     * Base stroke types; strokes loaded by toObject hold these plus STYLUS_TYPE_DELIMITER.
     */
    public @interface StrokeType {
        int Normal = 0;
        int Pen = 1;
        int Highlight = 2;
    }

    public @interface PenTipType {
        int Pen = 0;
        int Eraser = 1;
    }


    /**
     * Thickness is sent divided by ten, so 15 becomes 1.5, and the type is sent without the server
     * offset. dotCount comes from the list size, not from the dot_count field.
     */
    public JsonObject getJsonObject() {
        JsonObject jo = new JsonObject();

        jo.addProperty("color", color);
        jo.addProperty("mac", pen_address);
        jo.addProperty("thickness", thickness / 10.0f);
        jo.addProperty("strokeType", getType());
        jo.addProperty("penTipType", penTipType);
        jo.addProperty("startTime", start_time);
        int dotCount = (dots == null) ? 0 : dots.size();
        jo.addProperty("dotCount", dotCount);
        jo.addProperty("data", getBase64FromDotData());
        jo.addProperty("updated", updated);
        jo.addProperty("transform", matrix.getBase64Value());
        NLog.d("Moo getJsonObject TRANSFORM:" + matrix.getBase64Value());
        return jo;
    }

    /**
     * Packs each dot into 16 little-endian bytes: a timestamp delta byte, force scaled by 1/255
     * (so 255 becomes 1.0), x, y, two bytes of 90 and one zero byte. The buffer is sized exactly,
     * so array() holds no spare bytes, and no dots gives an empty string.
     */
    private String getBase64FromDotData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(dots.size() * DOT_DATA_BYTE_ALIGN_FOR_WEBURL);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        long prevTimestamp = start_time;
        for (Dots dot : dots) {
            // The byte is this timestamp minus the previous one, with start_time before the first dot.
            // The cast keeps only the low 8 bits.
            byteBuffer.put((byte) (dot.timestamp - prevTimestamp));
            byteBuffer.putFloat(dot.force / 255.0f);
            byteBuffer.putFloat(dot.x);
            byteBuffer.putFloat(dot.y);
            byteBuffer.put((byte) 90);
            byteBuffer.put((byte) 90);
            byteBuffer.put((byte) 0);
            // With start_time 1000 and dots at 1000 and 1012, the delta bytes are 0 and 12.
            prevTimestamp = dot.timestamp;
        }

        String result;
        // java.util.Base64 needs API 26. NO_WRAP keeps the older path from wrapping lines, so both
        // branches give the same text for the same bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = Base64.getEncoder().encodeToString(byteBuffer.array());
        } else {
            result = android.util.Base64.encodeToString(byteBuffer.array(), android.util.Base64.NO_WRAP);
        }

        return result;
    }

    public long getTsDotStart() {
        return start_time;
    }

    public long getTsDotEnd() {
        return end_time;
    }

    /**
     * Keeps dot_count in step with the list; adding to dots directly leaves dot_count behind.
     */
    public void addDot(Dots Dot) {
        dots.add(Dot);
        dot_count++;
    }

    public Dots getDot(int index) {
        return dots.get(index);
    }

    /**
     * Counts the list itself rather than trusting dot_count; a null list counts as 0.
     */
    public int getDotCount() {
        return dots == null ? 0 : dots.size();
    }

    public int getType() {
        // 102 gives 2, while 1 stays 1.
        return type >= STYLUS_TYPE_DELIMITER ? type - STYLUS_TYPE_DELIMITER : type;
    }

    /**
     * Resets the tracked zoom and offset to scale 1 at the origin, so a path assigned later starts
     * with no transform recorded.
     */
    public void clearPath() {
        this.path = null;
        this.currentZoomFactor = 1.0f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
    }

    public void saveTransform() {
        this.saveZoomFactor = currentZoomFactor;
        this.saveTranslateX = translateX;
        this.saveTranslateY = translateY;
    }

    public void restoreTransform() {
        setTransform(this.saveTranslateX, this.saveTranslateY, this.saveZoomFactor);
    }

    /**
     * Zoom must come first: setZoom scales the path and the tracked offset about the origin, then
     * setTranslate moves by the remaining difference. From zoom 1 and offset (10,0),
     * setTransform(30,0,2) gives offset (20,0) after scaling, then moves by 10. Both steps do
     * nothing while path is null.
     */
    public void setTransform(float offset_x, float offset_y, float zoomFactor) {
        setZoom(zoomFactor);
        setTranslate(offset_x, offset_y);
    }

    private void setZoom(float zoomFactor) {
        if (path != null && currentZoomFactor != zoomFactor) {
            // Scale is relative to the zoom already applied: going from 1.5 to 3 scales by 2.
            float scale = zoomFactor / currentZoomFactor;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, 0.0f, 0.0f);
            path.transform(matrix);
            this.translateX = scale * translateX;
            this.translateY = scale * translateY;
            currentZoomFactor = zoomFactor;
        }
    }


    private void setTranslate(float offset_x, float offset_y) {
        if (path != null && (translateX != offset_x || translateY != offset_y)) {
            Matrix matrix = new Matrix();
            // Moves only by the difference from the offset already applied, so repeating the same
            // offset does nothing.
            matrix.setTranslate(offset_x - translateX, offset_y - translateY);
            path.transform(matrix);
            translateX = offset_x;
            translateY = offset_y;
        }
    }

    /**
     * Requires a cached path. The path is transformed without updating the tracked zoom and
     * offset, and dBmatrix is folded into the stored matrix with the given width and height.
     */
    public void setTransformMatrix3x2(NMatrix transform, NMatrix dBmatrix, float width, float height) {
        path.transform(transform);
        this.matrix.postConcatForDB(dBmatrix, width, height);
    }

    /**
     * Deleted or empty strokes never hit. Strokes of one or two dots only test strict distance to
     * the first dot, so with slop 5 a dot at (0,0) misses (3,4). Longer strokes test each
     * consecutive segment and return on the first hit.
     */
    public boolean contain(float x, float y, float slop) {
        int count = getDotCount();
        if (isDelete || count == 0)
            return false;
        if (count <= 2) {
            Dots pen = dots.get(0);
            return (pen.x - x) * (pen.x - x) + (pen.y - y) * (pen.y - y) < slop * slop;
        }

        Dots pp = new Dots(x, y, 0);
        Dots p1 = dots.get(0);

        for (int i = 1; i < count; i++) {
            Dots p2 = dots.get(i);
            // A zero-length segment would make the projection divide by zero, so that case and a
            // point on the segment start are tested as a distance to p2.
            if ((pp.x - p1.x == 0 && pp.y - p1.y == 0) || (p2.x - p1.x == 0 && p2.y - p1.y == 0)) {
                if ((p2.x - x) * (p2.x - x) + (p2.y - y) * (p2.y - y) < slop * slop)
                    return true;
            } else {
                if (IntersectLineCircle(pp, slop * slop, p1, p2))
                    return true;
            }
            p1 = p2;
        }
        return false;
    }

    /**
     * R is the squared radius. C is projected onto AB, with the parameter clamped to [0,1] so the
     * nearest point stays on the segment. For A(0,0), B(10,0), C(5,3): 50/100 gives 0.5, D is
     * (0,-3), and 9 is compared with R.
     */
    private boolean IntersectLineCircle(Dots C, float R, Dots A, Dots B) {
        Dots AC = new Dots((C.x - A.x), (C.y - A.y), 0);
        Dots AB = new Dots((B.x - A.x), (B.y - A.y), 0);

        float dotProd = AB.dotProduct(AB);
        float dotProd2 = AB.dotProduct(AC);

        float param = dotProd2 / dotProd;

        if (param < 0.0)
            param = 0.0f;
        if (param > 1.0)
            param = 1.0f;

        Dots D = new Dots((A.x + param * AB.x - C.x), (A.y + param * AB.y - C.y), 0);
        return D.dotProduct(D) <= R;
    }

    @Override
    public Strokes clone() {
        return clone(0);
    }

    public Strokes clone(long timestamp) {
        return clone(timestamp, false);
    }


    /**
     * A non-zero timestamp replaces both times and is passed to each dot clone. The cached path
     * and its zoom and offset are copied unless isInspectRedraw is set. id, server_uuid, updated,
     * isLine, bestForce, groupNumber and the saved transform are not copied.
     */
    public Strokes clone(long timestamp, boolean isInspectRedraw) {
        Strokes clone = new Strokes();
        clone.page_id = this.page_id;
        clone.pen_address = this.pen_address;
        clone.color = this.color;
        clone.thickness = this.thickness;
        clone.type = this.type;
        clone.start_time = timestamp == 0 ? this.start_time : timestamp;
        clone.end_time = timestamp == 0 ? this.end_time : timestamp;
        clone.transfer_type = this.transfer_type;
        clone.dot_count = this.dot_count;
        clone.total_image_count = this.total_image_count;
        clone.process_image_count = this.process_image_count;
        clone.success_image_count = this.success_image_count;
        clone.send_image_count = this.send_image_count;
        clone.isSoftwareCalibration = this.isSoftwareCalibration;
        clone.isDelete = this.isDelete;
        clone.penTipType = this.penTipType;

        for (Dots dot : dots) {
            clone.dots.add(dot.clone(timestamp));
        }
        clone.matrix = new NMatrix(this.matrix);
        if (!isInspectRedraw && this.path != null) {
            clone.path = new Path(this.path);
            clone.currentZoomFactor = this.currentZoomFactor;
            clone.translateX = this.translateX;
            clone.translateY = this.translateY;
        }
        return clone;
    }

    /**
     * ServerStroke is an inner class, so it takes this stroke's values at the moment it is
     * created.
     */
    public ServerStroke createServerStroke() {
        return new ServerStroke();
    }

    /**
     * Whole numbers arrive as Long and thickness as Double. startTime, data, dotCount, mac, color,
     * thickness, strokeType, penTipType and updated must be present. Only transform is optional;
     * when it is absent, the default NMatrix is kept.
     */
    public static Strokes toObject(NoteBooks noteBook, Pages page, Map<String, Object> item) {
        Strokes entity = new Strokes();
        entity.start_time = (long) item.get("startTime");
        entity.dots = DotConverter.convertToListForServer(((Blob) item.get("data")).toBytes(), entity.start_time, (int) (long) item.get("dotCount"));
        entity.dot_count = entity.dots == null ? 0 : entity.dots.size();
        entity.page_id = page.id;
        entity.pen_address = (String) item.get("mac");
        entity.color = (int) (long) item.get("color");
        // Reverses the export scaling: 1.5 becomes 15.
        entity.thickness = (int) ((double) item.get("thickness") * 10);
        entity.type = (int) (long) item.get("strokeType") + STYLUS_TYPE_DELIMITER;
        // End time is the last dot's timestamp, or start_time when there are no dots.
        entity.end_time = entity.dots == null || entity.dots.isEmpty() ? entity.start_time : entity.dots.get(entity.dot_count - 1).getTimestamp();
        entity.transfer_type = 3;
        entity.penTipType = (int) (long) item.get("penTipType");
        Blob tmpBlob = item.get("transform") == null ? null : (Blob) item.get("transform");
        if (tmpBlob != null) {
            MatrixConverter matrixConverter = new MatrixConverter();
            entity.matrix = matrixConverter.bytesToMatrix(tmpBlob.toBytes(), true);
        }

        entity.updated = (long) item.get("updated");
        return entity;
    }

    public @interface StrokeTypeString {
        String Normal = "Normal";
        String Pen = "PEN";
        String Highlight = "Highlight";
        String Unknown = "Unknown";

    }

    public static String strokeTypeToString(int strokeType) {
        // Expects a type without the server offset; 102 falls to Unknown.
        switch (strokeType) {
            case StrokeType.Normal:
                return StrokeTypeString.Normal;
            case StrokeType.Pen:
                return StrokeTypeString.Pen;
            case StrokeType.Highlight:
                return StrokeTypeString.Highlight;
            default:
                return StrokeTypeString.Unknown;
        }
    }


    /**
     * Its field names match the keys that toObject reads back.
     */
    public class ServerStroke {
        public int penTipType;
        public int color;
        public float thickness;
        public long startTime;
        public int dotCount;
        public Blob data; // type of data should be Blob(Binary)
        public String mac;
        public int strokeType;
        public long updated;
        public String strokeId;
        public Blob transform;

        private ServerStroke() {
            penTipType = Strokes.this.penTipType;
            color = Strokes.this.color;
            thickness = Strokes.this.thickness * 0.1f;
            startTime = Strokes.this.start_time;
            dotCount = (Strokes.this.dots == null || Strokes.this.dots.isEmpty()) ? 0 : Strokes.this.dots.size();
            data = Blob.fromBytes(DotConverter.convertToBytesForServer(Strokes.this.dots));
            // A missing pen address is sent as an empty string.
            mac = Strokes.this.pen_address == null ? "" : Strokes.this.pen_address;
            strokeType = Strokes.this.type >= STYLUS_TYPE_DELIMITER ? Strokes.this.type - STYLUS_TYPE_DELIMITER : Strokes.this.type;
            // Set to the current time, not copied from the stroke's updated field.
            updated = System.currentTimeMillis();
            strokeId = Strokes.this.server_uuid;
            transform = Blob.fromBytes(new MatrixConverter().fromMatrix(Strokes.this.matrix, true));
        }
    }

}
