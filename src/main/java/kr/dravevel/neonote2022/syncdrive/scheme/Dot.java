/*
 * Fixed 24-byte FlatBuffers struct for one pen dot, stored inline without a vtable. Readers use
 * fixed offsets from the struct start, and createDot writes the same layout backwards, starting
 * with the timestamp.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class Dot extends Struct {
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public Dot __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public byte type() { return bb.get(bb_pos + 0); }
  public short x() { return bb.getShort(bb_pos + 2); }
  public short y() { return bb.getShort(bb_pos + 4); }
  public byte fx() { return bb.get(bb_pos + 6); }
  public byte fy() { return bb.get(bb_pos + 7); }
  public byte force() { return bb.get(bb_pos + 8); }
  public long timestamp() { return bb.getLong(bb_pos + 16); }

  public static int createDot(FlatBufferBuilder builder, byte type, short x, short y, byte fx, byte fy, byte force, long timestamp) {
    // Aligns to 8 bytes for the long and reserves 24. The layout is type at 0, one pad byte, x at
    // 2, y at 4, fx, fy and force at 6 to 8, seven pad bytes, and the timestamp at 16.
    builder.prep(8, 24);
    builder.putLong(timestamp);
    builder.pad(7);
    builder.putByte(force);
    builder.putByte(fy);
    builder.putByte(fx);
    builder.putShort(y);
    builder.putShort(x);
    builder.pad(1);
    builder.putByte(type);
    return builder.offset();
  }
}
