/*
 * Data interceptor that passes each sample's time and RR intervals to an HRCalculator and replaces
 * the rri array with the calculator's output. When the result reports a modification, the whole
 * result is logged as JSON. The calculator is initialised in the constructor and released and set
 * to null in destroy. isValid rejects samples once the calculator is null, so transform never runs
 * on a destroyed calculator through that path. The Gson instance is used only for that logging and
 * has a char[] adapter registered.
 */
package com.brirotro.sdk.interceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.core.hr.HRCalculator;
import com.brirotro.sdk.core.hr.HRResult;
import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.lang.reflect.Type;

public class RriInterceptor extends DataInterceptor {

    public final static String TAG = "RRI_Interceptor";

    /**
     * A copy of the flash flag, kept only for log messages.
     */
    public boolean flash2;

    public HRCalculator hrCalculator;
    public Gson gson;

    public RriInterceptor(Device device, boolean flash) {
        super(device, flash);

        flash2 = flash;

        hrCalculator = new HRCalculator();
        // init runs once here, before any calculate call.
        hrCalculator.init();

        GsonBuilder builder = new GsonBuilder();
        CharArrayAdapter adapter = new CharArrayAdapter();
        // With this adapter, char arrays serialize as arrays of their numeric values, so {'A','B'}
        // becomes [65,66].
        builder.registerTypeAdapter(char[].class, adapter);
        gson = builder.create();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (hrCalculator != null) {
            hrCalculator.destroy();
            // Setting the field to null makes later isValid calls return false and makes a second
            // destroy call skip the calculator.
            hrCalculator = null;
        }
    }


    @Override
    public boolean isValid(SampleData sampleData) {
        // When FirmwareCompatibility.isSupported returns true for this device's firmware version
        // and model, every sample is skipped.
        if (FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device),device.getModel())) {
            return false;
        }
        Long time = (Long) sampleData.getData(DataType.DataKey.time);
        int[] rri = (int[]) sampleData.getData(DataType.DataKey.rri);
        if (time == null) {
            logD(TAG, "flash:" + flash2 + ", time is null, ignore HRInterceptor");
            return false;
        }
        // A null or empty rri array, as judged by ListUtils, is rejected before it can reach the
        // calculator.
        if (ListUtils.isEmpty(rri)) {
            logD(TAG, "flash:" + flash2 + ", rri is empty, ignore HRInterceptor");
            return false;
        }

        if (hrCalculator == null) {
            return false;
        }

        return super.isValid(sampleData);
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        // This relies on isValid having checked that time is non-null and rri is non-empty,
        // because time is unboxed and passed directly.
        HRResult hrResult = hrCalculator.calculate((Long) sampleData.getData(DataType.DataKey.time),
                (int[]) sampleData.getData(DataType.DataKey.rri));
        // Only the rri entry is replaced; all other sample fields stay as they were.
        sampleData.putData(DataType.DataKey.rri, hrResult.dest_rri);
        if (hrResult.is_modified) {
            logD(TAG, "flash:" + flash2 + ", instanceId(" + hrCalculator.getInstanceId() + "): " + gson.toJson(hrResult));
        }
        return sampleData;
    }

    public static class CharArrayAdapter implements JsonSerializer<char[]>, JsonDeserializer<char[]> {

        @Override
        public char[] deserialize(final JsonElement json, final Type type, final JsonDeserializationContext jdc) throws JsonParseException {
            if (json == null) {
                return null;
            }
            // A non-array element makes getAsJsonArray throw. Each number is narrowed to a char,
            // so 65 becomes 'A' and 70000 wraps around to 4464.
            final JsonArray jarr = json.getAsJsonArray();
            final char[] cs = new char[jarr.size()];
            for (int i = 0; i < jarr.size(); i++) {
                cs[i] = (char) jarr.get(i).getAsInt();
            }
            return cs;
        }

        @Override
        public JsonElement serialize(final char[] json, final Type type, final JsonSerializationContext jsc) {
            if (json == null) {
                // A null array becomes JSON null rather than an empty array.
                return JsonNull.INSTANCE;
            }
            final JsonArray jarr = new JsonArray();
            for (int i = 0; i < json.length; i++) {
                jarr.add((int) json[i]);
            }
            return jarr;
        }
    }
}
