/*
 * Holds a 2D affine transform as six floats in row-vector form, so a point (x, y) maps to (x·M11 +
 * y·M21 + M31, x·M12 + y·M22 + M32). Static factories build translation, scale and rotation
 * matrices. These are combined through multiply, preMultiply or postMultiply, where the left
 * operand's transform is applied to points first. invert undoes a transform when its 2×2 part has
 * a non-zero determinant. setValue and getValue move the six floats to and from a 24-byte buffer
 * in M11, M12, M21, M22, M31, M32 order, and getBase64Value encodes the little-endian form as
 * text.
 */
package kr.dravevel.neonote2022.util;

import android.graphics.PointF;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;

public class Matrix3x2
{
    /**
     * Byte length of a serialized matrix: six 4-byte floats.
     */
    public static final int MATRIX_DATE_BYTE_ALIGN = 24;

    public float M11;
    public float M12;

    public float M21;
    public float M22;

    public float M31;
    public float M32;


    public Matrix3x2(float m11, float m12, float m21, float m22, float m31, float m32)
    {
        this.M11 = m11;
        this.M12 = m12;
        this.M21 = m21;
        this.M22 = m22;
        this.M31 = m31;
        this.M32 = m32;
    }

    /**
     * Leaves every field at 0; each factory that uses it assigns all six fields before returning.
     */
    private Matrix3x2() {}

    public Matrix3x2(Matrix3x2 _m)
    {
        this.M11 = _m.M11;
        this.M12 = _m.M12;
        this.M21 = _m.M21;
        this.M22 = _m.M22;
        this.M31 = _m.M31;
        this.M32 = _m.M32;
    }

    public Matrix3x2(byte[] byteValue)
    {
        setValue(byteValue);
    }

    public boolean isIdentity()
    {
        // Exact float comparison, so a matrix that differs from identity by any rounding error
        // reports false.
        return this.M11 == 1f &&
               this.M22 == 1f &&
               this.M12 == 0f &&
               this.M21 == 0f &&
               this.M31 == 0f &&
               this.M32 == 0f;
    }

    /**
     * Resets to identity in place; setValue also falls back to this when its input is null or the
     * wrong length.
     */
    public void init()
    {
        this.M11 = 1f;
        this.M12 = 0f;
        this.M21 = 0f;
        this.M22 = 1f;
        this.M31 = 0f;
        this.M32 = 0f;
    }

    @Override
    public Matrix3x2 clone()
    {
        return new Matrix3x2(this);
    }

    /**
     * Returns a new point and leaves the matrix unchanged. Example: a translation by (3, 4) maps
     * (1, 1) to (4, 5).
     */
    public PointF transform(float x, float y)
    {
        return new PointF(x * this.M11 + y * this.M21 + this.M31
            , x * this.M12 + y * this.M22 + this.M32);
    }

    public void preMultiply(Matrix3x2 m)
    {
        // Sets this = m × this, so m's transform is applied to points before the current one. The
        // old values are copied first because every new field reads several of the fields being
        // overwritten.
        float m1 = this.M11, m2 = this.M12, m3 = this.M21, m4 = this.M22, m5 = this.M31, m6 = this.M32;

        this.M11 = m.M11 * m1 + m.M12 * m3;
        this.M12 = m.M11 * m2 + m.M12 * m4;
        this.M21 = m.M21 * m1 + m.M22 * m3;
        this.M22 = m.M21 * m2 + m.M22 * m4;
        this.M31 = m.M31 * m1 + m.M32 * m3 + m5;
        this.M32 = m.M31 * m2 + m.M32 * m4 + m6;
    }

    public void postMultiply(Matrix3x2 m)
    {
        // Sets this = this × m, so m's transform runs after the current one; the old values are
        // saved for the same reason as in preMultiply.
        float m1 = this.M11, m2 = this.M12, m3 = this.M21, m4 = this.M22, m5 = this.M31, m6 = this.M32;

        this.M11 = (m.M11 * m1) + (m2 * m.M21);
        this.M12 = (m1 * m.M12) + (m2 * m.M22);
        this.M21 = (m3 * m.M11) + (m4 * m.M21);
        this.M22 = (m3 * m.M12) + (m4 * m.M22);
        this.M31 = (m.M11 * m5) + (m.M21 * m6) + m.M31;
        this.M32 = (m5 * m.M12) + (m6 * m.M22) + m.M32;
    }


    /**
     * Returns a new matrix equal to A × B; neither argument is changed.
     */
    public static Matrix3x2 multiply(Matrix3x2 A, Matrix3x2 B)
    {
        Matrix3x2 thisMat = A;
        Matrix3x2 result = new Matrix3x2();

        result.M11 = (thisMat.M11 * B.M11) + (thisMat.M12 * B.M21);
        result.M12 = (thisMat.M11 * B.M12) + (thisMat.M12 * B.M22);
        result.M21 = (thisMat.M21 * B.M11) + (thisMat.M22 * B.M21);
        result.M22 = (thisMat.M21 * B.M12) + (thisMat.M22 * B.M22);
        // Only B's translation is added as it stands; A's translation is carried through B's 2×2
        // part, which is what applying A and then B to a point requires.
        result.M31 = (thisMat.M31 * B.M11) + (thisMat.M32 * B.M21) + B.M31;
        result.M32 = (thisMat.M31 * B.M12) + (thisMat.M32 * B.M22) + B.M32;

        return result;
    }

