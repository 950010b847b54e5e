/*
 * Converts sample records between the in-memory SampleData model and a FlatBuffers encoding,
 * either one record or an array of them at a time. Serialization goes through
 * serializeSampleDataForOffset. It reads each optional value from the record's data keys and
 * builds the nested vectors, strings and ETE result table first. Only then does it fill one
 * SampleData table, and the single and array entry points differ just in how they finish the
 * buffer. Deserialization runs the other way: deserializeSampleData copies the device fields and
 * hands the table to toExtras, which turns scalars, strings and vectors back into entries keyed by
 * the same DataType.DataKey constants. All methods are static and the class keeps no state;
 * serializeEteResult and serializeSampleDataForOffset write into a builder the caller owns, while
 * the byte[] entry points create their own.
 */
package com.brirotro.sdk.open.proto.flatbuffer;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.IntVector;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_ETEResult;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_Motion;
import com.brirotro.sdk.model.proto.flatbuffer.v1.FBS_SampleData;
import com.brirotro.sdk.model.proto.flatbuffer.v1.FBS_SampleDataArray;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so everything a method needs arrives through its arguments; a FlatBufferBuilder
 * passed in holds a partly written buffer and must not be shared by two calls at once.
 */
public class V1_FBS_SampleDataUtils {
    /**
     * Copies each field of the ETE table into a fresh ETEResult. The table accessors read straight
     * from the backing buffer, so after this copy the result no longer depends on it. A field
     * added to the schema has to be added here and in serializeEteResult, or it is dropped on one
     * side of the round trip.
     */
    public static ETEResult deserializeEteResult(FBS_ETEResult fbEteResult) {
        ETEResult eteResult = new ETEResult();
        eteResult.dataTimeStamp = fbEteResult.dataTimeStamp();
        eteResult.ETEcorrectedHr = fbEteResult.etecorrectedHr();
        eteResult.ETEartifactPercent = fbEteResult.eteartifactPercent();
        eteResult.ETEminimalHr = fbEteResult.eteminimalHr();
        eteResult.ETEmaximalHr = fbEteResult.etemaximalHr();
        eteResult.ETEepoc = fbEteResult.eteepoc();
        eteResult.ETEtrainingLoadPeak = fbEteResult.etetrainingLoadPeak();
        eteResult.ETEtrainingEffect = fbEteResult.etetrainingEffect();
        eteResult.ETEenergyExpenditure = fbEteResult.eteenergyExpenditure();
        eteResult.ETEenergyExpenditureCumulative = fbEteResult.eteenergyExpenditureCumulative();
        eteResult.ETEmaximalMET = fbEteResult.etemaximalMet();
        eteResult.ETEmaximalMETminutes = fbEteResult.etemaximalMetminutes();
        eteResult.ETEmaximalMETpercentage = fbEteResult.etemaximalMetpercentage();
        eteResult.ETErelaxStressIntensity = fbEteResult.eterelaxStressIntensity();
        eteResult.ETEcurrentState = fbEteResult.etecurrentState();
        eteResult.ETEstressBalance = fbEteResult.etestressBalance();
        eteResult.ETErespirationRate = fbEteResult.eterespirationRate();
        eteResult.ETEactivityScore = fbEteResult.eteactivityScore();
        eteResult.ETEsleepQualityIndex = fbEteResult.etesleepQualityIndex();
        eteResult.ETEmaxSleepQualityIndex = fbEteResult.etemaxSleepQualityIndex();
        eteResult.ETEsleepStart = fbEteResult.etesleepStart();
        eteResult.ETEsleepEnd = fbEteResult.etesleepEnd();
        eteResult.ETEmeanMAD = fbEteResult.etemeanMad();
        eteResult.ETEsleepEndCandidate = fbEteResult.etesleepEndCandidate();
        return eteResult;
    }

    /**
     * Builds a Motion from the x, y and z accessors of one table; toExtras uses it for both the
     * acc and the accMinor vectors.
     */
    public static Motion deserializeMotion(FBS_Motion fbMotion) {
        return new Motion(fbMotion.x(), fbMotion.y(), fbMotion.z());
    }

