package com.brirotro.sdk.ble;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

/**
 * 蓝牙扫描回调
 */
public interface BluetoothScanListener extends BleListener {


    /**
     * 开始扫描
     */
    default void onStart() {

    }

    /**
     * 蓝牙设备发现
     *
     * @param device
     */
    void onDeviceFound(Device device);

    /**
     * 错误开始扫描
     *
     * @param code
     * @param msg
     */
    default void onError(int code, String msg) {
    }

    /**
     * 结束扫描
     */
    default void onStop() {

    }

}