    static public Matrix3x2 identity()
    {
        return new Matrix3x2(1f, 0f, 0f, 1f, 0f, 0f);
    }

    public static Matrix3x2 createTranslation(float x, float y)
    {
        Matrix3x2 result = new Matrix3x2();

        result.M11 = 1f;
        result.M12 = 0f;
        result.M21 = 0f;
        result.M22 = 1f;
        result.M31 = x;
        result.M32 = y;

        return result;
    }

    public static Matrix3x2 createScale(float scale)
    {
        return createScale(scale, scale);
    }

    public static Matrix3x2 createScale(float scaleX, float scaleY)
    {
        Matrix3x2 result = new Matrix3x2();

        result.M11 = scaleX;
        result.M12 = 0f;
        result.M21 = 0f;
        result.M22 = scaleY;
        result.M31 = 0f;
        result.M32 = 0f;

        return result;
    }

    public static Matrix3x2 createScale(float scaleX, float scaleY, float centerX, float centerY)
    {
        Matrix3x2 result = new Matrix3x2();

        result.M11 = scaleX;
        result.M12 = 0f;
        result.M21 = 0f;
        result.M22 = scaleY;
        // Keeps (centerX, centerY) fixed: with centerX = 10 and scaleX = 2, M31 = -10, so x = 10
        // maps to 10·2 - 10 = 10.
        result.M31 = centerX * (1f - scaleX);
        result.M32 = centerY * (1f - scaleY);

        return result;
    }

    public static Matrix3x2 createRotation(float radian)
    {
        Matrix3x2 result = new Matrix3x2();

        // Reduces the angle to [-π, π], so the snapping tests below only need to look near 0, ±π/2
        // and ±π.
        radian = (float)Math.IEEEremainder(radian, Math.PI * 2);

        float c, s;

        // about 0.001 degree in radians
        final float epsilon = 1.7453294e-05F;

        // Snapping to exact 0 and ±1 values keeps axis-aligned rotations free of the small
        // residues cos and sin would leave, which matters to exact checks such as isIdentity.
        if (radian > -epsilon && radian < epsilon)
        {
            // very small angle range, return identity matrix
            c = 1;
            s = 0;
        }
        else if (radian> Math.PI / 2 - epsilon && radian < Math.PI / 2 + epsilon)
        {
            // very near 90 degree angle, return optimal matrix
            c = 0;
            s = 1;
        }
        else if (radian < -Math.PI + epsilon || radian > Math.PI - epsilon)
        {
            // very near 180 degree angle, return optimal matrix
            c = -1;
            s = 0;
        }
        else if (radian > -Math.PI / 2 - epsilon && radian < -Math.PI / 2 + epsilon)
        {
            // very near -90 degree angle, return optimal matrix
            c = 0;
            s = -1;
        }
        else
        {
            c = (float)Math.cos(radian);
            s = (float)Math.sin(radian);
        }

        // With M12 = s and M21 = -s, transform(1, 0) gives (c, s), so a positive angle turns the x
        // axis toward the y axis.
        result.M11 = c;
        result.M12 = s;
        result.M21 = -s;
        result.M22 = c;
        result.M31 = 0f;
        result.M32 = 0f;

        return result;
    }


    public static Matrix3x2 createRotation(float radian, float centerX, float centerY)
    {
        Matrix3x2 result = new Matrix3x2();
        float tx, ty, c, s;

        // Same reduction and snapping as the single-argument overload.
        radian = (float)Math.IEEEremainder(radian, Math.PI * 2);

        // about 0.001 degree in radians
        float epsilon = 1.7453294e-05F;

        if (radian > -epsilon && radian < epsilon)
        {
            // very small angle range, return identity matrix
            c = 1;
            s = 0;
        }
        else if (radian > Math.PI / 2 - epsilon && radian < Math.PI / 2 + epsilon)
        {
            // very near 90 degree angle, return optimal matrix
            c = 0;
            s = 1;
        }
        else if (radian < -Math.PI + epsilon || radian > Math.PI - epsilon)
        {
            // very near 180 degree angle, return optimal matrix
            c = -1;
            s = 0;
        }
        else if (radian > -Math.PI / 2 - epsilon && radian < -Math.PI / 2 + epsilon)
        {
            // very near -90 degree angle, return optimal matrix
            c = 0;
            s = -1;
        }
        else
        {
            c = (float)Math.cos(radian);
            s = (float)Math.sin(radian);
        }

        // Translation that keeps the center fixed. Example: π/2 about (1, 1) gives c = 0, s = 1,
        // tx = 2, ty = 0, so (2, 1) maps to (1, 2) while (1, 1) stays put.
        tx = centerX * (1 - c) + centerY * s;
        ty = centerY * (1 - c) - centerX * s;

        result.M11 = c;
        result.M12 = s;
        result.M21 = -s;
        result.M22 = c;
        result.M31 = tx;
        result.M32 = ty;

        return result;
    }

