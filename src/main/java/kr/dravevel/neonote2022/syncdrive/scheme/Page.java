/*
 * FlatBuffers table for a page payload: uuid, page number, show status, five dates, notebook type,
 * a referenced page id, a favourite flag and an alias. It is the ChangeLog union target for data
 * type tag 2. Readers bind it through ChangeLog.data or getRootAsPage. Absent fields read as
 * defaults: 1 for showStatus, and 0, false or null for the rest. Writers create the uuid and alias
 * strings before opening the table, then add fields through createPage or through the start, add
 * and end calls.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Page extends Table {
  public static Page getRootAsPage(ByteBuffer _bb) { return getRootAsPage(_bb, new Page()); }
  /**
   * Sets little-endian order and follows the root offset at the current position, for buffers
   * finished with a Page as their root.
   */
  public static Page getRootAsPage(ByteBuffer _bb, Page obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public Page __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String uuid() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer uuidAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer uuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public int pageNumber() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * An absent field reads as 1, matching addShowStatus, which leaves out the value 1. A status of
   * 1 therefore costs no bytes, while 0 must be stored.
   */
  public int showStatus() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 1; }
  public long dateCopy() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long dateEdit() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long dateDiUpdate() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long dateAutosaveUpdate() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long dateAutosaveGoogleUpdate() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int notebookType() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long refPageId() { int o = __offset(22); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Any nonzero stored byte reads as true.
   */
  public boolean isFavorite() { int o = __offset(24); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String alias() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer aliasAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public ByteBuffer aliasInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 26, 1); }

  public static int createPage(FlatBufferBuilder builder,
      int uuidOffset,
      int page_number,
      int show_status,
      long date_copy,
      long date_edit,
      long date_di_update,
      long date_autosave_update,
      long date_autosave_google_update,
      int notebook_type,
      long ref_page_id,
      boolean is_favorite,
      int aliasOffset) {
    // The six longs go in first, then the 4-byte fields and offsets, then the boolean, which keeps
    // padding small. Slots, not call order, fix the vtable layout.
    builder.startObject(12);
    Page.addRefPageId(builder, ref_page_id);
    Page.addDateAutosaveGoogleUpdate(builder, date_autosave_google_update);
    Page.addDateAutosaveUpdate(builder, date_autosave_update);
    Page.addDateDiUpdate(builder, date_di_update);
    Page.addDateEdit(builder, date_edit);
    Page.addDateCopy(builder, date_copy);
    Page.addAlias(builder, aliasOffset);
    Page.addNotebookType(builder, notebook_type);
    Page.addShowStatus(builder, show_status);
    Page.addPageNumber(builder, page_number);
    Page.addUuid(builder, uuidOffset);
    Page.addIsFavorite(builder, is_favorite);
    // Returns the table offset, to be passed to createChangeLog as dataOffset with data type 2.
    return Page.endPage(builder);
  }

  public static void startPage(FlatBufferBuilder builder) { builder.startObject(12); }
  public static void addUuid(FlatBufferBuilder builder, int uuidOffset) { builder.addOffset(0, uuidOffset, 0); }
  public static void addPageNumber(FlatBufferBuilder builder, int pageNumber) { builder.addInt(1, pageNumber, 0); }
  /**
   * This default of 1 must stay equal to the reader's fallback in showStatus, or an omitted 1
   * would read back as another value.
   */
  public static void addShowStatus(FlatBufferBuilder builder, int showStatus) { builder.addInt(2, showStatus, 1); }
  public static void addDateCopy(FlatBufferBuilder builder, long dateCopy) { builder.addLong(3, dateCopy, 0L); }
  public static void addDateEdit(FlatBufferBuilder builder, long dateEdit) { builder.addLong(4, dateEdit, 0L); }
  public static void addDateDiUpdate(FlatBufferBuilder builder, long dateDiUpdate) { builder.addLong(5, dateDiUpdate, 0L); }
  public static void addDateAutosaveUpdate(FlatBufferBuilder builder, long dateAutosaveUpdate) { builder.addLong(6, dateAutosaveUpdate, 0L); }
  public static void addDateAutosaveGoogleUpdate(FlatBufferBuilder builder, long dateAutosaveGoogleUpdate) { builder.addLong(7, dateAutosaveGoogleUpdate, 0L); }
  public static void addNotebookType(FlatBufferBuilder builder, int notebookType) { builder.addInt(8, notebookType, 0); }
  /**
   * Slot 9 maps to reader offset 4 + 2 × 9 = 22, the one refPageId reads, and slot 11 (alias) maps
   * to 26.
   */
  public static void addRefPageId(FlatBufferBuilder builder, long refPageId) { builder.addLong(9, refPageId, 0L); }
  public static void addIsFavorite(FlatBufferBuilder builder, boolean isFavorite) { builder.addBoolean(10, isFavorite, false); }
  public static void addAlias(FlatBufferBuilder builder, int aliasOffset) { builder.addOffset(11, aliasOffset, 0); }
  public static int endPage(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
