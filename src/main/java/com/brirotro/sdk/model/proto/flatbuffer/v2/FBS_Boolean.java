package com.brirotro.sdk.model.proto.flatbuffer.v2;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A boolean value of FBS_SampleData in a table of its own (flatc's form), so that an absent value
 * reads as null rather than as false.
 */
@SuppressWarnings("unused")
public final class FBS_Boolean extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FBS_Boolean __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * false is the default, so it is never written. Whether the value is present depends on this
   * table's offset existing in its parent.
   */
  public boolean value() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }

  public static int createFBS_Boolean(FlatBufferBuilder builder, boolean value) {
    builder.startTable(1);
    builder.addBoolean(0, value, false);
    return builder.endTable();
  }
}
