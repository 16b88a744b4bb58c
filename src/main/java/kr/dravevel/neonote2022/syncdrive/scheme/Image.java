/*
 * Reads and writes a FlatBuffers table holding two strings, an image's uuid and its path, in
 * little-endian order. Readers wrap a buffer with getRootAsImage and then read each field, which
 * is null when it was never written. Writers first create both strings in the builder, then pass
 * their offsets to createImage, or call startImage, addUuid or addPath, and endImage in that
 * order.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Image log entry: field 0 is the uuid, field 1 the image path; both are strings.
 */
public final class Image extends Table {
  public static Image getRootAsImage(ByteBuffer _bb) { return getRootAsImage(_bb, new Image()); }
  /**
   * Sets the buffer to little-endian as a side effect, then reads the root table offset relative
   * to the buffer's current position.
   */
  public static Image getRootAsImage(ByteBuffer _bb, Image obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public Image __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 is field 0 and slot 6 is field 1; __offset returns 0 when the field is absent.
   */
  public String uuid() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer uuidAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer uuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String path() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer pathAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer pathInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createImage(FlatBufferBuilder builder,
      int uuidOffset,
      int pathOffset) {
    builder.startObject(2);
    // The order of the adds does not matter, because the field ids 0 and 1 fix each value's slot.
    Image.addPath(builder, pathOffset);
    Image.addUuid(builder, uuidOffset);
    return Image.endImage(builder);
  }

  public static void startImage(FlatBufferBuilder builder) { builder.startObject(2); }
  /**
   * With default 0, an offset of 0 is not written, so the field reads back as null.
   */
  public static void addUuid(FlatBufferBuilder builder, int uuidOffset) { builder.addOffset(0, uuidOffset, 0); }
  public static void addPath(FlatBufferBuilder builder, int pathOffset) { builder.addOffset(1, pathOffset, 0); }
  public static int endImage(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
