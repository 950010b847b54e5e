/*
 * Turns raw scan results into Device objects and passes each new glucose or blood-pressure device
 * to a listener held by weak reference, once per scan run. toDevice drops unnamed results and ones
 * DeviceNameMatcher does not recognise, then chooses the model and display name. onScanResult
 * posts a ScanFoundEvent on the event bus and calls onDeviceFound only for devices not yet in the
 * list; otherwise it refreshes the RSSI and name of the stored copy. onStart empties the list, so
 * duplicates are judged within one scan.
 */
package com.brirotro.sdk.device2;

import android.text.TextUtils;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对扫描监听器做了一次过滤，不符合名字的设备不通知。
 * 扫描过程中有重复的设备不通知
 */
public class ScanWrapper implements BleScanListener, IdentityLogger {
    public static final String TAG = "VitalScanWrapper";
    /**
     * Duplicates are found with Device.equals; a copy-on-write list can be iterated while new
     * results are added.
     */
    public CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();
    public final ScanOptions options;
    /**
     * Held weakly so the wrapper does not keep the caller's listener alive; each call checks get()
     * and skips the listener once it has been collected.
     */
    public WeakReference<BluetoothScanListener> listener;

    public ScanWrapper(ScanOptions options, BluetoothScanListener listener) {
        this.options = options;
        this.listener = new WeakReference<>(listener);
    }

    public static class ScanFoundEvent {
        public Device device;
        public ScanResult scanResult;
    }

    public static Device toDevice(ScanResult scanResult) {
        String name = scanResult.getDevice().getName();
        String address = scanResult.getDevice().getAddress();
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // 对经过的设备做一个判断，不是血糖，血压的设备都过滤掉
        if (!DeviceNameMatcher.isGlucoseDevice(scanResult) && !DeviceNameMatcher.isBpDevice(scanResult) && !DeviceNameMatcher.isBpName(name) && !DeviceNameMatcher.isGlucoseName(name)) {
            return null;
        }

        DeviceModel model = DeviceInfoUtils.getDeviceModel(address, name);
        String deviceName = name;
        // 血糖设备
        if (DeviceNameMatcher.isGlucoseDevice(scanResult)) {
            model = DeviceModel.BleSig_Glucose;
            deviceName = "GL_" + name;
        }

        if (DeviceNameMatcher.isBpDevice(scanResult)) {
            model = DeviceModel.BleSig_BP;
            deviceName = "BP_" + name.toUpperCase();
        }

        // 通用 BP5S
        if (model == DeviceModel.BP5S) {
            // 名字如果以BP5S 开头 deviceId去掉冒号
            if (name.startsWith("BP5S ")) {
                // e.g. name "BP5S 12" at address AA:BB:CC:DD:EE:FF gives BP5S_AABBCCDDEEFF.
                deviceName = "BP5S_" + address.replace(":", "");
            } else if (name.startsWith("BP5C ")) {
                // 如果以BP5C 开始 deviceId去掉冒号
                deviceName = "BP5C_" + address.replace(":", "");
            }
        }

        // The address becomes the device id, which ConnectionManager later uses as a scan filter
        // address.
        Device d = new Device(address, deviceName, scanResult.getRssi());
        d.setModel(model);
        return d;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        log("VitalScanWrapper#onError: code = " + errorCode + ", msg = " + errorMessage);
        if (listener.get() != null) {
            listener.get().onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        Device device = toDevice(scanResult);
        if (device == null) {
            return;
        }

        if (!devices.contains(device)) {
            log("found a " + device.toString());
            devices.add(device);

            // With no listener the device is still added to the list, but neither the event nor
            // onDeviceFound is sent, and later repeats of it are not announced.
            if (listener.get() != null) {
                ScanFoundEvent event = new ScanFoundEvent();
                event.scanResult = scanResult;
                event.device = device;
                EventBusHelper.getDefault().post(event);

                listener.get().onDeviceFound(device);
            }
        } else {
            // Every stored entry equal to the new one gets its RSSI and name.
            for (Device d : devices) {
                if (d.equals(device)) {
                    // 更新rssi
                    d.setRssi(device.getRssi());
                    d.setName(device.getName());
                }
            }
        }
    }

    @Override
    public void onStart() {
        log("bluetooth scan onStart()");
        devices.clear();
        if (listener.get() != null) {
            listener.get().onStart();
        }
    }


    @Override
    public void onStop() {
        if (listener.get() != null) {
            listener.get().onStop();
        }
        log("bluetooth scan onStop()");
    }

    public final void log(String content) {
        // The scan options' enable-log flag is passed to logI, so ConnectionManager's
        // setEnableLog(false) applies to these lines.
        logI(content, options.getEnableLog());
    }
}
