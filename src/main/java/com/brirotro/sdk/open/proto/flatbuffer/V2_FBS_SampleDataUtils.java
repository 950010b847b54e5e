/*
 * Converts device sample records between the in-memory SampleData model and a FlatBuffers binary
 * form, in both directions, for a single record or for an array of them. Serialization first
 * builds every nested value: strings, small wrapper tables for optional scalars, int and Motion
 * vectors, and the ETE result table. Only then does it open the sample table and add the saved
 * offsets, because FlatBuffers does not allow objects to be created while a table is being built.
 * Deserialization reads the root table, fills the fixed SampleData fields, and copies the keyed
 * values into a map through toDataMap. Optional scalars travel as wrapper tables, so on the read
 * side a null accessor tells an absent value apart from a zero.
 */
package com.brirotro.sdk.open.proto.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.IntVector;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_ETEResult;
import com.brirotro.sdk.model.proto.flatbuffer.FBS_Motion;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_Boolean;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_Double;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_Float;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_Integer;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_Long;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_SampleData;
import com.brirotro.sdk.model.proto.flatbuffer.v2.FBS_SampleDataArray;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields. Each serialize call works on a builder that is either
 * passed in or created locally, so calls share no state.
 */
public class V2_FBS_SampleDataUtils {

    /**
     * Copies each field of the flatbuffer ETE result into a new ETEResult.
     */
    public static ETEResult deserializeEteResult(FBS_ETEResult fbs) {
        // When a field is absent from the flatbuffer, its accessor returns the schema default, so
        // a partial result still yields a fully populated object.
        ETEResult eteResult = new ETEResult();
        eteResult.dataTimeStamp = fbs.dataTimeStamp();
        eteResult.ETEcorrectedHr = fbs.etecorrectedHr();
        eteResult.ETEartifactPercent = fbs.eteartifactPercent();
        eteResult.ETEminimalHr = fbs.eteminimalHr();
        eteResult.ETEmaximalHr = fbs.etemaximalHr();
        eteResult.ETEepoc = fbs.eteepoc();
        eteResult.ETEtrainingLoadPeak = fbs.etetrainingLoadPeak();
        eteResult.ETEtrainingEffect = fbs.etetrainingEffect();
        eteResult.ETEenergyExpenditure = fbs.eteenergyExpenditure();
        eteResult.ETEenergyExpenditureCumulative = fbs.eteenergyExpenditureCumulative();
        eteResult.ETEmaximalMET = fbs.etemaximalMet();
        eteResult.ETEmaximalMETminutes = fbs.etemaximalMetminutes();
        eteResult.ETErelaxStressIntensity = fbs.eterelaxStressIntensity();
        eteResult.ETEcurrentState = fbs.etecurrentState();
        eteResult.ETEstressBalance = fbs.etestressBalance();
        eteResult.ETErespirationRate = fbs.eterespirationRate();
        eteResult.ETEactivityScore = fbs.eteactivityScore();
        eteResult.ETEsleepQualityIndex = fbs.etesleepQualityIndex();
        eteResult.ETEmaxSleepQualityIndex = fbs.etemaxSleepQualityIndex();
        eteResult.ETEsleepStart = fbs.etesleepStart();
        eteResult.ETEsleepEnd = fbs.etesleepEnd();
        eteResult.ETEmaximalMETpercentage = fbs.etemaximalMetpercentage();
        eteResult.ETEmeanMAD = fbs.etemeanMad();
        eteResult.ETEsleepEndCandidate = fbs.etesleepEndCandidate();
        return eteResult;
    }

    /**
     * Only the three axes are restored here. The Motion time offset is not carried by the
     * flatbuffer motion; toDataMap attaches it afterwards from the separate offset vector.
     */
    public static Motion deserializeMotion(FBS_Motion fbs) {
        return new Motion(fbs.x(), fbs.y(), fbs.z());
    }

    /**
     * Expects a buffer finished by serializeSampleData. ByteBuffer.wrap shares the array, but
     * every value is copied into the returned SampleData, so the caller may reuse the bytes once
     * this method returns.
     */
    public static SampleData deserializeSampleData(byte[] bytes) {
        // The generated getRoot method reads the root offset at the start of the buffer, and every
        // later accessor reads lazily from that same buffer.
        FBS_SampleData o = FBS_SampleData.getRootAsFBS_SampleData(ByteBuffer.wrap(bytes));
        SampleData data = deserializeSampleData(o);
        return data;
    }

