/*
 * Root FlatBuffers table of the sync format: a scheme version number and a vector of ChangeLog
 * tables. Readers start from getRootAsChangeLogList and fetch entries by index below
 * changeLogsLength. Writers first build every ChangeLog and collect their offsets with
 * createChangeLogsVector. They then create this table and call a finish method so that the root
 * offset is written.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChangeLogList extends Table {
  public static ChangeLogList getRootAsChangeLogList(ByteBuffer _bb) { return getRootAsChangeLogList(_bb, new ChangeLogList()); }
  public static ChangeLogList getRootAsChangeLogList(ByteBuffer _bb, ChangeLogList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public ChangeLogList __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Reads 0 when the field is absent.
   */
  public int schemeVersion() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public ChangeLog changeLogs(int j) { return changeLogs(new ChangeLog(), j); }
  /**
   * Each vector element is a 4-byte relative offset. Entry j sits at the vector start plus 4j, and
   * __indirect follows it to the ChangeLog. Callers must keep j below changeLogsLength().
   */
  public ChangeLog changeLogs(ChangeLog obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * An absent vector gives 0, so a list without changeLogs reads as empty.
   */
  public int changeLogsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createChangeLogList(FlatBufferBuilder builder,
      int scheme_version,
      int change_logsOffset) {
    builder.startObject(2);
    ChangeLogList.addChangeLogs(builder, change_logsOffset);
    ChangeLogList.addSchemeVersion(builder, scheme_version);
    return ChangeLogList.endChangeLogList(builder);
  }

  public static void startChangeLogList(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addSchemeVersion(FlatBufferBuilder builder, int schemeVersion) { builder.addInt(0, schemeVersion, 0); }
  public static void addChangeLogs(FlatBufferBuilder builder, int changeLogsOffset) { builder.addOffset(1, changeLogsOffset, 0); }
  /**
   * Offsets are pushed from last to first because the builder writes backwards, so data[0] ends up
   * as element 0.
   */
  public static int createChangeLogsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startChangeLogsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endChangeLogList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * Writes the root offset that getRootAsChangeLogList follows. The size-prefixed form puts a
   * 4-byte length first, so such a buffer needs its position moved past those bytes before
   * reading.
   */
  public static void finishChangeLogListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  public static void finishSizePrefixedChangeLogListBuffer(FlatBufferBuilder builder, int offset) { builder.finishSizePrefixed(offset); }
}
