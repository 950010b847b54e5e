package com.brirotro.sdk.model.proto.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * One ETE result of FBS_SampleData (flatc's form): the data time in field 0, then the int results
 * in the order createFBS_ETEResult takes them (corrected HR, artifact percent, minimal HR, maximal
 * HR, EPOC, training load peak, training effect, energy expenditure and its cumulative sum,
 * maximal MET and its minutes, relax/stress intensity, current state, stress balance, respiration
 * rate, activity score, sleep quality index and its maximum, sleep start, sleep end, maximal MET
 * percentage, mean MAD, sleep end candidate).
 */
@SuppressWarnings("unused")
public final class FBS_ETEResult extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FBS_ETEResult __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Field 0 sits at vtable slot 4, and an absent time reads as 0.
   */
  public long dataTimeStamp() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int etecorrectedHr() { return result(1); }
  public int eteartifactPercent() { return result(2); }
  public int eteminimalHr() { return result(3); }
  public int etemaximalHr() { return result(4); }
  public int eteepoc() { return result(5); }
  public int etetrainingLoadPeak() { return result(6); }
  public int etetrainingEffect() { return result(7); }
  public int eteenergyExpenditure() { return result(8); }
  public int eteenergyExpenditureCumulative() { return result(9); }
  public int etemaximalMet() { return result(10); }
  public int etemaximalMetminutes() { return result(11); }
  public int eterelaxStressIntensity() { return result(12); }
  public int etecurrentState() { return result(13); }
  public int etestressBalance() { return result(14); }
  public int eterespirationRate() { return result(15); }
  public int eteactivityScore() { return result(16); }
  public int etesleepQualityIndex() { return result(17); }
  public int etemaxSleepQualityIndex() { return result(18); }
  public int etesleepStart() { return result(19); }
  public int etesleepEnd() { return result(20); }
  public int etemaximalMetpercentage() { return result(21); }
  public int etemeanMad() { return result(22); }
  public int etesleepEndCandidate() { return result(23); }

  /**
   * Field n sits at vtable slot 4 + 2n, so result(1) reads slot 6 and result(23) reads slot 50. An
   * absent field reads as 0.
   */
  private int result(int field) { int o = __offset(4 + 2 * field); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createFBS_ETEResult(FlatBufferBuilder builder, long dataTimeStamp, int... results) {
    // Results are positional: results[i] becomes field 1 + i. Passing fewer than 23 values leaves
    // the later fields reading 0, and a wrong order shifts every meaning after it.
    builder.startTable(1 + results.length);
    builder.addLong(0, dataTimeStamp, 0L);
    for (int i = results.length - 1; i >= 0; i--) {
      // addInt skips a value equal to the default 0, and readers return 0 for the missing field
      // anyway.
      builder.addInt(1 + i, results[i], 0);
    }
    return builder.endTable();
  }
}
