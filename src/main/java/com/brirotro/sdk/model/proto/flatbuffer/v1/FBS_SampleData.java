/*
 * Reads and writes one sample record in the FlatBuffers binary layout. The instance getters view a
 * table inside a ByteBuffer without copying it, and the static methods build such a table with a
 * FlatBufferBuilder. Reading starts at getRootAsFBS_SampleData, which binds the view to the table.
 * Each getter then looks up its slot in the table's vtable and falls back to 0, false or null when
 * the slot is absent. Writing runs in a fixed order: strings, int vectors, FBS_Motion tables and
 * the FBS_ETEResult table first, then startFBS_SampleData, the add methods, endFBS_SampleData and
 * a finish method. The field indices in the add methods and the vtable offsets in the getters are
 * tied together, so change both sides together.
 */
package com.brirotro.sdk.model.proto.flatbuffer.v1;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.IntVector;
import com.google.flatbuffers.Table;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_ETEResult;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_Motion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One instance holds only the buffer and table position inherited from Table. It can be re-pointed
 * at another record with __assign instead of allocating a new object for each read.
 */
@SuppressWarnings("unused")
public final class FBS_SampleData extends Table {
    /**
     * References a library constant method named for a specific runtime release. If the linked
     * FlatBuffers runtime lacks that method, compilation or linking fails. At run time the call
     * does nothing.
     */
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_8();
    }

    /**
     * This convenience overload allocates a fresh view on every call. In loops, prefer the
     * two-argument form so one object is reused.
     */
    public static FBS_SampleData getRootAsFBS_SampleData(ByteBuffer _bb) {
        return getRootAsFBS_SampleData(_bb, new FBS_SampleData());
    }

    /**
     * The byte order is set on the caller's own ByteBuffer, so it stays little-endian after this
     * returns.
     */
    public static FBS_SampleData getRootAsFBS_SampleData(ByteBuffer _bb, FBS_SampleData obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root offset, relative to that position. With
        // position 8 and a stored 12, the table starts at 20. A size prefix must not sit at that
        // position.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    /**
     * __reset stores the buffer and table position. It also caches the vtable start and size that
     * __offset uses.
     */
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    /**
     * Returns this so calls can chain. Any position the object held before is replaced.
     */
    public FBS_SampleData __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    /**
     * Each getter's slot number is a vtable offset equal to 4 plus twice the field index given to
     * the matching add method. id is index 0, so 4; displayBodyTemperature is index 50, so 104.
     * __offset yields 0 when the buffer's vtable is too short for the slot or the entry is empty,
     * so an omitted field reads as its default.
     */
    public long id() {
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    /**
     * Decodes the stored UTF-8 bytes into a new String on each call. It returns null when the
     * field was not written, which includes passing offset 0 to addDeviceId.
     */
    public String deviceId() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Gives the raw string bytes without decoding, using element size 1. The result is a view
     * sharing the backing buffer's bytes, positioned at the string data.
     */
    public ByteBuffer deviceIdAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    /**
     * Same bytes as above, but positioned in the caller-supplied buffer _bb instead of a newly
     * created ByteBuffer.
     */
    public ByteBuffer deviceIdInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public String deviceName() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer deviceNameAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public ByteBuffer deviceNameInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 8, 1);
    }

    public String deviceSN() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer deviceSNAsByteBuffer() {
        return __vector_as_bytebuffer(10, 1);
    }

    public ByteBuffer deviceSNInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 10, 1);
    }

    /**
     * A plain 4-byte int. An absent field reads 0, the same default addDeviceModel skips writing.
     */
    public int deviceModel() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * Read as an 8-byte long. The 8-byte fields are added first in createFBS_SampleData, so they
     * sit aligned at the start of the table body.
     */
    public long time() {
        int o = __offset(14);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long receiveTime() {
        int o = __offset(16);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    /**
     * Any nonzero stored byte counts as true. An absent slot reads false, which is also the
     * default addLeadOn does not write.
     */
    public boolean leadOn() {
        int o = __offset(18);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public boolean crc() {
        int o = __offset(20);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public boolean flash() {
        int o = __offset(22);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public boolean activity() {
        int o = __offset(24);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    /**
     * Stored as a 16-bit short and masked with 0xFFFF, so it reads back in 0..65535. A stored
     * short of -1 comes back as 65535.
     */
    public int activityState() {
        int o = __offset(26);
        return o != 0 ? bb.getShort(o + bb_pos) & 0xFFFF : 0;
    }

    /**
     * Read as an 8-byte double; an absent field gives 0.0.
     */
    public double activityScore() {
        int o = __offset(28);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public int magnification() {
        int o = __offset(30);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * j must lie in 0..ecgArrayLength()-1. The element address is the vector body start plus 4*j,
     * and this method does not check the range.
     */
    public int ecgArray(int j) {
        int o = __offset(32);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    /**
     * Returns 0 both for an absent field and for an empty vector, so this value alone cannot tell
     * the two apart.
     */
    public int ecgArrayLength() {
        int o = __offset(32);
        return o != 0 ? __vector_len(o) : 0;
    }

    /**
     * Allocates a new IntVector each time. The overload below lets the caller reuse one.
     */
    public IntVector ecgArrayVector() {
        return ecgArrayVector(new IntVector());
    }

    /**
     * Returns null when the field is absent rather than an empty vector, unlike ecgArrayLength,
     * which returns 0.
     */
    public IntVector ecgArrayVector(IntVector obj) {
        int o = __offset(32);
        return o != 0 ? obj.__assign(__vector(o), bb) : null;
    }

    /**
     * Element size 4 matches the int width, so the view spans 4 bytes per element.
     */
    public ByteBuffer ecgArrayAsByteBuffer() {
        return __vector_as_bytebuffer(32, 4);
    }

    public ByteBuffer ecgArrayInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 32, 4);
    }

    /**
     * Each vector slot holds a relative offset to a separate FBS_Motion table, which __indirect
     * resolves. Unlike the int arrays, the element is not the value itself.
     */
    public FBS_Motion accArray(int j) {
        return accArray(new FBS_Motion(), j);
    }

    /**
     * obj is re-pointed and returned. The method returns null when the vector is absent; j is not
     * range-checked.
     */
    public FBS_Motion accArray(FBS_Motion obj, int j) {
        int o = __offset(34);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    /**
     * Counts offset slots, which is the number of FBS_Motion tables referenced.
     */
    public int accArrayLength() {
        int o = __offset(34);
        return o != 0 ? __vector_len(o) : 0;
    }

    public FBS_Motion.Vector accArrayVector() {
        return accArrayVector(new FBS_Motion.Vector());
    }

    /**
     * The 4 passed to __assign is the width of each offset slot, not the size of an FBS_Motion
     * table.
     */
    public FBS_Motion.Vector accArrayVector(FBS_Motion.Vector obj) {
        int o = __offset(34);
        return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
    }

    /**
     * Same layout as accArray, but read from vtable slot 36 (field index 16).
     */
    public FBS_Motion accMinorArray(int j) {
        return accMinorArray(new FBS_Motion(), j);
    }

    public FBS_Motion accMinorArray(FBS_Motion obj, int j) {
        int o = __offset(36);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int accMinorArrayLength() {
        int o = __offset(36);
        return o != 0 ? __vector_len(o) : 0;
    }

    public FBS_Motion.Vector accMinorArrayVector() {
        return accMinorArrayVector(new FBS_Motion.Vector());
    }

    public FBS_Motion.Vector accMinorArrayVector(FBS_Motion.Vector obj) {
        int o = __offset(36);
        return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
    }

    /**
     * A plain int vector at slot 38, read exactly like ecgArray. Nothing here checks that its
     * length matches accArrayLength.
     */
    public int accTimeOffsetArray(int j) {
        int o = __offset(38);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int accTimeOffsetArrayLength() {
        int o = __offset(38);
        return o != 0 ? __vector_len(o) : 0;
    }

    public IntVector accTimeOffsetArrayVector() {
        return accTimeOffsetArrayVector(new IntVector());
    }

    public IntVector accTimeOffsetArrayVector(IntVector obj) {
        int o = __offset(38);
        return o != 0 ? obj.__assign(__vector(o), bb) : null;
    }

    public ByteBuffer accTimeOffsetArrayAsByteBuffer() {
        return __vector_as_bytebuffer(38, 4);
    }

    public ByteBuffer accTimeOffsetArrayInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 38, 4);
    }

    /**
     * An int vector at slot 40 (field index 18), with the same indexing rule as ecgArray.
     */
    public int rriArray(int j) {
        int o = __offset(40);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int rriArrayLength() {
        int o = __offset(40);
        return o != 0 ? __vector_len(o) : 0;
    }

    public IntVector rriArrayVector() {
        return rriArrayVector(new IntVector());
    }

    public IntVector rriArrayVector(IntVector obj) {
        int o = __offset(40);
        return o != 0 ? obj.__assign(__vector(o), bb) : null;
    }

    public ByteBuffer rriArrayAsByteBuffer() {
        return __vector_as_bytebuffer(40, 4);
    }

    public ByteBuffer rriArrayInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 40, 4);
    }

    /**
     * An int vector at slot 42 (field index 19), with the same indexing rule as ecgArray.
     */
    public int rwlArray(int j) {
        int o = __offset(42);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int rwlArrayLength() {
        int o = __offset(42);
        return o != 0 ? __vector_len(o) : 0;
    }

    public IntVector rwlArrayVector() {
        return rwlArrayVector(new IntVector());
    }

    public IntVector rwlArrayVector(IntVector obj) {
        int o = __offset(42);
        return o != 0 ? obj.__assign(__vector(o), bb) : null;
    }

    public ByteBuffer rwlArrayAsByteBuffer() {
        return __vector_as_bytebuffer(42, 4);
    }

    public ByteBuffer rwlArrayInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 42, 4);
    }

    /**
     * For this and the scalar int getters that follow, an absent field reads 0. A stored 0 and a
     * missing field therefore look the same.
     */
    public int rr() {
        int o = __offset(44);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int hr() {
        int o = __offset(46);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int rmssd() {
        int o = __offset(48);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * Held as a string, unlike the neighbouring int fields, and null when absent.
     */
    public String bp() {
        int o = __offset(50);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer bpAsByteBuffer() {
        return __vector_as_bytebuffer(50, 1);
    }

    public ByteBuffer bpInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 50, 1);
    }

    public int avRR() {
        int o = __offset(52);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * An absent field reads 0.0f; the literal 0 widens to float.
     */
    public float temperature() {
        int o = __offset(54);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public FBS_ETEResult eteResult() {
        return eteResult(new FBS_ETEResult());
    }

    /**
     * The table's offset is stored directly in this table's slot, not in a vector element, so
     * __indirect is applied to o + bb_pos. It returns null when the field was not written.
     */
    public FBS_ETEResult eteResult(FBS_ETEResult obj) {
        int o = __offset(56);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public int accAccuracy() {
        int o = __offset(58);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int ecgFrequency() {
        int o = __offset(60);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int accFrequency() {
        int o = __offset(62);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * This and the following string fields follow the same null-when-absent rule as deviceId.
     */
    public String protocol() {
        int o = __offset(64);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer protocolAsByteBuffer() {
        return __vector_as_bytebuffer(64, 1);
    }

    public ByteBuffer protocolInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 64, 1);
    }

    public String hwVer() {
        int o = __offset(66);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer hwVerAsByteBuffer() {
        return __vector_as_bytebuffer(66, 1);
    }

    public ByteBuffer hwVerInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 66, 1);
    }

    public String fwVer() {
        int o = __offset(68);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer fwVerAsByteBuffer() {
        return __vector_as_bytebuffer(68, 1);
    }

    public ByteBuffer fwVerInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 68, 1);
    }

    /**
     * battery and deviceBattery are two independent int slots (70 and 72); neither getter reads
     * the other.
     */
    public int battery() {
        int o = __offset(70);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int deviceBattery() {
        int o = __offset(72);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String deviceInfo() {
        int o = __offset(74);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer deviceInfoAsByteBuffer() {
        return __vector_as_bytebuffer(74, 1);
    }

    public ByteBuffer deviceInfoInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 74, 1);
    }

    public float accTemperature() {
        int o = __offset(76);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public float chipTemperature() {
        int o = __offset(78);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public int accActivity() {
        int o = __offset(80);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int accStepOffset() {
        int o = __offset(82);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int accStepTotal() {
        int o = __offset(84);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int rssi() {
        int o = __offset(86);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * A plain int with default 0. Any meaning of its values is outside this class.
     */
    public int dataStreamMode() {
        int o = __offset(88);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public float tempCompensation() {
        int o = __offset(90);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public float tempInCompensation() {
        int o = __offset(92);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    /**
     * A separate int vector at slot 94 with the same shape as ecgArray. Its length is written
     * independently and may differ from ecgArrayLength.
     */
    public int denoiseEcgArray(int j) {
        int o = __offset(94);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int denoiseEcgArrayLength() {
        int o = __offset(94);
        return o != 0 ? __vector_len(o) : 0;
    }

    public IntVector denoiseEcgArrayVector() {
        return denoiseEcgArrayVector(new IntVector());
    }

    public IntVector denoiseEcgArrayVector(IntVector obj) {
        int o = __offset(94);
        return o != 0 ? obj.__assign(__vector(o), bb) : null;
    }

    public ByteBuffer denoiseEcgArrayAsByteBuffer() {
        return __vector_as_bytebuffer(94, 4);
    }

    public ByteBuffer denoiseEcgArrayInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 94, 4);
    }

    /**
     * An 8-byte double, which is why addSnr comes first in createFBS_SampleData.
     */
    public double snr() {
        int o = __offset(96);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0;
    }

    public int noise() {
        int o = __offset(98);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int posture() {
        int o = __offset(100);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public float rawSkinTemperature() {
        int o = __offset(102);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    /**
     * Slot 104 is field index 50, the last of the 51 fields declared by startTable(51).
     */
    public float displayBodyTemperature() {
        int o = __offset(104);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    /**
     * Builds the whole table in one call. Every offset argument must come from an object already
     * finished in the same builder, because a string, vector or nested table cannot be built while
     * this table is open. Pass 0 for an offset to leave that field out.
     */
    public static int createFBS_SampleData(FlatBufferBuilder builder,
                                           long id,
                                           int deviceIdOffset,
                                           int deviceNameOffset,
                                           int deviceSNOffset,
                                           int deviceModel,
                                           long time,
                                           long receiveTime,
                                           boolean leadOn,
                                           boolean crc,
                                           boolean flash,
                                           boolean activity,
                                           int activityState,
                                           double activityScore,
                                           int magnification,
                                           int ecgArrayOffset,
                                           int accArrayOffset,
                                           int accMinorArrayOffset,
                                           int accTimeOffsetArrayOffset,
                                           int rriArrayOffset,
                                           int rwlArrayOffset,
                                           int rr,
                                           int hr,
                                           int rmssd,
                                           int bpOffset,
                                           int avRR,
                                           float temperature,
                                           int eteResultOffset,
                                           int accAccuracy,
                                           int ecgFrequency,
                                           int accFrequency,
                                           int protocolOffset,
                                           int hwVerOffset,
                                           int fwVerOffset,
                                           int battery,
                                           int deviceBattery,
                                           int deviceInfoOffset,
                                           float accTemperature,
                                           float chipTemperature,
                                           int accActivity,
                                           int accStepOffset,
                                           int accStepTotal,
                                           int rssi,
                                           int dataStreamMode,
                                           float tempCompensation,
                                           float tempInCompensation,
                                           int denoiseEcgArrayOffset,
                                           double snr,
                                           int noise,
                                           int posture,
                                           float rawSkinTemperature,
                                           float displayBodyTemperature) {
        // 51 is the field count, so indices 0 through 50 are valid for the add methods.
        builder.startTable(51);
        // Fields are added largest first to keep padding small: the five 8-byte values, then the
        // 4-byte floats, ints and offsets, then the 2-byte activityState, then the 1-byte
        // booleans. The order changes only where a value sits in the table body, never which slot
        // it occupies.
        FBS_SampleData.addSnr(builder, snr);
        FBS_SampleData.addActivityScore(builder, activityScore);
        FBS_SampleData.addReceiveTime(builder, receiveTime);
        FBS_SampleData.addTime(builder, time);
        FBS_SampleData.addId(builder, id);
        FBS_SampleData.addDisplayBodyTemperature(builder, displayBodyTemperature);
        FBS_SampleData.addRawSkinTemperature(builder, rawSkinTemperature);
        FBS_SampleData.addPosture(builder, posture);
        FBS_SampleData.addNoise(builder, noise);
        FBS_SampleData.addDenoiseEcgArray(builder, denoiseEcgArrayOffset);
        FBS_SampleData.addTempInCompensation(builder, tempInCompensation);
        FBS_SampleData.addTempCompensation(builder, tempCompensation);
        FBS_SampleData.addDataStreamMode(builder, dataStreamMode);
        FBS_SampleData.addRssi(builder, rssi);
        FBS_SampleData.addAccStepTotal(builder, accStepTotal);
        FBS_SampleData.addAccStepOffset(builder, accStepOffset);
        FBS_SampleData.addAccActivity(builder, accActivity);
        FBS_SampleData.addChipTemperature(builder, chipTemperature);
        FBS_SampleData.addAccTemperature(builder, accTemperature);
        FBS_SampleData.addDeviceInfo(builder, deviceInfoOffset);
        FBS_SampleData.addDeviceBattery(builder, deviceBattery);
        FBS_SampleData.addBattery(builder, battery);
        FBS_SampleData.addFwVer(builder, fwVerOffset);
        FBS_SampleData.addHwVer(builder, hwVerOffset);
        FBS_SampleData.addProtocol(builder, protocolOffset);
        FBS_SampleData.addAccFrequency(builder, accFrequency);
        FBS_SampleData.addEcgFrequency(builder, ecgFrequency);
        FBS_SampleData.addAccAccuracy(builder, accAccuracy);
        FBS_SampleData.addEteResult(builder, eteResultOffset);
        FBS_SampleData.addTemperature(builder, temperature);
        FBS_SampleData.addAvRR(builder, avRR);
        FBS_SampleData.addBp(builder, bpOffset);
        FBS_SampleData.addRmssd(builder, rmssd);
        FBS_SampleData.addHr(builder, hr);
        FBS_SampleData.addRr(builder, rr);
        FBS_SampleData.addRwlArray(builder, rwlArrayOffset);
        FBS_SampleData.addRriArray(builder, rriArrayOffset);
        FBS_SampleData.addAccTimeOffsetArray(builder, accTimeOffsetArrayOffset);
        FBS_SampleData.addAccMinorArray(builder, accMinorArrayOffset);
        FBS_SampleData.addAccArray(builder, accArrayOffset);
        FBS_SampleData.addEcgArray(builder, ecgArrayOffset);
        FBS_SampleData.addMagnification(builder, magnification);
        FBS_SampleData.addDeviceModel(builder, deviceModel);
        FBS_SampleData.addDeviceSN(builder, deviceSNOffset);
        FBS_SampleData.addDeviceName(builder, deviceNameOffset);
        FBS_SampleData.addDeviceId(builder, deviceIdOffset);
        // activityState is the only 2-byte field, so it goes between the 4-byte group and the
        // booleans.
        FBS_SampleData.addActivityState(builder, activityState);
        FBS_SampleData.addActivity(builder, activity);
        FBS_SampleData.addFlash(builder, flash);
        FBS_SampleData.addCrc(builder, crc);
        FBS_SampleData.addLeadOn(builder, leadOn);
        // Returns the table's offset within the builder. It still has to be passed to a finish
        // method, or stored in a parent table, before the bytes are readable.
        return FBS_SampleData.endFBS_SampleData(builder);
    }

    /**
     * Use this with the individual add methods and endFBS_SampleData when fields are set one by
     * one. Add calls between start and end may come in any order.
     */
    public static void startFBS_SampleData(FlatBufferBuilder builder) {
        builder.startTable(51);
    }

    /**
     * The last argument is the default. With the builder's default settings, a value equal to it
     * is not written, and the getter supplies it again on read, so 0L round-trips without using
     * space.
     */
    public static void addId(FlatBufferBuilder builder, long id) {
        builder.addLong(0, id, 0L);
    }

    /**
     * Offset 0 equals the default, so passing 0 omits the field and deviceId() then returns null.
     */
    public static void addDeviceId(FlatBufferBuilder builder, int deviceIdOffset) {
        builder.addOffset(1, deviceIdOffset, 0);
    }

    public static void addDeviceName(FlatBufferBuilder builder, int deviceNameOffset) {
        builder.addOffset(2, deviceNameOffset, 0);
    }

    public static void addDeviceSN(FlatBufferBuilder builder, int deviceSNOffset) {
        builder.addOffset(3, deviceSNOffset, 0);
    }

    public static void addDeviceModel(FlatBufferBuilder builder, int deviceModel) {
        builder.addInt(4, deviceModel, 0);
    }

    public static void addTime(FlatBufferBuilder builder, long time) {
        builder.addLong(5, time, 0L);
    }

    public static void addReceiveTime(FlatBufferBuilder builder, long receiveTime) {
        builder.addLong(6, receiveTime, 0L);
    }

    public static void addLeadOn(FlatBufferBuilder builder, boolean leadOn) {
        builder.addBoolean(7, leadOn, false);
    }

    public static void addCrc(FlatBufferBuilder builder, boolean crc) {
        builder.addBoolean(8, crc, false);
    }

    public static void addFlash(FlatBufferBuilder builder, boolean flash) {
        builder.addBoolean(9, flash, false);
    }

    public static void addActivity(FlatBufferBuilder builder, boolean activity) {
        builder.addBoolean(10, activity, false);
    }

    /**
     * The cast keeps only the low 16 bits. 70000 is stored as 4464, and -1 reads back as 65535
     * through activityState().
     */
    public static void addActivityState(FlatBufferBuilder builder, int activityState) {
        builder.addShort(11, (short) activityState, (short) 0);
    }

    public static void addActivityScore(FlatBufferBuilder builder, double activityScore) {
        builder.addDouble(12, activityScore, 0);
    }

    public static void addMagnification(FlatBufferBuilder builder, int magnification) {
        builder.addInt(13, magnification, 0);
    }

    public static void addEcgArray(FlatBufferBuilder builder, int ecgArrayOffset) {
        builder.addOffset(14, ecgArrayOffset, 0);
    }

    /**
     * The builder writes back to front, so elements are added from last to first to end up in
     * index order. For {7, 8, 9} it adds 9, 8, 7, and ecgArray(0) reads 7. Build the vector before
     * startFBS_SampleData.
     */
    public static int createEcgArrayVector(FlatBufferBuilder builder, int[] data) {
        // Element size 4 and alignment 4, for 32-bit ints.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    /**
     * After this call, the caller adds numElems ints itself, last element first, then calls
     * builder.endVector() to get the offset.
     */
    public static void startEcgArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addAccArray(FlatBufferBuilder builder, int accArrayOffset) {
        builder.addOffset(15, accArrayOffset, 0);
    }

    /**
     * Uses the same reverse loop, but addOffset stores each entry relative to its own position.
     * data must therefore hold offsets of FBS_Motion tables already ended in this builder.
     */
    public static int createAccArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void startAccArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addAccMinorArray(FlatBufferBuilder builder, int accMinorArrayOffset) {
        builder.addOffset(16, accMinorArrayOffset, 0);
    }

    /**
     * Same rule as createAccArrayVector: data holds offsets of finished FBS_Motion tables, added
     * last to first.
     */
    public static int createAccMinorArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void startAccMinorArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addAccTimeOffsetArray(FlatBufferBuilder builder, int accTimeOffsetArrayOffset) {
        builder.addOffset(17, accTimeOffsetArrayOffset, 0);
    }

    /**
     * Reverse-order int vector like createEcgArrayVector. Its result goes to addAccTimeOffsetArray
     * at field index 17.
     */
    public static int createAccTimeOffsetArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void startAccTimeOffsetArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addRriArray(FlatBufferBuilder builder, int rriArrayOffset) {
        builder.addOffset(18, rriArrayOffset, 0);
    }

    public static int createRriArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void startRriArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addRwlArray(FlatBufferBuilder builder, int rwlArrayOffset) {
        builder.addOffset(19, rwlArrayOffset, 0);
    }

    public static int createRwlArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void startRwlArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addRr(FlatBufferBuilder builder, int rr) {
        builder.addInt(20, rr, 0);
    }

    public static void addHr(FlatBufferBuilder builder, int hr) {
        builder.addInt(21, hr, 0);
    }

    public static void addRmssd(FlatBufferBuilder builder, int rmssd) {
        builder.addInt(22, rmssd, 0);
    }

    /**
     * bpOffset must be a string offset built earlier in the same builder, because bp() reads the
     * slot as a string.
     */
    public static void addBp(FlatBufferBuilder builder, int bpOffset) {
        builder.addOffset(23, bpOffset, 0);
    }

    public static void addAvRR(FlatBufferBuilder builder, int avRR) {
        builder.addInt(24, avRR, 0);
    }

    public static void addTemperature(FlatBufferBuilder builder, float temperature) {
        builder.addFloat(25, temperature, 0);
    }

    /**
     * Expects the offset of an FBS_ETEResult table already ended in this builder. Zero leaves
     * eteResult() returning null.
     */
    public static void addEteResult(FlatBufferBuilder builder, int eteResultOffset) {
        builder.addOffset(26, eteResultOffset, 0);
    }

    public static void addAccAccuracy(FlatBufferBuilder builder, int accAccuracy) {
        builder.addInt(27, accAccuracy, 0);
    }

    public static void addEcgFrequency(FlatBufferBuilder builder, int ecgFrequency) {
        builder.addInt(28, ecgFrequency, 0);
    }

    public static void addAccFrequency(FlatBufferBuilder builder, int accFrequency) {
        builder.addInt(29, accFrequency, 0);
    }

    public static void addProtocol(FlatBufferBuilder builder, int protocolOffset) {
        builder.addOffset(30, protocolOffset, 0);
    }

    public static void addHwVer(FlatBufferBuilder builder, int hwVerOffset) {
        builder.addOffset(31, hwVerOffset, 0);
    }

    public static void addFwVer(FlatBufferBuilder builder, int fwVerOffset) {
        builder.addOffset(32, fwVerOffset, 0);
    }

    public static void addBattery(FlatBufferBuilder builder, int battery) {
        builder.addInt(33, battery, 0);
    }

    public static void addDeviceBattery(FlatBufferBuilder builder, int deviceBattery) {
        builder.addInt(34, deviceBattery, 0);
    }

    public static void addDeviceInfo(FlatBufferBuilder builder, int deviceInfoOffset) {
        builder.addOffset(35, deviceInfoOffset, 0);
    }

    public static void addAccTemperature(FlatBufferBuilder builder, float accTemperature) {
        builder.addFloat(36, accTemperature, 0);
    }

    public static void addChipTemperature(FlatBufferBuilder builder, float chipTemperature) {
        builder.addFloat(37, chipTemperature, 0);
    }

    public static void addAccActivity(FlatBufferBuilder builder, int accActivity) {
        builder.addInt(38, accActivity, 0);
    }

    public static void addAccStepOffset(FlatBufferBuilder builder, int accStepOffset) {
        builder.addInt(39, accStepOffset, 0);
    }

    public static void addAccStepTotal(FlatBufferBuilder builder, int accStepTotal) {
        builder.addInt(40, accStepTotal, 0);
    }

    public static void addRssi(FlatBufferBuilder builder, int rssi) {
        builder.addInt(41, rssi, 0);
    }

    public static void addDataStreamMode(FlatBufferBuilder builder, int dataStreamMode) {
        builder.addInt(42, dataStreamMode, 0);
    }

    public static void addTempCompensation(FlatBufferBuilder builder, float tempCompensation) {
        builder.addFloat(43, tempCompensation, 0);
    }

    public static void addTempInCompensation(FlatBufferBuilder builder, float tempInCompensation) {
        builder.addFloat(44, tempInCompensation, 0);
    }

    public static void addDenoiseEcgArray(FlatBufferBuilder builder, int denoiseEcgArrayOffset) {
        builder.addOffset(45, denoiseEcgArrayOffset, 0);
    }

    /**
     * Same reverse int loop as createEcgArrayVector. Its result goes to addDenoiseEcgArray at
     * field index 45.
     */
    public static int createDenoiseEcgArrayVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void startDenoiseEcgArrayVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static void addSnr(FlatBufferBuilder builder, double snr) {
        builder.addDouble(46, snr, 0);
    }

    public static void addNoise(FlatBufferBuilder builder, int noise) {
        builder.addInt(47, noise, 0);
    }

    public static void addPosture(FlatBufferBuilder builder, int posture) {
        builder.addInt(48, posture, 0);
    }

    public static void addRawSkinTemperature(FlatBufferBuilder builder, float rawSkinTemperature) {
        builder.addFloat(49, rawSkinTemperature, 0);
    }

    public static void addDisplayBodyTemperature(FlatBufferBuilder builder, float displayBodyTemperature) {
        builder.addFloat(50, displayBodyTemperature, 0);
    }

    /**
     * Closes the table opened by startFBS_SampleData and writes its vtable. The builder may reuse
     * an identical vtable it has already written.
     */
    public static int endFBS_SampleData(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    /**
     * Writes the root offset so getRootAsFBS_SampleData finds the table at the start of the
     * finished data.
     */
    public static void finishFBS_SampleDataBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }

    /**
     * Also writes a 4-byte length before the root offset. A reader must skip those 4 bytes first,
     * because getRootAsFBS_SampleData expects the root offset at the current position.
     */
    public static void finishSizePrefixedFBS_SampleDataBuffer(FlatBufferBuilder builder, int offset) {
        builder.finishSizePrefixed(offset);
    }

    /**
     * A view over a vector whose elements are offsets to FBS_SampleData tables, for another table
     * that holds a list of these records.
     */
    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        /**
         * Allocates a new FBS_SampleData on each call.
         */
        public FBS_SampleData get(int j) {
            return get(new FBS_SampleData(), j);
        }

        /**
         * __element(j) gives the address of slot j, and Table.__indirect adds the relative offset
         * stored there. j is not range-checked here.
         */
        public FBS_SampleData get(FBS_SampleData obj, int j) {
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