    /**
     * Expects a buffer made by serializeSampleDataArray. The result has exactly datasLength
     * entries, in stored order, and an empty vector gives an empty array.
     */
    public static SampleData[] deserializeSampleDataArray(byte[] bytes) {
        FBS_SampleDataArray fbs = FBS_SampleDataArray.getRootAsFBS_SampleDataArray(ByteBuffer.wrap(bytes));
        // The array is sized once from datasLength, and the loop reads the same length from the
        // buffer, so the two always agree.
        SampleData[] array = new SampleData[fbs.datasLength()];
        for (int i = 0; i < fbs.datasLength(); i++) {
            FBS_SampleData o = fbs.datas(i);
            SampleData data = deserializeSampleData(o);
            array[i] = data;
        }
        return array;
    }

    /**
     * Writes the ETE result as its own table and returns the offset that addEteResult needs. The
     * generated create method opens and closes that table itself, so it must run before the
     * enclosing sample table is started, which is how serializeSampleDataForOffset uses it.
     */
    public static int serializeEteResult(FlatBufferBuilder mBuilder, com.brirotro.sdk.vital.ete.ETEResult eteResult) {
        // Arguments are positional and must match the field order of createFBS_ETEResult.
        // ETEmaximalMETpercentage is written here and read back by deserializeEteResult.
        return FBS_ETEResult.createFBS_ETEResult(
                mBuilder,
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
                eteResult.ETEsleepEndCandidate);
    }

    /**
     * Builds one sample as the root of a fresh buffer. finish must come before sizedByteArray,
     * which returns only the bytes in use, not the builder's whole backing store.
     */
    public static byte[] serializeSampleData(SampleData data) {
        FlatBufferBuilder mBuilder = new FlatBufferBuilder();
        mBuilder.finish(serializeSampleDataForOffset(mBuilder, data));
        return mBuilder.sizedByteArray();
    }

    /**
     * Packs every sample into one shared builder, then builds a vector of their offsets, then the
     * wrapping array table, which becomes the root. A null array throws at array.length; an empty
     * array yields a root holding an empty vector.
     */
    public static byte[] serializeSampleDataArray(SampleData[] array) {
        FlatBufferBuilder mBuilder = new FlatBufferBuilder();

        // Each sample table must be completed before the vector is created, because the vector
        // refers to finished offsets and no table may be open while it is built.
        int[] sampleDataOffsets = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // Samples are written in array order, so index i of the stored vector corresponds to
            // array[i].
            sampleDataOffsets[i] = serializeSampleDataForOffset(mBuilder, array[i]);
        }
        int arrayOffset = FBS_SampleDataArray.createDatasVector(mBuilder, sampleDataOffsets);
        // The array table is started only after the vector exists, so no nested object is created
        // inside the open table.
        FBS_SampleDataArray.startFBS_SampleDataArray(mBuilder);
        FBS_SampleDataArray.addDatas(mBuilder, arrayOffset);
        int end = FBS_SampleDataArray.endFBS_SampleDataArray(mBuilder);
        // The array table becomes the buffer root, which is the shape deserializeSampleDataArray
        // reads.
        mBuilder.finish(end);

