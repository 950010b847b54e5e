/*
 * Decides whether a firmware version is supported for a device model. Only VV330_2, VV330_1 and
 * VVABPM can qualify, and only when VersionUtils.compareVersion ranks the version strictly above
 * 2.0.0.0014. isSupportedLegacy delegates unchanged.
 */
package com.brirotro.sdk.firmware;

import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.DeviceModel;

/**
 * 按机型和固件版本判断兼容性。
 */
public class FirmwareCompatibility {

    /**
     * @param fwVersion   固件版本
     * @param deviceModel 设备型号
     * @deprecated 请使用{@link FirmwareCompatibility#isSupported(String, DeviceModel)}
     */
    @Deprecated
    public static boolean isSupportedLegacy(String fwVersion, DeviceModel deviceModel) {
        return isSupported(fwVersion, deviceModel);
    }

    public static boolean isSupported(String fwVersion, DeviceModel deviceModel) {
        if (deviceModel == DeviceModel.VV330_2 || deviceModel == DeviceModel.VV330_1 || deviceModel == DeviceModel.VVABPM) {
            if (VersionUtils.compareVersion(fwVersion, "2.0.0.0014") > 0){
                //  fwVersion > 2.0.0.0014
                return true;
            }
        }
        // Every other model returns false whatever its version, and a version that compares equal
        // to 2.0.0.0014 also returns false.
        return false;
    }

}
