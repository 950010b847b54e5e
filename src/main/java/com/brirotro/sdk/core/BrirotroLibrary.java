/*
 * Static entry point that forwards each call to a native-backed class, such as battery, AES,
 * activity, ECG filter and blood-pressure code. The AF and pause detectors hold the only state:
 * each keeps its own init status code. That code starts at -1000, is replaced by the result of the
 * matching init call, and lets the native predict run only when it equals 0. So afib_init must run
 * before afib_predict, and pause_init before pause_predict.
 */
package com.brirotro.sdk.core;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.activity.ActivityDetector;
import com.brirotro.sdk.core.activity.ActivityResult;
import com.brirotro.sdk.core.aes.AES128;
import com.brirotro.sdk.core.afib.AfibDetector;
import com.brirotro.sdk.core.battery.BatteryUtils;
import com.brirotro.sdk.core.bp.BP_Result;
import com.brirotro.sdk.core.bp.BloodPressure;
import com.brirotro.sdk.core.ecg.KalmanFilter;
import com.brirotro.sdk.model.BatteryInfo;

public class BrirotroLibrary {

    /**
     * Passes battery type 0 when the caller gives none.
     */
    public static int calculatePercentage(int voltage, BatteryInfo.ChargeStatus chargeStatus) {
        return BatteryUtils.calculatePercentage(voltage, chargeStatus, 0);
    }

    public static int calculatePercentage(int voltage, BatteryInfo.ChargeStatus chargeStatus, int batteryType) {
        return BatteryUtils.calculatePercentage(voltage, chargeStatus, batteryType);
    }

    public static void aes128_init(String sn, String hw) {
        AES128.aes128_init(sn, hw);
    }

    public static byte[] aes128_Encrypt(byte[] data) {
        return AES128.aes128_Encrypt(data);
    }

    public static byte[] aes128_Decrypt(byte[] data) {
        return AES128.aes128_Decrypt(data);
    }

    /**
     * -1000 marks that afib_init has not run yet. afib_predict returns this code instead of
     * predicting.
     */
    private static int afib_init_code = -1000;

    /**
     * AF检测算法初始化
     *
     * @param fBigName   大模型数据路径
     * @param fSmallName 小模型数据路径
     * @return 返回状态码（0代表初始化成功）
     */
    public static int afib_init(String fBigName, String fSmallName) {
        // Stored so later afib_predict calls can check it. A nonzero result, for example 3, is
        // returned by every afib_predict until a later init returns 0.
        afib_init_code = AfibDetector.afib_init(fBigName, fSmallName);
        VitalLog.w("afib_init_code = " + afib_init_code);
        return afib_init_code;
    }

    /**
     * AF检测算法
     *
     * @param rri 50个rri值
     * @return 未初始化成功时返回初始化状态码
     */
    public static int afib_predict(double[] rri) {
        // Input is checked before the init state, so a null array or a wrong length throws even if
        // the detector is uninitialized. For example, 49 or 51 values both throw.
        if (rri == null || rri.length != 50) {
            throw new RuntimeException("error rri array");
        }
        // Only a status of exactly 0 reaches native code. Otherwise the caller gets the stored
        // code, for example -1000 before any init.
        if (afib_init_code == 0) {
            return AfibDetector.afib_predict(rri);
        } else {
            return afib_init_code;
        }
    }

    /**
     * Separate from afib_init_code, so initializing one detector never enables the other.
     */
    private static int pause_init_code = -1000;

    /**
     * Pause检测算法初始化
     *
     * @param fBigName   大模型数据路径
     * @param fSmallName 小模型数据路径
     * @return 返回状态码（0代表初始化成功）
     */
    public static int pause_init(String fBigName, String fSmallName) {
        pause_init_code = AfibDetector.pause_init(fBigName, fSmallName);
        VitalLog.w("pause_init_code = " + pause_init_code);
        return pause_init_code;
    }

    /**
     * Pause检测算法
     *
     * @param rri 50个rri值
     * @return 未初始化成功时返回初始化状态码
     */
    public static int pause_predict(double[] rri) {
        if (rri == null || rri.length != 50) {
            throw new RuntimeException("error rri array");
        }
        if (pause_init_code == 0) {
            return AfibDetector.pause_predict(rri);
        } else {
            return pause_init_code;
        }
    }

    /**
     * Unlike the predict methods, this passes rri straight through with no length or init check.
     */
    public static int[] detectAfib(double[] rri) {
        return AfibDetector.detectAfib(rri);
    }

    public static boolean detectActivity(float[] acc_x, float[] acc_y, float[] acc_z, short[] ecg) {
        return ActivityDetector.detectActivity(acc_x, acc_y, acc_z, ecg);
    }

    public static ActivityResult detectActivityNew(double calibrationValue, double[] acc_x, double[] acc_y, double[] acc_z, int accFS) {
        // accLen comes from acc_x.length alone, and the lengths of acc_y and acc_z are not
        // compared with it. A null acc_x throws NullPointerException here, before native code
        // runs.
        return ActivityDetector.detectActivityNew(calibrationValue, acc_x, acc_y, acc_z, acc_x.length, accFS);
    }

    public static float[] filterEcg(float[] originalEcg, boolean isContinue) {
        return KalmanFilter.filterEcg(originalEcg, isContinue);
    }

    public static int[] estimate_bp(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z) {
        return BloodPressure.estimate_bp(magnification, acc_accuracy, ecg, times, acc_x, acc_y, acc_z);
    }

    /**
     * Calibration also takes subject values: sys/dia pressure, age, gender, ethnicity, height and
     * weight. It returns nothing; any effect on later estimates happens inside BloodPressure.
     */
    public static void estimate_init_calibrate(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z, int bp_sys, int bp_dia, int age, int gender, int ethnicity, int height, int weight) {
        BloodPressure.init_calibrate(magnification, acc_accuracy, ecg, times, acc_x, acc_y, acc_z, bp_sys, bp_dia, age, gender, ethnicity, height, weight);
    }

    public static BP_Result estimate_bp_new(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z) {
        return BloodPressure.estimate_bp_new(magnification, acc_accuracy, ecg, times, acc_x, acc_y, acc_z);
    }
}
