package com.renledex.xiangshui.jni;

import com.renledex.xiangshui.jni.phone.PhoneAlgorithmIn;
import com.renledex.xiangshui.jni.phone.PhoneAlgorithmOut;
import com.renledex.xiangshui.jni.reston.RestonAlgorithmOut;
import com.renledex.xiangshui.jni.sleepdot.SleepDotAlgorithmOut;

public class AlgorithmUtils {
    static {
        // Loads the native library once, when the class is first used, and every native method
        // below depends on it. If the library is missing, the first use throws
        // UnsatisfiedLinkError.
        System.loadLibrary("algorithm");
    }

    /**
     * 保姆数据分析算法
     * @param heartRateList  心跳数据
     * @param breathRateList 呼吸数据
     * @param bodyMoveInfo   体动信息
     * @param stateTypeInfo  状态信息
     * @param hour           hour
     * @param min            min
     * @param onBed_time     下床时间
     * @param userAge        年龄
     * @param data_day       data_day
     */
    public static native RestonAlgorithmOut p200A(int heartRateList[], int breathRateList[], int bodyMoveInfo[],
                                                    int stateTypeInfo[], int hour, int min, int onBed_time, int userAge, String data_day);

    /**
     * 手机数据分析算法
     * @param algorithmIn
     */
    public static native PhoneAlgorithmOut phone(PhoneAlgorithmIn algorithmIn);

    /**
     * 环数据分析算法
     * @param age             年龄
     * @param height          身高
     * @param weight          体重
     * @param sex             性别
     * @param tim             公历今日秒
     * @param heartRate       心率
     * @param breathRate      呼吸率
     * @param motion          体动
     * @param status          状态
     * @param device          0：recovery    1：reston
     */
    public static native RestonAlgorithmOut reston(int age, int height, int weight, int sex, int tim, byte heartRate[], byte breathRate[], byte motion[], byte status[], byte device);

    /**
     * 睡眠定算法
     * @param alg_version
     * @param heartRateArray
     * @param breathRateArray
     * @param bodyMoveArray
     * @param offbed_start
     * @param len
     */
    public static native SleepDotAlgorithmOut sleepdot(int alg_version, char heartRateArray[], char breathRateArray[], char bodyMoveArray[], int offbed_start, int len);

    /**
     * 滤波初始化
     */
    public static native void filterInit();

    /**
     * 滤波结束
     */
    public static native void filterEnd();

    /**
     * 滤波
     */
    public static native float[] filterParse(int ecglist[], int len);

}
