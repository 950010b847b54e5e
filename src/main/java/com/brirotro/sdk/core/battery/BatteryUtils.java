package com.brirotro.sdk.core.battery;

import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.nativelib.NativeLoader;

/**
 * The static block loads the native libraries. BrirotroLibrary passes 0 as the battery type when
 * none is given.
 */
public class BatteryUtils {
    static {
        NativeLoader.initLibraries();
    }
    /**
     * @param batteryVoltage 电池电压
     * @param chargeStatus 充电状态
     * @param batteryType 电池类型
     * @return 电量百分比
     */
    public static native int calculatePercentage(int batteryVoltage, BatteryInfo.ChargeStatus chargeStatus, int batteryType);
}
