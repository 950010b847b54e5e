package com.brirotro.sdk.model.proto.flatbuffer.v2;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A double value of FBS_SampleData in a table of its own (flatc's form), so that an absent value reads
 * as null rather than as 0.0.
 */
@SuppressWarnings("unused")
public final class FBS_Double extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FBS_Double __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 0.0 is never written, so presence depends only on this table existing in its parent.
   */
  public double value() { int o = __offset(4); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  public static int createFBS_Double(FlatBufferBuilder builder, double value) {
    builder.startTable(1);
    builder.addDouble(0, value, 0.0);
    return builder.endTable();
  }
}