    /**
     * Wraps the bytes without copying and reads a SampleData root from them, so the input must be
     * a buffer finished with a SampleData root, as serializeSampleData produces. Everything is
     * copied out into Java objects before returning, so the array is not needed afterwards.
     */
    public static SampleData deserializeSampleData(byte[] bytes) {
        return deserializeSampleData(FBS_SampleData.getRootAsFBS_SampleData(ByteBuffer.wrap(bytes)));
    }

    /**
     * Reverses serializeSampleDataArray: the root is an array table whose datas vector holds one
     * SampleData table per record. Records are converted in order, so index i of the result
     * matches index i of the vector, and an empty vector gives an empty array rather than null.
     */
    public static SampleData[] deserializeSampleDataArray(byte[] bytes) {
        FBS_SampleDataArray fbSampleDataArray = FBS_SampleDataArray.getRootAsFBS_SampleDataArray(ByteBuffer.wrap(bytes));

        SampleData[] sampleDatas = new SampleData[fbSampleDataArray.datasLength()];
        for (int i = 0; i < fbSampleDataArray.datasLength(); i++) {
            // datas(i) returns a table view into the same buffer; the table overload of
            // deserializeSampleData copies it out at once.
            sampleDatas[i] = deserializeSampleData(fbSampleDataArray.datas(i));
        }
        return sampleDatas;
    }

    /**
     * Writes one ETE table into the caller's builder and returns its offset, which the caller then
     * adds to a parent table. It has to run before the parent table is started, because the
     * builder does not allow a table to be created while another one is open.
     */
    public static int serializeEteResult(FlatBufferBuilder builder, ETEResult eteResult) {
        // Arguments are matched by position, not by name, so their order must follow the parameter
        // list of createFBS_ETEResult, which takes ETEmaximalMETpercentage after ETEsleepEnd
        // rather than beside the other MET values.
        return FBS_ETEResult.createFBS_ETEResult(
                builder,
                eteResult.dataTimeStamp,
                eteResult.ETEcorrectedHr,
                eteResult.ETEartifactPercent,
                eteResult.ETEminimalHr,
                eteResult.ETEmaximalHr,
                eteResult.ETEepoc,
                eteResult.ETEtrainingLoadPeak,
                eteResult.ETEtrainingEffect,
                eteResult.ETEenergyExpenditure,
                eteResult.ETEenergyExpenditureCumulative,
                eteResult.ETEmaximalMET,
                eteResult.ETEmaximalMETminutes,
                eteResult.ETErelaxStressIntensity,
                eteResult.ETEcurrentState,
                eteResult.ETEstressBalance,
                eteResult.ETErespirationRate,
                eteResult.ETEactivityScore,
                eteResult.ETEsleepQualityIndex,
                eteResult.ETEmaxSleepQualityIndex,
                eteResult.ETEsleepStart,
                eteResult.ETEsleepEnd,
                eteResult.ETEmaximalMETpercentage,
                eteResult.ETEmeanMAD,
                eteResult.ETEsleepEndCandidate
        );
    }

