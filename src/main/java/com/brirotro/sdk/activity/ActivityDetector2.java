/*
 * Keeps a sliding window of the last ten accelerometer samples for one device and, once the window
 * is full and continuous, passes the scaled x, y and z values to BrirotroLibrary.detectActivityNew
 * together with a calibration value. The calibration is stored per device id in VivaLINKMMKV.
 * DEFAULT_CALIBRATION is used when nothing is stored. Callers read the calibration with
 * getCalibration and pass it to detectActivity on each sample. clear drops the window, so the next
 * sample starts a new one.
 */
package com.brirotro.sdk.activity;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.core.activity.ActivityResult;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.utils.LogCommon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class ActivityDetector2 {
    public List<SampleData> samples = new CopyOnWriteArrayList<>();
    public static final int WINDOW_SIZE = 10;
    public static final float DEFAULT_CALIBRATION = 0.006f;
    public Device device;

    public ActivityDetector2(Device device) {
        this.device = device;
    }

    public static final String TAG = "ActivityHandler";

    /**
     * For device id "A1" this gives "ActivityHandler_calibrationA1", so each device has its own
     * stored value.
     */
    public static String calibrationKey(String deviceId) {
        return TAG + "_calibration" + deviceId;
    }

    public ActivityResult detectActivity(double calibration, SampleData sampleData) {
        ActivityResult result = new ActivityResult();
        if (samples.size() == 0) {
            samples.add(sampleData);
            return result;
        }
        SampleData pre = samples.get(samples.size() - 1);
        // A sample older than the last one, or more than 2500 after it, breaks continuity and
        // restarts the window with only this sample. With pre 1000, current 3600 (a gap of 2600)
        // resets the window, while current 3500 does not.
        if (sampleData.getTime() < pre.getTime() || (sampleData.getTime() - pre.getTime() > 2500)) {
            VitalLog.d(LogCommon.getPrefix(device) + ", detectActivity, discontinuous data: pre = " + pre.getTime() + ", current = " + sampleData.getTime());
            samples.clear();
            samples.add(sampleData);
            return result;
        }
        samples.add(sampleData);
        // Until ten continuous samples are held, the result is the empty ActivityResult created
        // above.
        if (samples.size() < WINDOW_SIZE) {
            return result;
        }
        // Trims from the front so exactly the ten newest samples are joined, oldest first.
        while (samples.size() > WINDOW_SIZE) {
            samples.remove(0);
        }
        double[] ax = new double[0];
        double[] ay = new double[0];
        double[] az = new double[0];
        // Every sample in the window is divided by the accuracy of the newest sample. The
        // interceptors' isValid checks keep this value non-null.
        Integer accAccuracy = (Integer) sampleData.getData(DataType.DataKey.accAccuracy);
        for (int i = 0; i < samples.size(); i++) {
            SampleData sd = samples.get(i);
            Motion[] acc = (Motion[]) sd.getData(DataType.DataKey.acc);
            double[] x = new double[acc.length];
            double[] y = new double[acc.length];
            double[] z = new double[acc.length];

            for (int j = 0; j < acc.length; j++) {
                x[j] = acc[j].getX() / accAccuracy.doubleValue();
                y[j] = acc[j].getY() / accAccuracy.doubleValue();
                z[j] = acc[j].getZ() / accAccuracy.doubleValue();
            }
            ax = ArrayUtils.addAll(ax, x);
            ay = ArrayUtils.addAll(ay, y);
            az = ArrayUtils.addAll(az, z);
        }

        Integer accFrequency = (Integer) sampleData.getData(DataType.DataKey.accFrequency);
        // Rates of 200 or more are passed as 270 and lower ones unchanged, so 250 gives 270 and
        // 100 gives 100.
        int fs = accFrequency >= 200 ? 270 : accFrequency;
        return BrirotroLibrary.detectActivityNew(calibration, ax, ay, az, fs);
    }

    public void clear() {
        samples.clear();
    }

    public static double getCalibration(String deviceId) {
        return VivaLINKMMKV.defaultMMKV().getFloat(calibrationKey(deviceId), DEFAULT_CALIBRATION);
    }

    public static void saveCalibration(String deviceId, double calibration) {
        // The value is narrowed to float, so only float precision is kept.
        VivaLINKMMKV.defaultMMKV().putFloat(calibrationKey(deviceId), (float) calibration);
    }

}
