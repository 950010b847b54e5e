/*
 * Converts each ECG sample's raw integer values to millivolts and, when enabled, adds a filtered
 * copy. isValid rejects samples without a positive time or with empty ECG data and fills in a
 * default magnification; transform relies on that when it casts time and magnification without
 * null checks.
 */
package com.brirotro.sdk.ecg;

import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class EcgProcessor extends DataInterceptor {

    public boolean smoothingEnabled;
    public long lastSampleTime;

    public EcgProcessor(Device device, boolean isFlashData, boolean enableEcgSmoothing) {
        super(device, isFlashData);
        this.smoothingEnabled = enableEcgSmoothing;
    }

    @Override
    public boolean isValid(SampleData data) {
        Long sampleTime = (Long) data.getData(DataType.DataKey.time);
        Integer magnification = (Integer) data.getData(DataType.DataKey.magnification);
        int[] ecg = (int[]) data.getData(DataType.DataKey.ecg);
        if (sampleTime == null || sampleTime <= 0 || ecg == null || ecg.length <= 0) {
            return false;
        }
        if (magnification == null || magnification <= 0) {
            // Fills in 3776 when magnification is missing or not positive, so transform never
            // divides by zero or by a negative scale.
            data.putData(DataType.DataKey.magnification, 3776);
        }
        return super.isValid(data);
    }

    @Override
    public SampleData transform(SampleData data) {
        long sampleTime = (long) data.getData(DataType.DataKey.time);
        int magnification = (int) data.getData(DataType.DataKey.magnification);

        int[] ecgInADC = (int[]) data.getData(DataType.DataKey.ecg);
        float[] ecgInMillivolt = new float[ecgInADC.length];
        for (int i = 0; i < ecgInADC.length; i++) {
            // Float division; with magnification 3776, a raw value of 1888 gives 0.5 and 7552
            // gives 2.0.
            ecgInMillivolt[i] = ecgInADC[i] / (magnification * 1.0f);
        }
        data.putData(DataType.DataKey.ecgInMillivolt, ecgInMillivolt);
        if (smoothingEnabled) {
            // init asks the filter to restart: when lastSampleTime is not positive, or when the
            // gap is strictly between 500 and 2000; e.g. a gap of 1500 gives true, while 300 or
            // 2500 gives false.
            boolean init = false;
            if (lastSampleTime > 0) {
                long timeSpan = sampleTime - lastSampleTime;
                init = 500L < timeSpan && timeSpan < 2000L;
            } else {
                init = true;
            }
            float[] smoothECG = BrirotroLibrary.filterEcg(ecgInMillivolt, init);
            data.putData(DataType.DataKey.smoothEcgInMillivolt, smoothECG);
        }
        return data;
    }
}
