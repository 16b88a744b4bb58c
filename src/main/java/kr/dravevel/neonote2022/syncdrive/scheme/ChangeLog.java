/*
 * FlatBuffers table for one change-log entry: an action byte, a timestamp, notebook and page uuid
 * strings, and a payload union chosen by a type byte. Reading binds the object to a position in a
 * shared buffer, either through getRootAsChangeLog or through ChangeLogList.changeLogs. Each
 * accessor then looks its field up in the vtable and returns a default when the field is absent.
 * Writing needs the strings and the payload table built first, because only their offsets are
 * passed in.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChangeLog extends Table {
  public static ChangeLog getRootAsChangeLog(ByteBuffer _bb) { return getRootAsChangeLog(_bb, new ChangeLog()); }
  /**
   * Forces little-endian order, then follows the 32-bit root offset stored at the buffer's current
   * position. For example, position 0 holding 12 binds the table at byte 12.
   */
  public static ChangeLog getRootAsChangeLog(ByteBuffer _bb, ChangeLog obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public ChangeLog __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * A missing field reads as 1, the same default that addAction leaves out, so an action of 1
   * takes no bytes.
   */
  public byte action() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 1; }
  public long timestamp() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String notebookUuid() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer notebookUuidAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer notebookUuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String pageUuid() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer pageUuidAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer pageUuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  /**
   * Returns 0 for no payload. Values 1 to 4 follow the scheme LogData tags and tell the caller
   * which Table subclass to hand to data.
   */
  public byte dataType() { int o = __offset(12); return o != 0 ? bb.get(o + bb_pos) : 0; }
  /**
   * Binds the given object to the union's target and returns it, or returns null when absent. The
   * object's class must agree with dataType, because nothing checks it here.
   */
  public Table data(Table obj) { int o = __offset(14); return o != 0 ? __union(obj, o) : null; }

  public static int createChangeLog(FlatBufferBuilder builder,
      byte action,
      long timestamp,
      int notebook_uuidOffset,
      int page_uuidOffset,
      byte data_type,
      int dataOffset) {
    // Fields go in largest first: the 8-byte timestamp, then the 4-byte offsets, then the single
    // bytes, which keeps padding small. Each field's slot, not the call order, fixes its vtable
    // entry.
    builder.startObject(6);
    ChangeLog.addTimestamp(builder, timestamp);
    ChangeLog.addData(builder, dataOffset);
    ChangeLog.addPageUuid(builder, page_uuidOffset);
    ChangeLog.addNotebookUuid(builder, notebook_uuidOffset);
    ChangeLog.addDataType(builder, data_type);
    ChangeLog.addAction(builder, action);
    return ChangeLog.endChangeLog(builder);
  }

  public static void startChangeLog(FlatBufferBuilder builder) { builder.startObject(6); }
  /**
   * Slot n is read at vtable offset 4 + 2n, so slots 0 to 5 match the reader offsets 4 to 14.
   */
  public static void addAction(FlatBufferBuilder builder, byte action) { builder.addByte(0, action, 1); }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(1, timestamp, 0L); }
  public static void addNotebookUuid(FlatBufferBuilder builder, int notebookUuidOffset) { builder.addOffset(2, notebookUuidOffset, 0); }
  public static void addPageUuid(FlatBufferBuilder builder, int pageUuidOffset) { builder.addOffset(3, pageUuidOffset, 0); }
  public static void addDataType(FlatBufferBuilder builder, byte dataType) { builder.addByte(4, dataType, 0); }
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(5, dataOffset, 0); }
  public static int endChangeLog(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
