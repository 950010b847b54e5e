/*
 * Builds, for each kind of device, the map a stored sample is uploaded as. DataFormatedNet copies
 * the time and then each listed key from a VitalData, in the order given, into a LinkedHashMap, so
 * the JSON keeps that key order. The subclasses only fix the key list. BooleanSerializer is meant
 * to be registered with Gson so that flags go out as numbers.
 */
package com.brirotro.sdk.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * The forms a stored sample takes in a cloud upload: for each kind of device, the values of the
 * sample that the cloud keeps, under their data key names.
 */
public class DataJsonConverter {

    /** The cloud takes booleans as 1 and 0. */
    public static class BooleanSerializer implements JsonSerializer<Boolean> {
        @Override
        public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
            // true becomes 1 and false becomes 0; a null Boolean gives null.
            return value == null ? null : new JsonPrimitive(value ? 1 : 0);
        }
    }

    /** The listed values a sample has (absent ones are left out). */
    public static class DataFormatedNet extends LinkedHashMap<String, Object> {
        public DataFormatedNet(VitalData data, String... keys) {
            // The time is put first and unconditionally, so it heads every upload even when its
            // value is null.
            put(DataKey.time, data.getTime());
            for (String key : keys) {
                Object value = data.getData(key);
                // A key the sample has no value for is left out entirely rather than sent as null.
                if (value != null) {
                    put(key, value);
                }
            }
        }
    }

    public static class DataFormatedNetECG extends DataFormatedNet {
        public DataFormatedNetECG(VitalData data) {
            // The order of this list is the order of the keys in the uploaded JSON.
            super(data, DataKey.ecg, DataKey.acc, DataKey.rri, DataKey.rwl, DataKey.hr, DataKey.rr, DataKey.avRR,
                    DataKey.rmssd, DataKey.leadOn, DataKey.flash, DataKey.activity, DataKey.activityScore, DataKey.posture,
                    DataKey.temperature, DataKey.battery, DataKey.magnification, DataKey.ecgFrequency,
                    DataKey.accFrequency, DataKey.accAccuracy, DataKey.receiveTime);
        }
    }

    public static class DataFormatedNetTemp extends DataFormatedNet {
        public DataFormatedNetTemp(VitalData data) {
            super(data, DataKey.temperature, DataKey.rawSkinTemperature, DataKey.displayBodyTemperature,
                    DataKey.battery, DataKey.flash, DataKey.receiveTime);
        }
    }

    public static class DataFormatedNetBPRaw extends DataFormatedNet {
        public DataFormatedNetBPRaw(VitalData data) {
            // These literal names must match the keys the sample was stored under, or getData
            // returns null and the value is silently dropped.
            super(data, "sys", "dia", "heartRate", "arrhythmia", "hsdValue", DataKey.battery, DataKey.flash,
                    DataKey.receiveTime);
        }
    }

    public static class DataFormatedNetBleSigBPRaw extends DataFormatedNet {
        public DataFormatedNetBleSigBPRaw(VitalData data) {
            super(data, "sys", "dia", "heartRate", "unit", "userId", DataKey.battery, DataKey.flash, DataKey.receiveTime);
        }
    }

    public static class DataFormatedNetSpO2 extends DataFormatedNet {
        public DataFormatedNetSpO2(VitalData data) {
            super(data, "spo2", "pr", "pi", "steps", "waveform", DataKey.battery, DataKey.flash, DataKey.receiveTime);
        }
    }

    /** A record read back from the oximeter's memory: no live waveform. */
    public static class DataFormatedNetSpO2Flash extends DataFormatedNet {
        public DataFormatedNetSpO2Flash(VitalData data) {
            // The same as DataFormatedNetSpO2 but without "waveform".
            super(data, "spo2", "pr", "pi", "steps", DataKey.battery, DataKey.flash, DataKey.receiveTime);
        }
    }

    public static class DataFormatedNetC208S extends DataFormatedNet {
        public DataFormatedNetC208S(VitalData data) {
            // Only spo2, pr and pi, with no steps or waveform.
            super(data, "spo2", "pr", "pi", DataKey.battery, DataKey.flash, DataKey.receiveTime);
        }
    }

    public static class DataFormatNetBleSigGlucoseRaw extends DataFormatedNet {
        public DataFormatNetBleSigGlucoseRaw(VitalData data) {
            super(data, "glucose", "unit", "bgmType", "bgmLocation", "sequenceNumber", DataKey.battery, DataKey.flash,
                    DataKey.receiveTime);
        }
    }
}
