package com.brirotro.sdk.data.stream.activity;

import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

/**
 * Whether a sample shows the wearer moving, from its acceleration (in g, counts divided by the
 * sample's accAccuracy) and its ECG, through the native activity detector; the uncalibrated form
 * of activity.ActivityDetector2.
 */
public class ActivityHandler {

    /**
     * Needs acc, accAccuracy and ecg in the sample.
     */
    public boolean detectActivity(SampleData sampleData) {
        Motion[] acc = sampleData.getData(DataType.DataKey.acc);
        float accuracy = ((Integer) sampleData.getData(DataType.DataKey.accAccuracy)).floatValue();
        float[] x = new float[acc.length];
        float[] y = new float[acc.length];
        float[] z = new float[acc.length];
        for (int i = 0; i < acc.length; i++) {
            x[i] = acc[i].getX() / accuracy;
            y[i] = acc[i].getY() / accuracy;
            z[i] = acc[i].getZ() / accuracy;
        }
        int[] ecg = sampleData.getData(DataType.DataKey.ecg);
        short[] ecgShorts = new short[ecg.length];
        for (int i = 0; i < ecg.length; i++) {
            // Narrowed to the short the native detector takes; values outside -32768..32767 wrap.
            ecgShorts[i] = (short) ecg[i];
        }
        return BrirotroLibrary.detectActivity(x, y, z, ecgShorts);
    }

    /** Keeps no state between samples. */
    public void clear() {
    }
}
