/*
 * Works as a DataInterceptor stage for ECG samples. It rejects samples without a positive time or
 * a non-empty ecg array, and it defaults a missing or non-positive magnification to 3776. It then
 * converts the raw ECG counts to millivolts by dividing by the magnification and stores them under
 * ecgInMillivolt. When smoothing is enabled it also stores a filtered copy from
 * BrirotroLibrary.filterEcg, asking the filter to reset based on how much time has passed since
 * lastTime.
 */
package com.brirotro.sdk.ecg2;

import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class EcgSampleProcessor extends DataInterceptor {

    public long lastTime;
    public boolean smoothEnabled;

    public EcgSampleProcessor(Device device, boolean flash, boolean smoothEnabled) {
        super(device, flash);
        this.smoothEnabled = smoothEnabled;
    }

    @Override
    public boolean isValid(SampleData data) {
        Long time = (Long) data.getData(DataType.DataKey.time);
        Integer magnification = (Integer) data.getData(DataType.DataKey.magnification);
        int[] ecgArr = (int[]) data.getData(DataType.DataKey.ecg);
        if (time == null || time <= 0 || ecgArr == null || ecgArr.length <= 0) {
            return false;
        }
        if (magnification == null || magnification <= 0) {
            // Written back into the sample, so transform's unboxing cast finds a value.
            data.putData(DataType.DataKey.magnification, 3776);
        }
        // The base class check runs only after these ECG-specific checks pass.
        return super.isValid(data);
    }

    @Override
    public SampleData transform(SampleData data) {
        long time = (long) data.getData(DataType.DataKey.time);
        int magnification = (int) data.getData(DataType.DataKey.magnification);
        int[] ecgArr = (int[]) data.getData(DataType.DataKey.ecg);
        float[] ecgInMillivoltArr = new float[ecgArr.length];
        for (int i = 0; i < ecgArr.length; i++) {
            // Float division, so 3776 counts at the default magnification become 1.0 mV.
            ecgInMillivoltArr[i] = ecgArr[i] / (magnification * 1f);
        }
        data.putData(DataType.DataKey.ecgInMillivolt, ecgInMillivoltArr);
        if (smoothEnabled) {
            // A reset is requested when lastTime is not positive, or when the gap is strictly
            // between 500 and 2000; for example, 1500 resets and 2500 does not.
            boolean isReset = lastTime <= 0;
            if (lastTime > 0) {
                long gap = time - lastTime;
                isReset = 500 < gap && gap < 2000;
            }
            float[] smoothEcgInMillivoltArr = BrirotroLibrary.filterEcg(ecgInMillivoltArr, isReset);
            data.putData(DataType.DataKey.smoothEcgInMillivolt, smoothEcgInMillivoltArr);
        }
        return data;
    }

}
