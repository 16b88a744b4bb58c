/*
 * Extends Android's Matrix with a 24-byte form of its six affine floats, read or written in big-
 * or little-endian order, and a Base64 string of the little-endian bytes. getScreenMatrix and
 * postConcatForDB move between stored and screen units by scaling only the translation entries.
 * Together they let a stored transform be combined with a screen-space one and then stored again.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;

public class NMatrix extends Matrix {
    /**
     * Six floats of four bytes each make 24 bytes; the perspective row is not stored.
     */
    public static final int MATRIX_DATA_BYTE_ALIGN = 24;
    public static final int MATRIX_SIZE = 9;

    public NMatrix() {
        super();
    }

    public NMatrix(Matrix src) {
        super(src);
    }

    public NMatrix(byte[] values) {
        this(values, false);
    }

    public NMatrix(byte[] values, boolean isLittleEndian) {
        super();
        setValues(values, isLittleEndian);
    }

    public void setValues(byte[] values) {
        setValues(values, false);
    }

    // Reads the six affine floats; the perspective row is fixed to [0, 0, 1]
    public void setValues(byte[] values, boolean isLittleEndian) {
        // A null or wrongly sized array resets to identity instead of failing.
        if (values == null || values.length != MATRIX_DATA_BYTE_ALIGN) {
            reset();
            return;
        }

        float[] floats = new float[MATRIX_SIZE];

        // A wrapped ByteBuffer is big-endian by default, so the one-argument overloads read and
        // write big-endian.
        ByteBuffer buff = ByteBuffer.wrap(values);
        if (isLittleEndian) {
            buff.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Order follows Matrix's value array: MSCALE_X, MSKEW_X, MTRANS_X, MSKEW_Y, MSCALE_Y,
        // MTRANS_Y.
        floats[0] = buff.getFloat();
        floats[1] = buff.getFloat();
        floats[2] = buff.getFloat();
        floats[3] = buff.getFloat();
        floats[4] = buff.getFloat();
        floats[5] = buff.getFloat();
        floats[6] = 0f;
        floats[7] = 0f;
        floats[8] = 1f;

        setValues(floats);
    }

    public void getValues(byte[] values) {
        getValues(values, false);
    }

    public void getValues(byte[] values, boolean isLittleEndian) {
        // Unlike setValues, a wrong size here throws rather than resetting.
        if (values == null || values.length != MATRIX_DATA_BYTE_ALIGN) {
            throw new ArrayIndexOutOfBoundsException();
        }

        ByteBuffer buff = ByteBuffer.allocate(MATRIX_DATA_BYTE_ALIGN);
        if (isLittleEndian) {
            buff.order(ByteOrder.LITTLE_ENDIAN);
        }

        float[] floats = new float[MATRIX_SIZE];
        getValues(floats);
        // Entries 6 to 8 are dropped, so a perspective matrix does not survive a round trip.
        buff.putFloat(floats[0]);
        buff.putFloat(floats[1]);
        buff.putFloat(floats[2]);
        buff.putFloat(floats[3]);
        buff.putFloat(floats[4]);
        buff.putFloat(floats[5]);

        byte[] outValue = buff.array();
        System.arraycopy(outValue, 0, values, 0, values.length);
    }

    public NMatrix getScreenMatrix(float scaleWidth, float scaleHeight) {
        float[] matrix = new float[MATRIX_SIZE];

        getValues(matrix);

        // Only translation is scaled; scale and skew are kept. A translate of (10, 5) with scales
        // 2 and 3 becomes (20, 15).
        if (!isIdentity()) {
            matrix[Matrix.MTRANS_X] *= scaleWidth;
            matrix[Matrix.MTRANS_Y] *= scaleHeight;
        }

        NMatrix dbMatrix = new NMatrix();
        dbMatrix.setValues(matrix);

        return dbMatrix;
    }

    /**
     * Converts this matrix to screen units, applies matrixDB after it, then always divides the
     * translation back. Identity with matrixDB translating (40, 30) and scales 2 and 3 stores (20,
     * 10). A zero scale gives infinite or NaN translation.
     */
    public void postConcatForDB(NMatrix matrixDB, float widthScale, float heightScale) {
        NMatrix matrix = getScreenMatrix(widthScale, heightScale);
        matrix.postConcat(matrixDB);

        float[] matrixDelta = new float[MATRIX_SIZE];
        matrix.getValues(matrixDelta);

        matrixDelta[Matrix.MTRANS_X] /= widthScale;
        matrixDelta[Matrix.MTRANS_Y] /= heightScale;

        setValues(matrixDelta);
    }

    public float getScaleFromMatrix() {
        final float[] v = new float[MATRIX_SIZE];
        getValues(v);

        // Length of the first column, the x-axis scale with rotation removed; a rotation of any
        // angle combined with a uniform scale of 2 gives 2.
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public String getBase64Value() {
        byte[] bytes = new byte[MATRIX_DATA_BYTE_ALIGN];
        // The Base64 string always encodes the little-endian byte order.
        getValues(bytes, true);

        // Both paths encode the same little-endian bytes. NO_WRAP omits the trailing newline,
        // matching the java.util encoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(bytes);
        }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public PointF transform(float x, float y) {
        final float[] v = new float[MATRIX_SIZE];
        getValues(v);
        PointF pointF = new PointF();
        // Applies only the affine part and ignores the perspective row.
        pointF.x = v[Matrix.MSCALE_X] * x + v[Matrix.MSKEW_X] * y + v[Matrix.MTRANS_X];
        pointF.y = v[Matrix.MSKEW_Y] * x + v[Matrix.MSCALE_Y] * y + v[Matrix.MTRANS_Y];
        return pointF;
    }

    public static NMatrix createTranslation(float x, float y) {
        NMatrix matrix = new NMatrix();
        matrix.setTranslate(x, y);
        return matrix;
    }

    public static NMatrix createRotation(float radian, float cx, float cy) {
        NMatrix matrix = new NMatrix();
        // setRotate expects degrees, so the radian input is converted; the rotation is about (cx,
        // cy).
        matrix.setRotate((float) Math.toDegrees(radian), cx, cy);
        return matrix;
    }

    public static NMatrix createScale(float sx, float sy, float cx, float cy) {
        NMatrix matrix = new NMatrix();
        matrix.setScale(sx, sy, cx, cy);
        return matrix;
    }

    public static NMatrix createScale(float sx, float sy) {
        // Scales about the origin.
        return createScale(sx, sy, 0, 0);
    }
}
