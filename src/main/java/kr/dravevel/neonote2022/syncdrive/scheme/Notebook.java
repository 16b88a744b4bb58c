/*
 * FlatBuffers table for a notebook payload: uuid, type, name, three dates, cover, activation flag
 * and an hwrLang string. It is the ChangeLog union target for data type tag 1. Readers bind it
 * through ChangeLog.data or getRootAsNotebook and get 0, null or false for absent fields. Writers
 * must create the four strings before opening the table, since only their offsets are passed in.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Notebook extends Table {
  public static Notebook getRootAsNotebook(ByteBuffer _bb) { return getRootAsNotebook(_bb, new Notebook()); }
  /**
   * Sets little-endian order and follows the root offset at the buffer's current position, which
   * suits only a buffer finished with a Notebook as its root.
   */
  public static Notebook getRootAsNotebook(ByteBuffer _bb, Notebook obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public Notebook __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Each string accessor decodes UTF-8 into a new String on every call. The AsByteBuffer forms
   * return the raw bytes instead, and give null when the field is absent.
   */
  public String uuid() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer uuidAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer uuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public int type() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String name() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public long createdDate() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long modifiedDate() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long archivedDate() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String cover() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer coverAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer coverInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  /**
   * Stored as one byte, and any nonzero value reads as true.
   */
  public boolean isActivated() { int o = __offset(18); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String hwrLang() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer hwrLangAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public ByteBuffer hwrLangInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }

  public static int createNotebook(FlatBufferBuilder builder,
      int uuidOffset,
      int type,
      int nameOffset,
      long created_date,
      long modified_date,
      long archived_date,
      int coverOffset,
      boolean is_activated,
      int hwr_langOffset) {
    // The three 8-byte dates go in first, then the 4-byte offsets and type, then the 1-byte flag,
    // which keeps padding small.
    builder.startObject(9);
    Notebook.addArchivedDate(builder, archived_date);
    Notebook.addModifiedDate(builder, modified_date);
    Notebook.addCreatedDate(builder, created_date);
    Notebook.addHwrLang(builder, hwr_langOffset);
    Notebook.addCover(builder, coverOffset);
    Notebook.addName(builder, nameOffset);
    Notebook.addType(builder, type);
    Notebook.addUuid(builder, uuidOffset);
    Notebook.addIsActivated(builder, is_activated);
    return Notebook.endNotebook(builder);
  }

  public static void startNotebook(FlatBufferBuilder builder) { builder.startObject(9); }
  /**
   * Slot n is read at offset 4 + 2n. For example, slot 7 (isActivated) is read at 18 and slot 8
   * (hwrLang) at 20.
   */
  public static void addUuid(FlatBufferBuilder builder, int uuidOffset) { builder.addOffset(0, uuidOffset, 0); }
  public static void addType(FlatBufferBuilder builder, int type) { builder.addInt(1, type, 0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(2, nameOffset, 0); }
  public static void addCreatedDate(FlatBufferBuilder builder, long createdDate) { builder.addLong(3, createdDate, 0L); }
  public static void addModifiedDate(FlatBufferBuilder builder, long modifiedDate) { builder.addLong(4, modifiedDate, 0L); }
  public static void addArchivedDate(FlatBufferBuilder builder, long archivedDate) { builder.addLong(5, archivedDate, 0L); }
  public static void addCover(FlatBufferBuilder builder, int coverOffset) { builder.addOffset(6, coverOffset, 0); }
  /**
   * A false value equals the default and is not written unless the builder forces defaults, so it
   * reads back through the fallback.
   */
  public static void addIsActivated(FlatBufferBuilder builder, boolean isActivated) { builder.addBoolean(7, isActivated, false); }
  public static void addHwrLang(FlatBufferBuilder builder, int hwrLangOffset) { builder.addOffset(8, hwrLangOffset, 0); }
  /**
   * Returns the table offset, to be passed to createChangeLog as dataOffset with data type 1.
   */
  public static int endNotebook(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