        return mBuilder.sizedByteArray();
    }

    /**
     * Writes one sample into the given builder without finishing it and returns the table offset,
     * so a caller can finish it as a root or collect several offsets into a vector. In phase one,
     * each nested object is created and its offset recorded; the offset stays null when the value
     * is absent or empty. In phase two, the table is opened and only the non-null entries are
     * added. Each cast assumes the type stored under that key, and a value of another type throws
     * ClassCastException.
     */
    public static int serializeSampleDataForOffset(FlatBufferBuilder mBuilder, SampleData data) {
        // The device ID string is always created and always added, whereas the device name and
        // serial are skipped when empty.
        int deviceId = mBuilder.createString(data.deviceID);

        // A null holder means this field is left out during the add phase.
        Integer deviceName = null;
        // Emptiness is decided by StringUtils.isEmpty. A skipped name has no field in the table
        // and reads back as null.
        if (!StringUtils.isEmpty(data.deviceName)) {
            deviceName = mBuilder.createString(data.deviceName);
        }

        Integer deviceSn = null;
        if (!StringUtils.isEmpty(data.deviceSN)) {
            deviceSn = mBuilder.createString(data.deviceSN);
        }

        // Each optional scalar gets its own small wrapper table, so the reader sees a missing
        // value as a null accessor rather than as a default zero.
        Integer receiveTime = null;
        if (data.hasData(DataKey.receiveTime)) {
            receiveTime = FBS_Long.createFBS_Long(mBuilder, (Long) data.getData(DataKey.receiveTime));
        }

        Integer leadOn = null;
        if (data.hasData(DataKey.leadOn)) {
            leadOn = FBS_Boolean.createFBS_Boolean(mBuilder, (Boolean) data.getData(DataKey.leadOn));
        }

        Integer crc = null;
        if (data.hasData(DataKey.crc)) {
            crc = FBS_Boolean.createFBS_Boolean(mBuilder, (Boolean) data.getData(DataKey.crc));
        }

        Integer flash = null;
        if (data.hasData(DataKey.flash)) {
            flash = FBS_Boolean.createFBS_Boolean(mBuilder, (Boolean) data.getData(DataKey.flash));
        }

        Integer activity = null;
        if (data.hasData(DataKey.activity)) {
            activity = FBS_Boolean.createFBS_Boolean(mBuilder, (Boolean) data.getData(DataKey.activity));
        }

        Integer activityState = null;
        if (data.hasData(DataKey.activityState)) {
            activityState = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.activityState));
        }

        // The score may be stored as a Double or an Integer. A Double is truncated toward zero by
        // intValue, so 87.9 becomes 87 and -2.5 becomes -2.
        Integer activityScore = null;
        if (data.hasData(DataKey.activityScore)) {
            Object obj = data.getData(DataKey.activityScore);
            Integer i = null;
            if (obj instanceof Double) {
                i = ((Double) obj).intValue();
            } else if (obj instanceof Integer) {
                i = (Integer) obj;
            }
            activityScore = FBS_Integer.createFBS_Integer(mBuilder, i);
        }

        Integer magnification = null;
        if (data.hasData(DataKey.magnification)) {
            magnification = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.magnification));
        }

        // Null and empty arrays produce no vector, and toDataMap also skips empty vectors, so an
        // empty ECG array reads back as a missing key.
        Integer ecgArray = null;
        if (data.hasData(DataKey.ecg)) {
            int[] obj = (int[]) data.getData(DataKey.ecg);
            if (obj != null && obj.length > 0) {
                ecgArray = FBS_SampleData.createEcgArrayVector(mBuilder, obj);
            }
        }

        // Each Motion becomes its own flatbuffer motion holding only x, y and z. All of them are
        // created before the vector that lists their offsets, and their time offsets travel
        // separately under accOffset.
        Integer accArray = null;
        if (data.hasData(DataKey.acc)) {
            Object obj = data.getData(DataKey.acc);
            if (obj != null) {
                Motion[] objMotionArray = (Motion[]) obj;
                if (objMotionArray.length > 0) {
                    int[] motionArray = new int[objMotionArray.length];
                    for (int i = 0; i < objMotionArray.length; i++) {
                        Motion motion = objMotionArray[i];
                        motionArray[i] = FBS_Motion.createFBS_Motion(mBuilder, motion.getX(), motion.getY(), motion.getZ());
                    }
                    accArray = FBS_SampleData.createAccArrayVector(mBuilder, motionArray);
                }
            }
        }

        // Minor motions are built the same way as the main acc array but stored in their own
        // field, and toDataMap rebuilds them without time offsets.
        Integer accMinorArray = null;
        if (data.hasData(DataKey.accMinor)) {
            Object obj = data.getData(DataKey.accMinor);
            if (obj != null) {
                Motion[] objMotionArray = (Motion[]) obj;
                if (objMotionArray.length > 0) {
                    int[] motionArray = new int[objMotionArray.length];
                    for (int i = 0; i < objMotionArray.length; i++) {
                        Motion motion = objMotionArray[i];
                        motionArray[i] = FBS_Motion.createFBS_Motion(mBuilder, motion.getX(), motion.getY(), motion.getZ());
                    }
                    accMinorArray = FBS_SampleData.createAccArrayVector(mBuilder, motionArray);
                }
            }
        }

        // Offsets are kept as a parallel int vector that toDataMap pairs with the acc motions by
        // index.
        Integer accTimeOffsetArray = null;
        if (data.hasData(DataKey.accOffset)) {
            Object obj = data.getData(DataKey.accOffset);
            if (obj != null) {
                int[] objOffsetArray = (int[]) obj;
                if (objOffsetArray.length > 0) {
                    accTimeOffsetArray = FBS_SampleData.createAccTimeOffsetArrayVector(mBuilder, objOffsetArray);
                }
            }
        }

        // RR intervals follow the ECG rule: a null or empty array writes no vector.
        Integer rriArray = null;
        if (data.hasData(DataKey.rri)) {
            int[] obj = (int[]) data.getData(DataKey.rri);
            if (obj != null && obj.length > 0) {
                rriArray = FBS_SampleData.createRriArrayVector(mBuilder, obj);
            }
        }

        Integer rwlArray = null;
        if (data.hasData(DataKey.rwl)) {
            int[] obj = (int[]) data.getData(DataKey.rwl);
            if (obj != null && obj.length > 0) {
                rwlArray = FBS_SampleData.createRwlArrayVector(mBuilder, obj);
            }
        }

        // Plain integer readings from here on all use the same pattern: a present key produces one
        // wrapper table, and an absent key leaves the field out.
        Integer rr = null;
        if (data.hasData(DataKey.rr)) {
            rr = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.rr));
        }

        Integer hr = null;
        if (data.hasData(DataKey.hr)) {
            hr = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.hr));
        }

        Integer rmssd = null;
        if (data.hasData(DataKey.rmssd)) {
            rmssd = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.rmssd));
        }

        // Strings such as bp are written as plain strings, not wrapper tables, whenever the key is
        // present, with no emptiness check like the one used for deviceName.
        Integer bp = null;
        if (data.hasData(DataKey.bp)) {
            bp = mBuilder.createString((String) data.getData(DataKey.bp));
        }

        Integer avRR = null;
        if (data.hasData(DataKey.avRR)) {
            avRR = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.avRR));
        }

        Integer temperature = null;
        if (data.hasData(DataKey.temperature)) {
            temperature = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.temperature));
        }

        // The ETE result is a nested table, so it must be built in this first phase. A null result
        // stored under the key is skipped.
        Integer fbAlgo = null;
        if (data.hasData(DataKey.fbAlgo)) {
            ETEResult eteResult = (com.brirotro.sdk.vital.ete.ETEResult) data.getData(DataKey.fbAlgo);
            if (eteResult != null) {
                fbAlgo = serializeEteResult(mBuilder, eteResult);
            }
        }

        Integer accAccuracy = null;
        if (data.hasData(DataKey.accAccuracy)) {
            accAccuracy = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.accAccuracy));
        }

        Integer ecgFrequency = null;
        if (data.hasData(DataKey.ecgFrequency)) {
            ecgFrequency = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.ecgFrequency));
        }

        Integer accFrequency = null;
        if (data.hasData(DataKey.accFrequency)) {
            accFrequency = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.accFrequency));
        }

        Integer protocol = null;
        if (data.hasData(DataKey.protocol)) {
            protocol = mBuilder.createString((String) data.getData(DataKey.protocol));
        }

        Integer hwVer = null;
        if (data.hasData(DataKey.hwVer)) {
            hwVer = mBuilder.createString((String) data.getData(DataKey.hwVer));
        }

        Integer fwVer = null;
        if (data.hasData(DataKey.fwVer)) {
            fwVer = mBuilder.createString((String) data.getData(DataKey.fwVer));
        }

        Integer battery = null;
        if (data.hasData(DataKey.battery)) {
            battery = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.battery));
        }

        Integer deviceBattery = null;
        if (data.hasData(DataKey.deviceBattery)) {
            deviceBattery = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.deviceBattery));
        }

        Integer deviceInfo = null;
        if (data.hasData(DataKey.deviceInfo)) {
            deviceInfo = mBuilder.createString((String) data.getData(DataKey.deviceInfo));
        }

        Integer accTemperature = null;
        if (data.hasData(DataKey.accTemperature)) {
            accTemperature = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.accTemperature));
        }

        Integer chipTemperature = null;
        if (data.hasData(DataKey.chipTemperature)) {
            chipTemperature = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.chipTemperature));
        }

        Integer accActivity = null;
        if (data.hasData(DataKey.accActivity)) {
            accActivity = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.accActivity));
        }

        Integer accStepOffset = null;
        if (data.hasData(DataKey.accStepOffset)) {
            accStepOffset = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.accStepOffset));
        }

        Integer accStepTotal = null;
        if (data.hasData(DataKey.accStepTotal)) {
            accStepTotal = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.accStepTotal));
        }

        Integer rssi = null;
        if (data.hasData(DataKey.rssi)) {
            rssi = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.rssi));
        }

        // The stream mode is stored as a plain number inside the table, so no object needs
        // building now; only the reference is kept for the add phase.
        DataStreamMode dataStreamMode = null;
        if (data.hasData(DataKey.dataStreamMode)) {
            dataStreamMode = (DataStreamMode) data.getData(DataKey.dataStreamMode);
        }

        Integer tempCompensation = null;
        if (data.hasData(DataKey.tempCompensation)) {
            tempCompensation = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.tempCompensation));
        }

        Integer tempInCompensation = null;
        if (data.hasData(DataKey.tempInCompensation)) {
            tempInCompensation = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.tempInCompensation));
        }

        Integer denoiseEcg = null;
        if (data.hasData(DataKey.denoiseEcg)) {
            int[] obj = (int[]) data.getData(DataKey.denoiseEcg);
            if (obj != null && obj.length > 0) {
                denoiseEcg = FBS_SampleData.createDenoiseEcgArrayVector(mBuilder, obj);
            }
        }

        // snr uses the double wrapper, unlike the int and float wrappers used by the neighbouring
        // keys.
        Integer snr = null;
        if (data.hasData(DataKey.snr)) {
            snr = FBS_Double.createFBS_Double(mBuilder, (Double) data.getData(DataKey.snr));
        }

        Integer noise = null;
        if (data.hasData(DataKey.noise)) {
            noise = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.noise));
        }

        Integer posture = null;
        if (data.hasData(DataKey.posture)) {
            posture = FBS_Integer.createFBS_Integer(mBuilder, (Integer) data.getData(DataKey.posture));
        }

        Integer rawSkinTemperature = null;
        if (data.hasData(DataKey.rawSkinTemperature)) {
            rawSkinTemperature = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.rawSkinTemperature));
        }

        Integer displayBodyTemperature = null;
        if (data.hasData(DataKey.displayBodyTemperature)) {
            displayBodyTemperature = FBS_Float.createFBS_Float(mBuilder, (Float) data.getData(DataKey.displayBodyTemperature));
        }

        // From here until endFBS_SampleData, no string, vector or table may be created. The slot
        // count passed to startTable must cover the index of every field added below, so a new
        // schema field beyond it needs this number raised.
        mBuilder.startTable(51);
        // id and the device ID are always added; every other field is added only when phase one
        // produced a value.
        FBS_SampleData.addId(mBuilder, data.id);
        FBS_SampleData.addDeviceId(mBuilder, deviceId);
        if (deviceName != null) FBS_SampleData.addDeviceName(mBuilder, deviceName);
        if (deviceSn != null) FBS_SampleData.addDeviceSn(mBuilder, deviceSn);
        // The model is stored by its ordinal, so the declaration order of the DeviceModel
        // constants is part of the format, and reordering them changes the number written for
        // existing models.
        if (data.deviceModel != null)
            FBS_SampleData.addDeviceModel(mBuilder, data.deviceModel.ordinal());
        if (data.time != null)
            FBS_SampleData.addTime(mBuilder, data.time);
        if (receiveTime != null) FBS_SampleData.addReceiveTime(mBuilder, receiveTime);
        if (leadOn != null) FBS_SampleData.addLeadOn(mBuilder, leadOn);
        if (crc != null) FBS_SampleData.addCrc(mBuilder, crc);
        if (flash != null) FBS_SampleData.addFlash(mBuilder, flash);
        if (activity != null) FBS_SampleData.addActivity(mBuilder, activity);
        if (activityState != null) FBS_SampleData.addActivityState(mBuilder, activityState);
        if (activityScore != null) FBS_SampleData.addActivityScore(mBuilder, activityScore);
        if (magnification != null) FBS_SampleData.addMagnification(mBuilder, magnification);
        if (ecgArray != null) FBS_SampleData.addEcgArray(mBuilder, ecgArray);
        if (accArray != null) FBS_SampleData.addAccArray(mBuilder, accArray);
        if (accMinorArray != null) FBS_SampleData.addAccMinorArray(mBuilder, accMinorArray);
        if (accTimeOffsetArray != null)
            FBS_SampleData.addAccTimeOffsetArray(mBuilder, accTimeOffsetArray);
        if (rriArray != null) FBS_SampleData.addRriArray(mBuilder, rriArray);
        if (rwlArray != null) FBS_SampleData.addRwlArray(mBuilder, rwlArray);
        if (rr != null) FBS_SampleData.addRr(mBuilder, rr);
        if (hr != null) FBS_SampleData.addHr(mBuilder, hr);
        if (rmssd != null) FBS_SampleData.addRmssd(mBuilder, rmssd);
        if (bp != null) FBS_SampleData.addBp(mBuilder, bp);
        if (avRR != null) FBS_SampleData.addAvRr(mBuilder, avRR);
        if (temperature != null) FBS_SampleData.addTemperature(mBuilder, temperature);
        if (fbAlgo != null) FBS_SampleData.addEteResult(mBuilder, fbAlgo);
        if (accAccuracy != null) FBS_SampleData.addAccAccuracy(mBuilder, accAccuracy);
        if (ecgFrequency != null) FBS_SampleData.addEcgFrequency(mBuilder, ecgFrequency);
        if (accFrequency != null) FBS_SampleData.addAccFrequency(mBuilder, accFrequency);
        if (protocol != null) FBS_SampleData.addProtocol(mBuilder, protocol);
        if (hwVer != null) FBS_SampleData.addHwVer(mBuilder, hwVer);
        if (fwVer != null) FBS_SampleData.addFwVer(mBuilder, fwVer);
        if (battery != null) FBS_SampleData.addBattery(mBuilder, battery);
        if (deviceBattery != null) FBS_SampleData.addDeviceBattery(mBuilder, deviceBattery);
        if (deviceInfo != null) FBS_SampleData.addDeviceInfo(mBuilder, deviceInfo);
        if (accTemperature != null) FBS_SampleData.addAccTemperature(mBuilder, accTemperature);
        if (chipTemperature != null) FBS_SampleData.addChipTemperature(mBuilder, chipTemperature);
        if (accActivity != null) FBS_SampleData.addAccActivity(mBuilder, accActivity);
        if (accStepOffset != null) FBS_SampleData.addAccStepOffset(mBuilder, accStepOffset);
        if (accStepTotal != null) FBS_SampleData.addAccStepTotal(mBuilder, accStepTotal);
        if (rssi != null) FBS_SampleData.addRssi(mBuilder, rssi);
        // getNumber writes the enum's assigned number. toDataMap maps it back with forNumber and
        // treats 0 as no mode.
        if (dataStreamMode != null) FBS_SampleData.addDataStreamMode(mBuilder, dataStreamMode.getNumber());
        if (tempCompensation != null) FBS_SampleData.addTempCompensation(mBuilder, tempCompensation);
        if (tempInCompensation != null)
            FBS_SampleData.addTempInCompensation(mBuilder, tempInCompensation);
        if (denoiseEcg != null) FBS_SampleData.addDenoiseEcgArray(mBuilder, denoiseEcg);
        if (snr != null) FBS_SampleData.addSnr(mBuilder, snr);
        if (noise != null) FBS_SampleData.addNoise(mBuilder, noise);
        if (posture != null) FBS_SampleData.addPosture(mBuilder, posture);
        if (rawSkinTemperature != null) FBS_SampleData.addRawSkinTemperature(mBuilder, rawSkinTemperature);
        if (displayBodyTemperature != null) FBS_SampleData.addDisplayBodyTemperature(mBuilder, displayBodyTemperature);

        // Closes the table and returns its offset. The caller still has to finish the builder or
        // place the offset in a vector.
        return FBS_SampleData.endFBS_SampleData(mBuilder);
    }

    /**
     * Fills the fixed fields directly and merges the remaining keyed values into extras. putAll
     * replaces any entries already held under the same keys.
     */
    public static SampleData deserializeSampleData(FBS_SampleData sampleData) {
        // Gen sampleData
        SampleData data = new SampleData();
        data.setId(sampleData.id());
        data.deviceID = sampleData.deviceId();
        data.deviceName = sampleData.deviceName();
        data.deviceSN = sampleData.deviceSn();
        // The number read here is the ordinal written by serializeSampleDataForOffset.
        data.deviceModel = DeviceModel.valueOf(sampleData.deviceModel());
        data.setTime(sampleData.time());
        Map<String, Object> extras = toDataMap(sampleData);
        data.extras.putAll(extras);

        return data;
    }

    /**
     * Builds a key map from one sample table. Wrapper-table fields are added only when their
     * accessor is non-null, and int vectors only when non-empty. Each vector is copied into a new
     * Java array, so the map does not depend on the underlying buffer.
     */
    public static Map<String, Object> toDataMap(FBS_SampleData extrasData) {
        Map<String, Object> map = new HashMap<>();
        // time is a plain scalar, so it is always put; an absent field reads as its schema
        // default.
        map.put(DataKey.time, extrasData.time());

        if (extrasData.receiveTime() != null) {
            FBS_Long obj = extrasData.receiveTime();
            map.put(DataKey.receiveTime, obj.value());
        }

        if (extrasData.leadOn() != null) {
            FBS_Boolean obj = extrasData.leadOn();
            map.put(DataKey.leadOn, obj.value());
        }

        if (extrasData.crc() != null) {
            FBS_Boolean obj = extrasData.crc();
            map.put(DataKey.crc, obj.value());
        }

        if (extrasData.flash() != null) {
            FBS_Boolean obj = extrasData.flash();
            map.put(DataKey.flash, obj.value());
        }

        if (extrasData.activity() != null) {
            FBS_Boolean obj = extrasData.activity();
            map.put(DataKey.activity, obj.value());
        }

        if (extrasData.activityState() != null) {
            FBS_Integer obj = extrasData.activityState();
            map.put(DataKey.activityState, obj.value());
        }

        if (extrasData.activityScore() != null) {
            FBS_Integer obj = extrasData.activityScore();
            map.put(DataKey.activityScore, obj.value());
        }

        if (extrasData.magnification() != null) {
            FBS_Integer obj = extrasData.magnification();
            map.put(DataKey.magnification, obj.value());
        }

        // Elements are copied one at a time because IntVector is a view over the buffer, not an
        // int array.
        IntVector ecg = extrasData.ecgArrayVector();
        if (ecg != null && ecg.length() > 0) {
            int[] array = new int[ecg.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = ecg.get(i);
            }
            map.put(DataKey.ecg, array);
        }

        // Offsets are decoded before acc so they can be attached while the motions are built. They
        // are not put in the map under a key of their own.
        int[] accTimeOffsetArray = null;
        IntVector accTimeOffset = extrasData.accTimeOffsetArrayVector();
        if (accTimeOffset != null && accTimeOffset.length() > 0) {
            accTimeOffsetArray = new int[accTimeOffset.length()];
            for (int i = 0; i < accTimeOffsetArray.length; i++) {
                accTimeOffsetArray[i] = accTimeOffset.get(i);
            }
        }

        FBS_Motion.Vector acc = extrasData.accArrayVector();
        if (acc != null && acc.length() > 0) {
            Motion[] array = new Motion[acc.length()];
            // Offsets are matched by index up to the shorter length. For example, with 5 motions
            // and 3 offsets, motions 0 to 2 get offsets, while motions 3 and 4 keep whatever the
            // Motion constructor set.
            if (accTimeOffsetArray != null) {
                int minLength = Math.min(array.length, accTimeOffsetArray.length);
                for (int i = 0; i < array.length; i++) {
                    array[i] = deserializeMotion(acc.get(i));
                    if (i < minLength) {
                        array[i].setOffset(accTimeOffsetArray[i]);
                    }
                }
            } else {
                for (int i = 0; i < array.length; i++) {
                    array[i] = deserializeMotion(acc.get(i));
                }
            }
            map.put(DataKey.acc, array);
        }


        // Minor motions get no time offsets; only x, y and z are restored.
        FBS_Motion.Vector accMinor = extrasData.accMinorArrayVector();
        if (accMinor != null && accMinor.length() > 0) {
            Motion[] array = new Motion[accMinor.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = deserializeMotion(accMinor.get(i));
            }
            map.put(DataKey.accMinor, array);
        }

        // RR intervals and rwl values use the same copy-and-skip-empty rule as the ECG vector.
        IntVector rri = extrasData.rriArrayVector();
        if (rri != null && rri.length() > 0) {
            int[] array = new int[rri.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = rri.get(i);
            }
            map.put(DataKey.rri, array);
        }

        IntVector rwl = extrasData.rwlArrayVector();
        if (rwl != null && rwl.length() > 0) {
            int[] array = new int[rwl.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = rwl.get(i);
            }
            map.put(DataKey.rwl, array);
        }

        if (extrasData.rr() != null) {
            FBS_Integer obj = extrasData.rr();
            map.put(DataKey.rr, obj.value());
        }

        if (extrasData.hr() != null) {
            FBS_Integer obj = extrasData.hr();
            map.put(DataKey.hr, obj.value());
        }

        if (extrasData.rmssd() != null) {
            FBS_Integer obj = extrasData.rmssd();
            map.put(DataKey.rmssd, obj.value());
        }

        // bp is a string field, so a null accessor marks it as absent and any present string is
        // put as read.
        if (extrasData.bp() != null) {
            String obj = extrasData.bp();
            map.put(DataKey.bp, obj);
        }

        if (extrasData.avRr() != null) {
            FBS_Integer obj = extrasData.avRr();
            map.put(DataKey.avRR, obj.value());
        }

        if (extrasData.temperature() != null) {
            FBS_Float obj = extrasData.temperature();
            map.put(DataKey.temperature, obj.value());
        }

        // The nested ETE table becomes a new ETEResult under fbAlgo, the same key it was written
        // from.
        if (extrasData.eteResult() != null) {
            FBS_ETEResult obj = extrasData.eteResult();
            map.put(DataKey.fbAlgo, deserializeEteResult(obj));
        }

        if (extrasData.accAccuracy() != null) {
            FBS_Integer obj = extrasData.accAccuracy();
            map.put(DataKey.accAccuracy, obj.value());
        }

        if (extrasData.ecgFrequency() != null) {
            FBS_Integer obj = extrasData.ecgFrequency();
            map.put(DataKey.ecgFrequency, obj.value());
        }

        if (extrasData.accFrequency() != null) {
            FBS_Integer obj = extrasData.accFrequency();
            map.put(DataKey.accFrequency, obj.value());
        }

        // These three strings are put with no presence check. With FlatBuffers an absent string
        // reads back as null, so the key can be present in the map with a null value.
        map.put(DataKey.protocol, extrasData.protocol());
        map.put(DataKey.hwVer, extrasData.hwVer());
        map.put(DataKey.fwVer, extrasData.fwVer());

        if (extrasData.battery() != null) {
            FBS_Integer obj = extrasData.battery();
            map.put(DataKey.battery, obj.value());
        }

        if (extrasData.deviceBattery() != null) {
            FBS_Integer obj = extrasData.deviceBattery();
            map.put(DataKey.deviceBattery, obj.value());
        }

        // deviceInfo is put the same way, so it can also map to null.
        map.put(DataKey.deviceInfo, extrasData.deviceInfo());

        if (extrasData.accTemperature() != null) {
            FBS_Float obj = extrasData.accTemperature();
            map.put(DataKey.accTemperature, obj.value());
        }

        if (extrasData.chipTemperature() != null) {
            FBS_Float obj = extrasData.chipTemperature();
            map.put(DataKey.chipTemperature, obj.value());
        }

        if (extrasData.accActivity() != null) {
            FBS_Integer obj = extrasData.accActivity();
            map.put(DataKey.accActivity, obj.value());
        }

        if (extrasData.accStepOffset() != null) {
            FBS_Integer obj = extrasData.accStepOffset();
            map.put(DataKey.accStepOffset, obj.value());
        }

        if (extrasData.accStepTotal() != null) {
            FBS_Integer obj = extrasData.accStepTotal();
            map.put(DataKey.accStepTotal, obj.value());
        }

        if (extrasData.rssi() != null) {
            FBS_Integer obj = extrasData.rssi();
            map.put(DataKey.rssi, obj.value());
        }

        // A number of zero is read as no mode, so a mode whose number is 0 is not restored and the
        // key stays absent.
        if (extrasData.dataStreamMode() != 0) {
            int obj = extrasData.dataStreamMode();
            map.put(DataKey.dataStreamMode, DataStreamMode.forNumber(obj));
        }

        if (extrasData.tempCompensation() != null) {
            FBS_Float object = extrasData.tempCompensation();
            map.put(DataKey.tempCompensation, object.value());
        }

        if (extrasData.tempInCompensation() != null) {
            FBS_Float object = extrasData.tempInCompensation();
            map.put(DataKey.tempInCompensation, object.value());
        }

        // Denoised ECG follows the same copy-and-skip-empty rule as the raw ECG vector.
        IntVector denoiseEcg = extrasData.denoiseEcgArrayVector();
        if (denoiseEcg != null && denoiseEcg.length() > 0) {
            int[] array = new int[denoiseEcg.length()];
            for (int i = 0; i < denoiseEcg.length(); i++) {
                array[i] = denoiseEcg.get(i);
            }
            map.put(DataKey.denoiseEcg, array);
        }

        // snr comes back as a double, matching the Double it was written from.
        if (extrasData.snr() != null) {
            FBS_Double obj = extrasData.snr();
            map.put(DataKey.snr, obj.value());
        }

        if (extrasData.noise() != null) {
            FBS_Integer obj = extrasData.noise();
            map.put(DataKey.noise, obj.value());
        }

        if (extrasData.posture() != null) {
            FBS_Integer obj = extrasData.posture();
            map.put(DataKey.posture, obj.value());
        }

        if (extrasData.rawSkinTemperature() != null) {
            FBS_Float obj = extrasData.rawSkinTemperature();
            map.put(DataKey.rawSkinTemperature, obj.value());
        }

        if (extrasData.displayBodyTemperature() != null) {
            FBS_Float obj = extrasData.displayBodyTemperature();
            map.put(DataKey.displayBodyTemperature, obj.value());
        }

        // Keys absent from the table are missing from the map, except time, protocol, hwVer, fwVer
        // and deviceInfo, which are always present.
        return map;
    }
}
