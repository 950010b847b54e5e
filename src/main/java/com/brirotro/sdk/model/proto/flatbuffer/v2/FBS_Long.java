package com.brirotro.sdk.model.proto.flatbuffer.v2;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A long value of FBS_SampleData in a table of its own (flatc's form), so that an absent value reads
 * as null rather than as 0L.
 */
@SuppressWarnings("unused")
public final class FBS_Long extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FBS_Long __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 0L is never written, so presence depends only on this table existing in its parent.
   */
  public long value() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createFBS_Long(FlatBufferBuilder builder, long value) {
    builder.startTable(1);
    builder.addLong(0, value, 0L);
    return builder.endTable();
  }
}