    /// Return the inverted matrix.
    /// @param m The source matrix to be inverted
    /// @return if the source matrix is successfully inverted then the inverted Matrix, else null
    public static Matrix3x2 invert(Matrix3x2 m)
    {
        // Only the 2×2 part decides invertibility, because the translation row never makes an
        // affine matrix singular.
        float det = m.M11 * m.M22 - m.M21 * m.M12;

        // FloatEpsion is the smallest positive float, so only a determinant of exactly zero is
        // rejected; nearly singular matrices still invert, possibly to very large values.
        if (Math.abs(det) < FloatEpsion)
        {
            return null;
        }

        float invDet = 1f / det;

        Matrix3x2 result = new Matrix3x2();

        result.M11 = m.M22 * invDet;
        result.M12 = -m.M12 * invDet;
        result.M21 = -m.M21 * invDet;
        result.M22 = m.M11 * invDet;
        // The inverse's translation is minus the original translation carried through the inverted
        // 2×2 part. Example: a translation by (3, 4) has det = 1 and inverts to a translation by
        // (-3, -4).
        result.M31 = (m.M21 * m.M32 - m.M31 * m.M22) * invDet;
        result.M32 = (m.M31 * m.M12 - m.M11 * m.M32) * invDet;

        return result;
    }

    /**
     * In-place counterpart of the static invert; on a zero determinant it returns without changing
     * anything, so the caller cannot tell from the matrix alone whether it was inverted.
     */
    public void invert()
    {
        float det = M11* M22- M21* M12;

        if (Math.abs(det) < FloatEpsion)
        {
            return ;
        }

        float invDet = 1f / det;

        // Saved because later assignments read fields that earlier assignments overwrite.
        float m1 = M11, m2 = M12, m3 = M21, m4 = M22;
        float m5 = M31, m6 = M32;

        M11 = m4 * invDet;
        M12 = -m2 * invDet;
        M21 = -m3 * invDet;
        M22 = m1 * invDet;
        M31 = (m3 * m6 - m4 * m5) * invDet;
        M32 = (m5 * m2 - m1 * m6) * invDet;
    }

    static final private float FloatEpsion = Math.ulp(0f);

    public void setValue(byte[] byteValue)
    {
        setValue(byteValue, false); // default is big endian
    }

    public void setValue(byte[] byteValue, boolean isLittleEndian)
    {
        // A null array, or one whose length is not 24, yields identity instead of an exception.
        if (byteValue != null && byteValue.length == MATRIX_DATE_BYTE_ALIGN)
        {
            // ByteBuffer reads big-endian unless it is reordered, which is why the one-argument
            // overload passes false.
            ByteBuffer buf = ByteBuffer.wrap(byteValue);
            if (isLittleEndian)
                buf.order(ByteOrder.LITTLE_ENDIAN);

            this.M11 = buf.getFloat();
            this.M12 = buf.getFloat();
            this.M21 = buf.getFloat();
            this.M22 = buf.getFloat();
            this.M31 = buf.getFloat();
            this.M32 = buf.getFloat();
        }
        else
        {
            this.init();
        }
    }

    public byte[] getValue()
    {
        return getValue(false);
    } // default is big endian

    public byte[] getValue(boolean isLittleEndian)
    {
        byte[] resultValue;
        // A fresh buffer on each call, so the returned backing array is never shared between
        // calls.
        ByteBuffer buf = ByteBuffer.allocate(MATRIX_DATE_BYTE_ALIGN);

        if (isLittleEndian)
            buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.putFloat(this.M11);
        buf.putFloat(this.M12);
        buf.putFloat(this.M21);
        buf.putFloat(this.M22);
        buf.putFloat(this.M31);
        buf.putFloat(this.M32);


        resultValue = buf.array();

        return resultValue;
    }

    public String getBase64Value()
    {
        String resultValue = null;
        // Serializes little-endian, unlike the big-endian default of getValue(), so decoding needs
        // setValue(bytes, true). Both encoders emit standard Base64 without line breaks, and 24
        // bytes give 32 characters with no padding.
        byte[] bytearray = getValue(true);
        // java.util.Base64 is available only from API 26, so older devices use
        // android.util.Base64.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            resultValue = Base64.getEncoder().encodeToString(bytearray);
        }
        else
        {
            resultValue = android.util.Base64.encodeToString(bytearray, android.util.Base64.NO_WRAP);
        }
        return resultValue;
    }
}
