/*
 * Holds one pen sample with its position, force, timestamp and dot type, plus in/out control
 * points and tx, ty, rotation bytes. getBytes and setBytes use a 16-byte big-endian layout that
 * splits coordinates into a short integer part and signed hundredths. getBytesForServer and
 * setBytesForServer use a little-endian float layout with the time stored as a delta from a
 * caller-supplied first timestamp. Distance helpers together with setIn and setOut support
 * geometry between neighbouring dots.
 */
package kr.dravevel.neonote2022.room.entity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("WeakerAccess")
public class Dots {

    /**
     * Type codes written as one byte by getBytes. All three fit in a signed byte, so setBytes
     * reads them back unchanged.
     */
    public @interface DotTypes {
        int Down = 17;
        int Move = 18;
        int Up = 20;
    }

    /**
     * Length of the getBytes layout, 1+2+2+1+1+1+8 = 16. setBytesForServer also checks for this
     * value to read a 1-byte time delta instead of 2 bytes.
     */
    public static final int DOT_DATA_BYTE_ALIGN = 16;
    public static final int DOT_DATA_BYTE_ALIGN_FOR_SERVER = 17;

    public float x;
    public float y;

    public long timestamp;

    public int force;

    public int dotType;

    public float inX, inY;
    public float outX, outY;

    public byte tx, ty, rotation;

    public Dots() {

    }

    public Dots(float x, float y, int force) {
        this.x = x;
        this.y = y;
        this.force = force;
    }

    public Dots(int dotType, float x, float y, int force, long timestamp) {
        this.dotType = dotType;
        this.x = x;
        this.y = y;
        this.force = force;
        this.timestamp = timestamp;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getForce() {
        return this.force;
    }

    public int getDotType() {
        return this.dotType;
    }

    /**
     * dotType, x/y 정수부(short), x/y 소수부(*100), force, timestamp를 16 byte 배열로 구성
     *
     * @return 16 byte 배열
     */
    public byte[] getBytes() {
        // Casting truncates toward zero, so the fraction keeps the sign of x. For x = -1.25 this
        // stores -1 and -25, and setBytes restores -1.25. For x = 12.345 it stores 12 and 34, so
        // only two decimals survive. Coordinates must lie within the short range.
        short sx = (short) x;
        short sy = (short) y;
        ByteBuffer buffer = ByteBuffer.allocate(DOT_DATA_BYTE_ALIGN);
        buffer.put((byte) dotType);
        buffer.putShort(sx);
        buffer.putShort(sy);
        buffer.put((byte) (100 * (x - sx)));
        buffer.put((byte) (100 * (y - sy)));
        // Stored as one byte and read back with & 0xFF, so force survives the round trip only for
        // values 0 to 255.
        buffer.put((byte) force);
        buffer.putLong(timestamp);

        return buffer.array();
    }

    /**
     * getBytes()로 만든 data정보를 자기자신의 변수들에 대입하기 위한 메소드
     *
     * @param bytes < 16 byte array
     */
    public void setBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        // Reads the fields in the same big-endian order that getBytes writes them. The array needs
        // at least 16 bytes, or the buffer throws BufferUnderflowException.
        dotType = buffer.get();
        short sx = buffer.getShort();
        short sy = buffer.getShort();
        byte fx = buffer.get();
        byte fy = buffer.get();
        x = sx + (fx * 0.01f);
        y = sy + (fy * 0.01f);
        force = buffer.get() & 0xFF;
        timestamp = buffer.getLong();
    }
  
    /**
     * Writes 17 bytes and leaves dotType out. For a timestamp of 1500 and a firstTimeStamp of
     * 1000, the delta is stored as 500, and deltas outside the short range wrap. Force is divided
     * by 255, so 255 becomes 1.0f.
     */
    public byte[] getBytesForServer(long firstTimeStamp) {
        ByteBuffer buffer = ByteBuffer.allocate(DOT_DATA_BYTE_ALIGN_FOR_SERVER);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) (timestamp - firstTimeStamp));
        buffer.putFloat((float) force / 255.0f);
        buffer.putFloat(x);
        buffer.putFloat(y);
        buffer.put(tx);
        buffer.put(ty);
        buffer.put(rotation);

        return buffer.array();
    }

    /**
     * Reverses getBytesForServer and leaves dotType as it was. Its 17-byte arrays need a byteAlign
     * other than 16. With byteAlign 16, a delta byte of 0xFF is sign-extended to -1, which gives
     * firstTimeStamp - 1.
     */
    public void setBytesForServer(byte[] bytes, long firstTimeStamp, int byteAlign) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // byteAlign이 16이면 시간 차이를 1 byte로, 그 외엔 2 byte로 읽음
        timestamp = firstTimeStamp + (byteAlign == DOT_DATA_BYTE_ALIGN ? (short) buffer.get() : buffer.getShort());

        force = (int) (buffer.getFloat() * 255.0f);

        x = buffer.getFloat();
        y = buffer.getFloat();
        tx = buffer.get();
        ty = buffer.get();
        rotation = buffer.get();
    }

    @Override
    public Dots clone() {
        return clone(0);
    }

    /**
     * A zero timestamp_ keeps the current timestamp, so this cannot set a timestamp of 0. Only
     * dotType, position, force and timestamp are copied, which leaves the in/out points and tx,
     * ty, rotation at zero.
     */
    public Dots clone(long timestamp_) {
        return new Dots(this.dotType, this.x, this.y, this.force, timestamp_ != 0 ? timestamp_ : this.timestamp);
    }

    float dotProduct(Dots other) {
        return x * other.x + y * other.y;
    }

    /**
     * Clamps the Euclidean distance from below, so a distance of 0.3 with a minDist of 0.5 returns
     * 0.5.
     */
    public float getDistance(final Dots other, float minDist) {
        float r = getDistance(other);

        if (r < minDist) {
            r = minDist;
        }
        return r;
    }

    public float getDistance(final Dots other) {
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void set(Dots b) {
        x = b.x;
        y = b.y;
        this.force = b.force;
    }

    /**
     * Length between the in and out points stored by setIn and setOut; both start at the origin.
     */
    public float getDistanceInOut() {
        float dx = inX - outX;
        float dy = inY - outY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void setIn(float x, float y) {
        this.inX = x;
        this.inY = y;
    }

    public void setIn(Dots v) {
        this.inX = v.x;
        this.inY = v.y;
    }

    public void setOut(float x, float y) {
        this.outX = x;
        this.outY = y;
    }

    public void setOut(Dots v) {
        this.outX = v.x;
        this.outY = v.y;
    }
}