    /**
     * Encodes one record as a standalone buffer whose root is a SampleData table; the builder
     * grows its buffer on demand, so no size has to be given.
     */
    public static byte[] serializeSampleData(SampleData sampleData) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // finish writes the root offset at the front of the buffer; without it a reader could not
        // locate the table.
        builder.finish(serializeSampleDataForOffset(builder, sampleData));
        // sizedByteArray copies out only the bytes in use, not the builder's whole backing array.
        return builder.sizedByteArray();
    }

    /**
     * Encodes several records in one buffer under an array table, the form
     * deserializeSampleDataArray expects. Each record's table is written first and its offset kept
     * in pos at the same index as in the input. Only after all of them is the datas vector
     * created, and then the array table, because nothing else may be created while a table is
     * open. For three records pos holds three offsets, and datas(1) on the reading side returns
     * the second record.
     */
    public static byte[] serializeSampleDataArray(SampleData[] sampleDatas) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // A null input throws here; an empty one gives an empty datas vector and still a valid
        // buffer.
        int[] pos = new int[sampleDatas.length];
        for (int i = 0; i < sampleDatas.length; i++) {
            pos[i] = serializeSampleDataForOffset(builder, sampleDatas[i]);
        }
        // The vector holds the offsets in pos order, which is what keeps records at their input
        // index.
        int datasOffset = FBS_SampleDataArray.createDatasVector(builder, pos);
        FBS_SampleDataArray.startFBS_SampleDataArray(builder);
        FBS_SampleDataArray.addDatas(builder, datasOffset);
        int offset = FBS_SampleDataArray.endFBS_SampleDataArray(builder);
        builder.finish(offset);
        return builder.sizedByteArray();
    }

    /**
     * Writes one record into the caller's builder and returns its table offset without finishing
     * the buffer, so the caller can make it the root or place it in a vector. The work has two
     * phases: first every nested object is created and its offset held in a local, then the table
     * is opened and fields are added. A local left null means that field is not added at all.
     */
    public static int serializeSampleDataForOffset(FlatBufferBuilder builder, SampleData sampleData) {
        // A key that is present but holds null is treated like a missing key, so no ETE field is
        // written.
        Integer etePos = null;
        if (sampleData.hasData(DataType.DataKey.fbAlgo)) {
            // The casts require the stored object to be exactly the expected type, for example an
            // ETEResult here or an int[] for rwl; anything else fails with a ClassCastException.
            ETEResult eteResult = (ETEResult) sampleData.getData(DataType.DataKey.fbAlgo);
            if (eteResult != null) {
                etePos = serializeEteResult(builder, eteResult);
            }
        }

        Integer rwlPos = null;
        if (sampleData.hasData(DataType.DataKey.rwl)) {
            int[] rwlArray = (int[]) sampleData.getData(DataType.DataKey.rwl);
            // Empty arrays are skipped as well as nulls. {} is not written and comes back from
            // toExtras as a missing key, while {800, 812} becomes a two-element vector and comes
            // back as an int[2].
            if (rwlArray != null && rwlArray.length > 0) {
                rwlPos = FBS_SampleData.createRwlArrayVector(builder, rwlArray);
            }
        }

        Integer rriPos = null;
        if (sampleData.hasData(DataType.DataKey.rri)) {
            int[] rriArray = (int[]) sampleData.getData(DataType.DataKey.rri);
            if (rriArray != null && rriArray.length > 0) {
                rriPos = FBS_SampleData.createRriArrayVector(builder, rriArray);
            }
        }

        Integer accOffsetPos = null;
        if (sampleData.hasData(DataType.DataKey.accOffset)) {
            int[] accOffsetArray = (int[]) sampleData.getData(DataType.DataKey.accOffset);
            if (accOffsetArray != null && accOffsetArray.length > 0) {
                accOffsetPos = FBS_SampleData.createAccTimeOffsetArrayVector(builder, accOffsetArray);
            }
        }

        Integer accMinorPos = null;
        if (sampleData.hasData(DataType.DataKey.accMinor)) {
            // Each Motion first becomes its own small table, and the vector then holds their
            // offsets in array order; the helper named for acc is used because it only writes a
            // vector of offsets.
            Motion[] accs = (Motion[]) sampleData.getData(DataType.DataKey.accMinor);
            if (accs != null && accs.length > 0) {
                int[] accPos = new int[accs.length];
                for (int j = 0; j < accs.length; j++) {
                    // A null element in accs would throw here, since its getters are called
                    // without a check.
                    accPos[j] = FBS_Motion.createFBS_Motion(builder, accs[j].getX(), accs[j].getY(), accs[j].getZ());
                }
                accMinorPos = FBS_SampleData.createAccArrayVector(builder, accPos);
            }
        }

        Integer accPos = null;
        if (sampleData.hasData(DataType.DataKey.acc)) {
            Motion[] accs = (Motion[]) sampleData.getData(DataType.DataKey.acc);
            if (accs != null && accs.length > 0) {
                int[] accPoss = new int[accs.length];
                for (int j = 0; j < accs.length; j++) {
                    accPoss[j] = FBS_Motion.createFBS_Motion(builder, accs[j].getX(), accs[j].getY(), accs[j].getZ());
                }
                accPos = FBS_SampleData.createAccArrayVector(builder, accPoss);
            }
        }

        Integer ecgPos = null;
        if (sampleData.hasData(DataType.DataKey.ecg)) {
            int[] ecgs = (int[]) sampleData.getData(DataType.DataKey.ecg);
            if (ecgs != null && ecgs.length > 0) {
                ecgPos = FBS_SampleData.createEcgArrayVector(builder, ecgs);
            }
        }

        Integer denoiseEcgPos = null;
        if (sampleData.hasData(DataType.DataKey.denoiseEcg)) {
            int[] denoiseEcg = (int[]) sampleData.getData(DataType.DataKey.denoiseEcg);
            if (denoiseEcg != null && denoiseEcg.length > 0) {
                denoiseEcgPos = FBS_SampleData.createDenoiseEcgArrayVector(builder, denoiseEcg);
            }
        }

        // The three device strings are created with no presence check, unlike the optional strings
        // after them, so every record carries these fields.
        int deviceIdPos = builder.createString(sampleData.deviceID);
        int deviceNamePos = builder.createString(sampleData.deviceName);
        int deviceSNPos = builder.createString(sampleData.deviceSN);

        // Optional strings are created only when their key is present, and the matching field is
        // added below only when its offset was set.
        Integer deviceInfoPos = null;
        if (sampleData.hasData(DataType.DataKey.deviceInfo)) {
            deviceInfoPos = builder.createString((String) sampleData.getData(DataType.DataKey.deviceInfo));
        }
        Integer fwVerPos = null;
        if (sampleData.hasData(DataType.DataKey.fwVer)) {
            fwVerPos = builder.createString((String) sampleData.getData(DataType.DataKey.fwVer));
        }
        Integer hwVerPos = null;
        if (sampleData.hasData(DataType.DataKey.hwVer)) {
            hwVerPos = builder.createString((String) sampleData.getData(DataType.DataKey.hwVer));
        }
        Integer protocolPos = null;
        if (sampleData.hasData(DataType.DataKey.protocol)) {
            protocolPos = builder.createString((String) sampleData.getData(DataType.DataKey.protocol));
        }
        Integer bpPos = null;
        if (sampleData.hasData(DataType.DataKey.bp)) {
            bpPos = builder.createString((String) sampleData.getData(DataType.DataKey.bp));
        }

        // Opens the SampleData table with 51 field slots, which must cover the highest field index
        // any add method below uses. From here until endFBS_SampleData no string, vector or table
        // may be created. The order of the add calls does not matter to readers, since each writes
        // into its own slot.
        builder.startTable(51);
        // id, time, the three device strings and the model are added for every record; the
        // remaining fields only when present.
        FBS_SampleData.addId(builder, sampleData.id);
        FBS_SampleData.addTime(builder, sampleData.time);
        FBS_SampleData.addDeviceId(builder, deviceIdPos);
        // The enum's ordinal is written, so the number depends on the declaration order in
        // DeviceModel, and adding or reordering constants changes the number written for a model.
        FBS_SampleData.addDeviceModel(builder, sampleData.deviceModel.ordinal());
        FBS_SampleData.addDeviceName(builder, deviceNamePos);
        FBS_SampleData.addDeviceSN(builder, deviceSNPos);

        if (sampleData.hasData(DataType.DataKey.receiveTime)) {
            // The primitive casts unbox the stored object, so receiveTime must hold a Long; an
            // Integer would fail the cast even though its value fits.
            FBS_SampleData.addReceiveTime(builder, (long) sampleData.getData(DataType.DataKey.receiveTime));
        }

        if (sampleData.hasData(DataType.DataKey.dataStreamMode)) {
            // The mode's getNumber value is written, and toExtras maps it back with
            // DataStreamMode.forNumber.
            FBS_SampleData.addDataStreamMode(builder, ((DataStreamMode) sampleData.getData(DataType.DataKey.dataStreamMode)).getNumber());
        }

        if (sampleData.hasData(DataType.DataKey.rssi)) {
            FBS_SampleData.addRssi(builder, (int) sampleData.getData(DataType.DataKey.rssi));
        }

        if (sampleData.hasData(DataType.DataKey.accStepTotal)) {
            FBS_SampleData.addAccStepTotal(builder, (int) sampleData.getData(DataType.DataKey.accStepTotal));
        }

        if (sampleData.hasData(DataType.DataKey.accStepOffset)) {
            FBS_SampleData.addAccStepOffset(builder, (int) sampleData.getData(DataType.DataKey.accStepOffset));
        }
        if (sampleData.hasData(DataType.DataKey.accActivity)) {
            FBS_SampleData.addAccActivity(builder, (int) sampleData.getData(DataType.DataKey.accActivity));
        }

        if (sampleData.hasData(DataType.DataKey.chipTemperature)) {
            // A float cast needs a Float object, so a Double stored under chipTemperature or any
            // other float key would fail.
            FBS_SampleData.addChipTemperature(builder, (float) sampleData.getData(DataType.DataKey.chipTemperature));
        }

        if (sampleData.hasData(DataType.DataKey.accTemperature)) {
            FBS_SampleData.addAccTemperature(builder, (float) sampleData.getData(DataType.DataKey.accTemperature));
        }

        if (deviceInfoPos != null) {
            FBS_SampleData.addDeviceInfo(builder, deviceInfoPos);
        }

        if (sampleData.hasData(DataType.DataKey.deviceBattery)) {
            FBS_SampleData.addDeviceBattery(builder, (int) sampleData.getData(DataType.DataKey.deviceBattery));
        }

        if (sampleData.hasData(DataType.DataKey.battery)) {
            FBS_SampleData.addBattery(builder, (int) sampleData.getData(DataType.DataKey.battery));
        }

        if (fwVerPos != null) {
            FBS_SampleData.addFwVer(builder, fwVerPos);
        }

        if (hwVerPos != null) {
            FBS_SampleData.addHwVer(builder, hwVerPos);
        }

        if (protocolPos != null) {
            FBS_SampleData.addProtocol(builder, protocolPos);
        }

        if (sampleData.hasData(DataType.DataKey.accFrequency)) {
            FBS_SampleData.addAccFrequency(builder, (int) sampleData.getData(DataType.DataKey.accFrequency));
        }

        if (sampleData.hasData(DataType.DataKey.ecgFrequency)) {
            FBS_SampleData.addEcgFrequency(builder, (int) sampleData.getData(DataType.DataKey.ecgFrequency));
        }

        if (sampleData.hasData(DataType.DataKey.accAccuracy)) {
            FBS_SampleData.addAccAccuracy(builder, (int) sampleData.getData(DataType.DataKey.accAccuracy));
        }

        if (etePos != null) {
            // Only the offset is added here; the ETE table itself was finished before startTable.
            FBS_SampleData.addEteResult(builder, etePos);
        }

        if (sampleData.hasData(DataType.DataKey.temperature)) {
            FBS_SampleData.addTemperature(builder, (float) sampleData.getData(DataType.DataKey.temperature));
        }

        if (sampleData.hasData(DataType.DataKey.avRR)) {
            FBS_SampleData.addAvRR(builder, (int) sampleData.getData(DataType.DataKey.avRR));
        }

        if (bpPos != null) {
            FBS_SampleData.addBp(builder, bpPos);
        }

        if (sampleData.hasData(DataType.DataKey.rmssd)) {
            FBS_SampleData.addRmssd(builder, (int) sampleData.getData(DataType.DataKey.rmssd));
        }

        if (sampleData.hasData(DataType.DataKey.hr)) {
            FBS_SampleData.addHr(builder, (int) sampleData.getData(DataType.DataKey.hr));
        }

        if (sampleData.hasData(DataType.DataKey.rr)) {
            FBS_SampleData.addRr(builder, (int) sampleData.getData(DataType.DataKey.rr));
        }

        if (rwlPos != null) {
            FBS_SampleData.addRwlArray(builder, rwlPos);
        }

        if (rriPos != null) {
            FBS_SampleData.addRriArray(builder, rriPos);
        }

        if (accOffsetPos != null) {
            FBS_SampleData.addAccTimeOffsetArray(builder, accOffsetPos);
        }

        if (accMinorPos != null) {
            FBS_SampleData.addAccMinorArray(builder, accMinorPos);
        }

        if (accPos != null) {
            FBS_SampleData.addAccArray(builder, accPos);
        }

        if (ecgPos != null) {
            FBS_SampleData.addEcgArray(builder, ecgPos);
        }

        if (denoiseEcgPos != null) {
            FBS_SampleData.addDenoiseEcgArray(builder, denoiseEcgPos);
        }

        if (sampleData.hasData(DataType.DataKey.tempCompensation)) {
            FBS_SampleData.addTempCompensation(builder, (float) sampleData.getData(DataType.DataKey.tempCompensation));
        }

        if (sampleData.hasData(DataType.DataKey.tempInCompensation)) {
            FBS_SampleData.addTempInCompensation(builder, (float) sampleData.getData(DataType.DataKey.tempInCompensation));
        }

        if (sampleData.hasData(DataType.DataKey.rawSkinTemperature)) {
            FBS_SampleData.addRawSkinTemperature(builder, (float) sampleData.getData(DataType.DataKey.rawSkinTemperature));
        }

        if (sampleData.hasData(DataType.DataKey.displayBodyTemperature)) {
            FBS_SampleData.addDisplayBodyTemperature(builder, (float) sampleData.getData(DataType.DataKey.displayBodyTemperature));
        }

        if (sampleData.hasData(DataType.DataKey.snr)) {
            // snr and activityScore are written as doubles, so their stored objects must be
            // Double.
            FBS_SampleData.addSnr(builder, (double) sampleData.getData(DataType.DataKey.snr));
        }

        if (sampleData.hasData(DataType.DataKey.noise)) {
            FBS_SampleData.addNoise(builder, (int) sampleData.getData(DataType.DataKey.noise));
        }

        if (sampleData.hasData(DataType.DataKey.magnification)) {
            FBS_SampleData.addMagnification(builder, (int) sampleData.getData(DataType.DataKey.magnification));
        }

        if (sampleData.hasData(DataType.DataKey.activity)) {
            // The boolean fields need a Boolean object under the key.
            FBS_SampleData.addActivity(builder, (boolean) sampleData.getData(DataType.DataKey.activity));
        }

        if (sampleData.hasData(DataType.DataKey.activityState)) {
            FBS_SampleData.addActivityState(builder, (int) sampleData.getData(DataType.DataKey.activityState));
        }

        if (sampleData.hasData(DataType.DataKey.activityScore)) {
            FBS_SampleData.addActivityScore(builder, (double) sampleData.getData(DataType.DataKey.activityScore));
        }

        if (sampleData.hasData(DataType.DataKey.posture)) {
            FBS_SampleData.addPosture(builder, (int) sampleData.getData(DataType.DataKey.posture));
        }

        if (sampleData.hasData(DataType.DataKey.flash)) {
            FBS_SampleData.addFlash(builder, (boolean) sampleData.getData(DataType.DataKey.flash));
        }

        if (sampleData.hasData(DataType.DataKey.crc)) {
            FBS_SampleData.addCrc(builder, (boolean) sampleData.getData(DataType.DataKey.crc));
        }

        if (sampleData.hasData(DataType.DataKey.leadOn)) {
            FBS_SampleData.addLeadOn(builder, (boolean) sampleData.getData(DataType.DataKey.leadOn));
        }

        // Closes the table and returns its offset, measured from the end of the buffer built so
        // far.
        int offset = FBS_SampleData.endFBS_SampleData(builder);
        return offset;
    }

    /**
     * Rebuilds the extras map from a table. Scalars and strings are put unconditionally: an absent
     * scalar reads back as its schema default and an absent string as null, so after a round trip
     * those keys exist even if the original record never held them. Vectors and the ETE result are
     * put only when present and non-empty, which matches how serializeSampleDataForOffset skips
     * empty arrays.
     */
    public static Map<String, Object> toExtras(FBS_SampleData sampleData) {
        Map<String, Object> extras = new HashMap<>();
        // time is stored here as an extra as well as through setTime in deserializeSampleData.
        extras.put(DataType.DataKey.time, sampleData.time());
        extras.put(DataType.DataKey.receiveTime, sampleData.receiveTime());
        extras.put(DataType.DataKey.leadOn, sampleData.leadOn());
        extras.put(DataType.DataKey.crc, sampleData.crc());
        extras.put(DataType.DataKey.flash, sampleData.flash());
        extras.put(DataType.DataKey.activity, sampleData.activity());
        extras.put(DataType.DataKey.activityState, sampleData.activityState());
        // activityScore is written as a double and is read back as a double, keeping the fraction.
        extras.put(DataType.DataKey.activityScore, sampleData.activityScore());
        extras.put(DataType.DataKey.posture, sampleData.posture());
        extras.put(DataType.DataKey.magnification, sampleData.magnification());
        extras.put(DataType.DataKey.snr, sampleData.snr());
        extras.put(DataType.DataKey.noise, sampleData.noise());

        // Each int vector is copied element by element into a new int[], so the map does not point
        // into the buffer; the same intVector local is reused for the other int vectors below.
        IntVector intVector = sampleData.ecgArrayVector();
        if (intVector != null && intVector.length() > 0) {
            int[] ecgArray = new int[intVector.length()];
            for (int i = 0; i < intVector.length(); i++) {
                ecgArray[i] = intVector.get(i);
            }
            extras.put(DataType.DataKey.ecg, ecgArray);
        }

        intVector = sampleData.denoiseEcgArrayVector();
        if (intVector != null && intVector.length() > 0) {
            int[] ecgArray = new int[intVector.length()];
            for (int i = 0; i < intVector.length(); i++) {
                ecgArray[i] = intVector.get(i);
            }
            extras.put(DataType.DataKey.denoiseEcg, ecgArray);
        }

        // acc and accMinor hold tables, so each element is turned into a new Motion through
        // deserializeMotion.
        FBS_Motion.Vector accVector = sampleData.accArrayVector();
        if (accVector != null && accVector.length() > 0) {
            Motion[] motions = new Motion[accVector.length()];
            for (int i = 0; i < accVector.length(); i++) {
                Motion motion = deserializeMotion(accVector.get(i));
                motions[i] = motion;
            }
            extras.put(DataType.DataKey.acc, motions);
        }

        FBS_Motion.Vector accMinorVector = sampleData.accMinorArrayVector();
        if (accMinorVector != null && accMinorVector.length() > 0) {
            Motion[] motions = new Motion[accMinorVector.length()];
            for (int i = 0; i < accMinorVector.length(); i++) {
                Motion motion = deserializeMotion(accMinorVector.get(i));
                motions[i] = motion;
            }
            extras.put(DataType.DataKey.accMinor, motions);
        }

        intVector = sampleData.rriArrayVector();
        if (intVector != null && intVector.length() > 0) {
            int[] rriArray = new int[intVector.length()];
            for (int i = 0; i < intVector.length(); i++) {
                rriArray[i] = intVector.get(i);
            }
            extras.put(DataType.DataKey.rri, rriArray);
        }

        intVector = sampleData.rwlArrayVector();
        if (intVector != null && intVector.length() > 0) {
            int[] rwlArray = new int[intVector.length()];
            for (int i = 0; i < intVector.length(); i++) {
                rwlArray[i] = intVector.get(i);
            }
            extras.put(DataType.DataKey.rwl, rwlArray);
        }

        extras.put(DataType.DataKey.rr, sampleData.rr());
        extras.put(DataType.DataKey.hr, sampleData.hr());
        extras.put(DataType.DataKey.rmssd, sampleData.rmssd());
        // bp is null when the field was not written, as are protocol, hwVer, fwVer and deviceInfo
        // below.
        extras.put(DataType.DataKey.bp, sampleData.bp());
        extras.put(DataType.DataKey.avRR, sampleData.avRR());
        extras.put(DataType.DataKey.temperature, sampleData.temperature());

        // eteResult() is null when the table has no ETE field, so fbAlgo is left out rather than
        // filled with an empty ETEResult.
        if (sampleData.eteResult() != null) {
            ETEResult eteResult = deserializeEteResult(sampleData.eteResult());
            extras.put(DataType.DataKey.fbAlgo, eteResult);
        }
        extras.put(DataType.DataKey.accAccuracy, sampleData.accAccuracy());
        extras.put(DataType.DataKey.accFrequency, sampleData.accFrequency());
        extras.put(DataType.DataKey.ecgFrequency, sampleData.ecgFrequency());
        extras.put(DataType.DataKey.protocol, sampleData.protocol());
        extras.put(DataType.DataKey.hwVer, sampleData.hwVer());
        extras.put(DataType.DataKey.fwVer, sampleData.fwVer());
        extras.put(DataType.DataKey.battery, sampleData.battery());
        extras.put(DataType.DataKey.deviceBattery, sampleData.deviceBattery());
        extras.put(DataType.DataKey.deviceInfo, sampleData.deviceInfo());
        extras.put(DataType.DataKey.accTemperature, sampleData.accTemperature());
        extras.put(DataType.DataKey.chipTemperature, sampleData.chipTemperature());
        extras.put(DataType.DataKey.accActivity, sampleData.accActivity());
        extras.put(DataType.DataKey.accStepOffset, sampleData.accStepOffset());
        extras.put(DataType.DataKey.accStepTotal, sampleData.accStepTotal());
        extras.put(DataType.DataKey.rssi, sampleData.rssi());

        extras.put(DataType.DataKey.tempCompensation, sampleData.tempCompensation());
        extras.put(DataType.DataKey.tempInCompensation, sampleData.tempInCompensation());
        extras.put(DataType.DataKey.rawSkinTemperature, sampleData.rawSkinTemperature());
        extras.put(DataType.DataKey.displayBodyTemperature, sampleData.displayBodyTemperature());

        // dataStreamMode is mapped even when it was never written; the default number read back
        // then goes through forNumber as well.
        extras.put(DataType.DataKey.dataStreamMode, DataStreamMode.forNumber(sampleData.dataStreamMode()));
        return extras;
    }

    /**
     * Builds a SampleData from a table: the device strings and model go into their own fields, and
     * everything else goes into extras through toExtras.
     */
    public static SampleData deserializeSampleData(FBS_SampleData sampleData) {
        SampleData data = new SampleData();
        data.setTime(sampleData.time());

        data.deviceID = sampleData.deviceId();
        data.deviceName = sampleData.deviceName();
        data.deviceSN = sampleData.deviceSN();
        // The number written from the enum's ordinal is turned back into a model through
        // DeviceModel.valueOf, so both sides must agree on the numbering.
        data.deviceModel = DeviceModel.valueOf(sampleData.deviceModel());

        Map<String, Object> extras = toExtras(sampleData);
        // putAll copies every entry, including the null strings and default scalars that toExtras
        // puts for absent fields.
        data.extras.putAll(extras);

        return data;
    }
}
