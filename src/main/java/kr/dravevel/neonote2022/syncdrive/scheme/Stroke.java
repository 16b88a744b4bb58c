/*
 * Reads and writes one pen stroke stored as a FlatBuffers table: two strings (uuid and pen
 * address), int, byte and long scalars, and a vector of Dot structs of 24 bytes each. Reading
 * starts from getRootAsStroke, which points a Stroke at the table inside a buffer; each accessor
 * then finds its field through the table's vtable. Writing happens inside a FlatBufferBuilder. The
 * strings and the dots vector must be finished first. Then either createStroke runs in one call,
 * or startStroke, the add methods and endStroke run in that order, and the returned offset is what
 * a parent table or finish() takes.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Stroke extends Table {
  public static Stroke getRootAsStroke(ByteBuffer _bb) { return getRootAsStroke(_bb, new Stroke()); }
  /**
   * Sets little-endian order, which FlatBuffers data always uses. It then reads the root offset
   * stored at the buffer's current position and adds that position to reach the table, so position
   * 0 holding 12 puts the table at byte 12. Passing an existing obj reuses it instead of
   * allocating a new one.
   */
  public static Stroke getRootAsStroke(ByteBuffer _bb, Stroke obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public Stroke __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable slots sit at 4 + 2 × field index, so uuid (field 0) is at 4 and color (field 2, see
   * addColor) is at 8. __offset returns 0 when the field is absent, which gives null for strings
   * and 0 for the scalars below.
   */
  public String uuid() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the string's UTF-8 bytes as a view of the same buffer, one byte per element, or null
   * when uuid is absent.
   */
  public java.nio.ByteBuffer uuidAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public java.nio.ByteBuffer uuidInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String penAddress() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer penAddressAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public java.nio.ByteBuffer penAddressInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * A stored 0 and a missing field read the same here, because the add methods pass 0 as the
   * default and the builder skips writing any value equal to its default.
   */
  public int color() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int thickness() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public byte type() { int o = __offset(12); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long startTime() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long endTime() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public byte transferType() { int o = __offset(18); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int dotCount() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int totalImageCount() { int o = __offset(22); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int processImageCount() { int o = __offset(24); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int successImageCount() { int o = __offset(26); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int sendImageCount() { int o = __offset(28); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public Dot dots(int j) { return dots(new Dot(), j); }
  /**
   * Each Dot starts 24 bytes after the previous one, counted from the vector's data start, so j =
   * 2 reads at start + 48. j is not checked here, so callers keep it below dotsLength(). The
   * passed Dot is reused, and null comes back when the stroke has no dots field.
   */
  public Dot dots(Dot obj, int j) { int o = __offset(30); return o != 0 ? obj.__assign(__vector(o) + j * 24, bb) : null; }
  public int dotsLength() { int o = __offset(30); return o != 0 ? __vector_len(o) : 0; }

  public static int createStroke(FlatBufferBuilder builder,
      int uuidOffset,
      int pen_addressOffset,
      int color,
      int thickness,
      byte type,
      long start_time,
      long end_time,
      byte transfer_type,
      int dot_count,
      int total_image_count,
      int process_image_count,
      int success_image_count,
      int send_image_count,
      int dotsOffset) {
    // Adds the two 8-byte longs first, then the 4-byte ints and offsets, then the 1-byte values,
    // which keeps alignment padding small. Where a reader finds a field is decided by the index
    // fixed in each add method, not by this order. Every offset argument must come from objects
    // already finished in the same builder.
    builder.startObject(14);
    Stroke.addEndTime(builder, end_time);
    Stroke.addStartTime(builder, start_time);
    Stroke.addDots(builder, dotsOffset);
    Stroke.addSendImageCount(builder, send_image_count);
    Stroke.addSuccessImageCount(builder, success_image_count);
    Stroke.addProcessImageCount(builder, process_image_count);
    Stroke.addTotalImageCount(builder, total_image_count);
    Stroke.addDotCount(builder, dot_count);
    Stroke.addThickness(builder, thickness);
    Stroke.addColor(builder, color);
    Stroke.addPenAddress(builder, pen_addressOffset);
    Stroke.addUuid(builder, uuidOffset);
    Stroke.addTransferType(builder, transfer_type);
    Stroke.addType(builder, type);
    return Stroke.endStroke(builder);
  }

  public static void startStroke(FlatBufferBuilder builder) { builder.startObject(14); }
  public static void addUuid(FlatBufferBuilder builder, int uuidOffset) { builder.addOffset(0, uuidOffset, 0); }
  public static void addPenAddress(FlatBufferBuilder builder, int penAddressOffset) { builder.addOffset(1, penAddressOffset, 0); }
  public static void addColor(FlatBufferBuilder builder, int color) { builder.addInt(2, color, 0); }
  public static void addThickness(FlatBufferBuilder builder, int thickness) { builder.addInt(3, thickness, 0); }
  public static void addType(FlatBufferBuilder builder, byte type) { builder.addByte(4, type, 0); }
  public static void addStartTime(FlatBufferBuilder builder, long startTime) { builder.addLong(5, startTime, 0L); }
  public static void addEndTime(FlatBufferBuilder builder, long endTime) { builder.addLong(6, endTime, 0L); }
  public static void addTransferType(FlatBufferBuilder builder, byte transferType) { builder.addByte(7, transferType, 0); }
  public static void addDotCount(FlatBufferBuilder builder, int dotCount) { builder.addInt(8, dotCount, 0); }
  public static void addTotalImageCount(FlatBufferBuilder builder, int totalImageCount) { builder.addInt(9, totalImageCount, 0); }
  public static void addProcessImageCount(FlatBufferBuilder builder, int processImageCount) { builder.addInt(10, processImageCount, 0); }
  public static void addSuccessImageCount(FlatBufferBuilder builder, int successImageCount) { builder.addInt(11, successImageCount, 0); }
  public static void addSendImageCount(FlatBufferBuilder builder, int sendImageCount) { builder.addInt(12, sendImageCount, 0); }
  public static void addDots(FlatBufferBuilder builder, int dotsOffset) { builder.addOffset(13, dotsOffset, 0); }
  /**
   * Elements are 24 bytes with 8-byte alignment, matching the stride dots() reads with. The caller
   * then writes the Dot structs last-first and ends the vector to get the offset for addDots.
   */
  public static void startDotsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(24, numElems, 8); }
  public static int endStroke(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
