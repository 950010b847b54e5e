/*
 * Reads the device information, firmware version and hardware version characteristics over GATT
 * through BleController and passes the text to a RealCommand. The firmware read chains into the
 * hardware read, so one readFWVersion call ends with a single parseResponse carrying "fw;hw". Each
 * successful read also records its text as an extra in BrirotroCrashHandler. The device info text
 * is additionally kept in the singleton's deviceInfo field. The static isOldFirmware and isOldAck
 * helpers classify firmware version strings.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.device2.GattUuids;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadHelper {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile ReadHelper helper;
    /**
     * Holds the last text read by readDeviceInfo. It is shared by every caller of the singleton
     * and overwritten on each read.
     */
    public String deviceInfo;

    /**
     * Checks once without the lock as a fast path and again inside it, so two racing threads still
     * create only one instance.
     */
    public static ReadHelper getInstance() {
        if (helper == null) {
            synchronized (ReadHelper.class) {
                if (helper == null) {
                    helper = new ReadHelper();
                }
            }
        }
        return helper;
    }

    /**
     * A blank firmware version counts as old before isOldFirmware is reached. As a result, that
     * regex check only ever sees a non-blank string.
     */
    public static boolean isOldAck(Device device) {
        return StringUtils.isBlank(DeviceInfoUtils.getFwVersion(device)) || isOldFirmware(DeviceInfoUtils.getFwVersion(device));
    }

    /**
     * Prints isOldFirmware for four sample strings; by the rules in that method, all four print
     * true.
     */
    public static void main(String[] args) {
        System.out.println(isOldFirmware("v1.0.0"));
        System.out.println(isOldFirmware("v1.0.0_beta4"));
        System.out.println(isOldFirmware("v1.0.0_beta6"));
        System.out.println(isOldFirmware("v1.0.0_beta4.2"));
    }


    /**
     * realCommand.getRequest() is evaluated while the call is being built, so realCommand must be
     * non-null here even though the callbacks test it for null.
     */
    public void readDeviceInfo(Device device, RealCommand realCommand) {
        com.brirotro.sdk.bleclient.BleController.getInstance().readCharacter(
                device.getId()
                , GattUuids.DEVICE_INFO_SERVICE
                , GattUuids.DEVICE_INFO_CHARACTERISTIC
                , new CharacterRead.CharacterReadListener() {

                    /**
                     * 在连接和特征读取过程中，发生了错误，通过该方法返回
                     */
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        VitalLog.w("readDeviceInfo onError: code = " + errorCode + ", msg = " + errorMessage);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, errorMessage);
                        }
                    }

                    /**
                     * 通过该方法，返回特征读取到的信息
                     */
                    @Override
                    public void onComplete(BluetoothGattCharacteristic characteristic, int errorCode, byte[] value) {
                        // If the characteristic or its value is null, nothing is stored or parsed,
                        // and realCommand receives neither a response nor an error.
                        if (characteristic == null)
                            return;
                        if (characteristic.getValue() == null)
                            return;
                        // new String decodes with the platform default charset. The text is stored
                        // first and then read back for parsing, so the command parses the same
                        // text that getDeviceInfo returns afterwards.
                        setDeviceInfo(new String(characteristic.getValue()));

                        if (realCommand != null) {
                            byte[] data = getDeviceInfo().getBytes();
                            realCommand.parseResponse(data);
                        }

                        // 通知crash的时候，查看异常信息
                        BrirotroCrashHandler.getInstance().putExtra("deviceInfo", getDeviceInfo());
                    }

                    @Override
                    public void onStart() {

                    }
                }
                , realCommand.getRequest().isLoggable());
    }


    /**
     * Starts a two-step read: firmware first, then readHWVersion with the firmware text. The
     * command's response therefore arrives only after both reads complete, and an error in either
     * step goes to realCommand.onError.
     */
    public void readFWVersion(final Device device, RealCommand realCommand) {
        com.brirotro.sdk.bleclient.BleController.getInstance().readCharacter(
                device.getId()
                , GattUuids.DEVICE_INFO_SERVICE
                , GattUuids.FW_VERSION_CHARACTERISTIC
                , new CharacterRead.CharacterReadListener() {

                    /**
                     * 在连接和特征读取过程中，发生了错误，通过该方法返回
                     */
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        VitalLog.w("readFWVersion onError: code = " + errorCode + ", msg = " + errorMessage);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, errorMessage);
                        }
                    }

                    /**
                     * 通过该方法，返回特征读取到的信息
                     */
                    @Override
                    public void onComplete(BluetoothGattCharacteristic characteristic, int errorCode, byte[] value) {
                        if (characteristic == null)
                            return;
                        if (characteristic.getValue() == null)
                            return;
                        String fwVersion = new String(characteristic.getValue());//char类型的特征
                        // 读到固件版本后，接着读取硬件版本
                        readHWVersion(device, realCommand, fwVersion);

                    }

                    @Override
                    public void onStart() {
                    }
                }
                , realCommand.getRequest().isLoggable());
    }


    /**
     * fwVersion is carried in from readFWVersion so both values reach the command in one response.
     */
    public final void readHWVersion(Device device, RealCommand realCommand, String fwVersion) {
        com.brirotro.sdk.bleclient.BleController.getInstance().readCharacter(
                device.getId()
                , GattUuids.DEVICE_INFO_SERVICE
                , GattUuids.HW_VERSION_CHARACTERISTIC
                , new CharacterRead.CharacterReadListener() {

                    /**
                     * 在连接和特征读取过程中，发生了错误，通过该方法返回
                     */
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        VitalLog.w("readHWVersion onError: code = " + errorCode + ", msg = " + errorMessage);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, errorMessage);
                        }
                    }

                    /**
                     * 通过该方法，返回特征读取到的信息
                     */
                    @Override
                    public void onComplete(BluetoothGattCharacteristic characteristic, int errorCode, byte[] value) {
                        if (characteristic == null)
                            return;
                        if (characteristic.getValue() == null)
                            return;
                        String hwVersion = new String(characteristic.getValue());//char类型的特征
                        if (realCommand != null) {
                            // Example: firmware "v1.0.0" and hardware "A1" produce the bytes of
                            // "v1.0.0;A1", joined by a semicolon.
                            byte[] data = (fwVersion + ";" + hwVersion).getBytes();
                            realCommand.parseResponse(data);
                        }
                        // The crash extras are set after parsing, and only when both the firmware
                        // and hardware reads completed with values.
                        BrirotroCrashHandler.getInstance().putExtra("fwVersion", fwVersion);
                        BrirotroCrashHandler.getInstance().putExtra("hwVersion", hwVersion);
                    }

                    @Override
                    public void onStart() {

                    }
                }
                , realCommand.getRequest().isLoggable());
    }


    /**
     * Worked cases: "v1.0.0_beta4.2" fits the beta pattern and sorts below "v1.0.0_beta6" at the
     * first differing character ('4' before '6'), so it is old. "v1.0.0_beta6" compares equal, so
     * it is old as well. "v1.0.0" fails the beta pattern but fits the release pattern, so it is
     * old too.
     */
    public static boolean isOldFirmware(String version) {
        boolean isSpecialVer = false;
        // The pattern needs a leading "v", then digits and dots, at least one "_beta", then
        // optional digits and dots. matches() requires the whole string to fit.
        String formateVer = "^[v]([\\d.]+)(_beta)+[\\d.]*";
        Pattern r = Pattern.compile(formateVer);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(version);
        // Inside the beta branch, the comparison with "v1.0.0_beta6" uses String.compareTo, which
        // is a character-by-character order rather than a numeric version order.
        if (m.matches()) {
            // beta 版本不高于 v1.0.0_beta6 时视为旧版本
            isSpecialVer = version.compareTo("v1.0.0_beta6") <= 0;
        } else {
            // 形如 v1.0.0 的正式版本
            String formatRelease = "^[v][\\d].[\\d].[\\d]$";
            // Each unescaped dot matches any single character, and each part is exactly one digit.
            // So "v1.10.0" fails at the second digit slot and is not treated as old.
            Pattern release = Pattern.compile(formatRelease);
            Matcher specialVersion = release.matcher(version);
            if (specialVersion.matches()) {
                isSpecialVer = true;
            }
        }
        // Any string that fits neither pattern, such as "1.0.0" without the leading "v", gives
        // false.
        return isSpecialVer;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the value just stored, so a caller can set it and use it in one expression.
     */
    public String setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this.deviceInfo;
    }

}
