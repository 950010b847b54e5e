/*
 * Holds per-patch state for a BLE thermometer and turns its encrypted hex frames into temperature,
 * battery, firmware and offset values. Callers first store a frame with setFrameData, and the
 * device type or password where needed, then call verifyFrameData or checkFrameWithPassword,
 * parseRealtimeFrame, or handleCompensationFrame. Realtime frames are decrypted with the default
 * key; status and compensation frames use the key from getPassword. Decoded readings go to the
 * VDICommonBleListener callbacks and are stored through saveVitalData. saveCompensation writes the
 * temperature offset to the preference deviceID + "V200OffsetPrefix", and parseRealtimeFrame reads
 * it back, defaulting to 0.28.
 */
package com.brirotro.sdk.device;

import com.brirotro.model.CacheTempData;
import com.brirotro.model.ChargerInfo;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.Uploader;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.vdireader.VDICommonBleListener;
import com.brirotro.vdireader.VDIType;
import com.brirotro.vdireaderimpl.CommonFunction;
import com.brirotro.vdireaderimpl.VDIBleThermometer;
import com.brirotro.vdiutility.viLog;

import java.util.ArrayList;

public class BleThermometerDevice extends BleDeviceBase {

    public static final String TAG = "@@@Device";
    /**
     * When this is CACHED, getPassword returns the default key instead of the stored password.
     */
    public VDIType.DEVICE_TYPE deviceType;
    public String frameData = "";
    public String password = "";
    /**
     * -1 means unknown; updateOnBodyTime advances it only when it is not -1, and reset puts it
     * back to -1.
     */
    public int onBodySeconds = -1;
    /**
     * Set by parseStatusFrame when byte 3 of the plaintext is "fe"; hasCompensation records
     * whether the latest status frame was such a frame.
     */
    public float compensationTemp = 0;
    public boolean hasCompensation = false;

    public BleThermometerDevice(String deviceID, String patchFw, long startScanTime){
        super(deviceID, patchFw, startScanTime);
    }

    public void setDeviceType(VDIType.DEVICE_TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public void setFrameData(String frameData) {
        this.frameData = frameData;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Needs at least 62 hex chars (31 bytes). The slices are: chars 18-26 as the 4-byte ns, chars
     * 6-16 plus 26-42 as the 13-byte associated data, chars 10-26 as the 8-byte data, and chars
     * 42-62 as the 10-byte mic. The method returns true only when decryption succeeds, the message
     * type matches MSG_TYPE_CACHE and parseStatusFrame accepts the plaintext.
     */
    public boolean verifyFrameData(String key) {
        boolean result = false;
        if(frameData.isEmpty() || frameData.length() < 62){
            return result;
        }
        String ns = frameData.substring(18, 26);
        String aad = frameData.substring(6, 16) + frameData.substring(26, 42);
        String data = frameData.substring(10, 26);
        String mic = frameData.substring(42, 62);
        String decryData = CryptoUtil.decrypt(key, ns, aad, data, mic, DeviceConstants.CRYPTO_TYPE);
        // A "-1" result means decryption failed. If the key holds an 'l' or a '1', one retry is
        // made: every 'l' becomes '1', or, when the key has no 'l', every '1' becomes 'l'. A key
        // such as "a1l" therefore retries as "a11".
        if (decryData == "-1" && (key.contains("l") || key.contains("1"))) {
            if (key.contains("l")) {
                key = key.replace("l", "1");
            } else {
                key = key.replace("1", "l");
            }
            decryData = CryptoUtil.decrypt(key, ns, aad, data, mic, DeviceConstants.CRYPTO_TYPE);
        }
        if (decryData != "-1") {
            // The message type is read from the frame, not from the plaintext: chars 10-14, which
            // are the first two bytes of the encrypted data slice.
            String messageType = frameData.substring(10, 14);
            if (messageType.equalsIgnoreCase(DeviceConstants.MSG_TYPE_CACHE)) {
               result = parseStatusFrame(ns, decryData);
            }
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        password = "";
        onBodySeconds = -1;
        // Clears the nonce preference kept under "Patch" + deviceID + "Nonce" so that a reset
        // patch does not reuse it.
        CommonFunction.saveStringPreferenceValue("Patch" + deviceID + "Nonce", "");
    }

    public float getCompensationTemp() {
        return compensationTemp;
    }

    public String getFrameData(){
        return frameData;
    }

    public String getPassword() {
        if (getDeviceType() == VDIType.DEVICE_TYPE.CACHED) {
            return DeviceConstants.KEY_DEFAULT;
        }
        return password;
    }

    public VDIType.DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    public boolean checkFrameWithPassword(){
        // An empty key returns false at once, without attempting decryption.
        String key = getPassword();
        if (key.isEmpty()) {
            return false;
        }
        return verifyFrameData(key);
    }

    @Override
    public void updateOnBodyTime(long timestamp){
        super.updateOnBodyTime(timestamp);
        if(onBodySeconds != -1){
            // Adds the time elapsed since timestamp, counted in units of
            // VDIBleThermometer.timeUnitMillis and truncated by integer division, to the running
            // on-body count.
            long deltaTime = (System.currentTimeMillis() - timestamp) / VDIBleThermometer.timeUnitMillis;
            onBodySeconds = (int) (onBodySeconds + deltaTime);
        }
    }

    /**
     * Frames need at least 28 hex chars. The byte at chars 14-16 is a length; subtracting 6 bytes
     * and doubling gives lenTag in hex chars. For example, 0x10 gives (16-6)*2 = 20. The byte at
     * chars 26-28 is msgNo.
     */
    public boolean parseRealtimeFrame(String frameType, int rssi, VDICommonBleListener bleListener) {
        if(frameData.isEmpty() || frameData.length() < 28){
            return false;
        }
        int lenTag = (Integer.parseInt(frameData.substring(14, 16), 16) - 1 - 4 - 1) * 2;
        int msgNo = Integer.parseInt(frameData.substring(26, 28), 16);
        // msgNo 255 uses the fixed 62-char layout of status frames. Any other value needs a
        // non-negative lenTag and at least 28 + lenTag chars, so that the mic and ciphertext slice
        // fits.
        if (msgNo == 255 ? frameData.length() < 62 : (lenTag < 0 || frameData.length() < 28 + lenTag)) {
            return false;
        }
        // For msgNo other than 255, the associated data is chars 6-16, then a fixed hex run, then
        // the msgNo byte. The mic and ciphertext are then the lenTag chars after char 28.
        String dataNonce = msgNo == 255 ? frameData.substring(6, 16) + frameData.substring(26, 42)
                : frameData.substring(6, 16) + "ff060504030201" + frameData.substring(26, 28);
        String mic_ciphertext = msgNo == 255 ? frameData.substring(42, 62) : frameData.substring(28, 28 + lenTag);
        //实时帧用默认秘钥解密
        String frameContent = CryptoUtil.decrypt(DeviceConstants.KEY_DEFAULT, frameData.substring(18, 26), dataNonce,
                frameData.substring(10, 26), mic_ciphertext, DeviceConstants.CRYPTO_TYPE);
        if (frameContent == "-1") {
            viLog.d(TAG,"decrypt false");
            return false;
        } else {
            viLog.d(TAG,"decrypt " + frameContent);
            // At least 4 plaintext bytes are needed: a 2-byte temperature, then either battery and
            // firmware or the first history value.
            if (frameContent.length() < 8) {
                return false;
            }
            long delta_starttime = System.currentTimeMillis() - getStartTime();
            // Readings are handled only while connected and after more than 2 whole seconds since
            // the start time. A delta of 2999 ms gives 2 and is skipped. Skipped frames still
            // return true, with no callback and nothing saved.
            if (isConnected() && delta_starttime / 1000 > 2) {
                //计算温度
                float temp = 0;

                String tempData = frameContent.substring(0, 4);
                // The 16-bit count is signed when it is at least 0xf000. For example, 0x0250 = 592
                // gives 592 × 0.0625 = 37.0, while 0xfff0 gives -(0xffff - 0xfff0 + 1) × 0.0625 =
                // -1.0.
                int num = Integer.parseInt(tempData, 16);
                if(num < 0xf000){
                    temp = num * DeviceConstants.TEMPERATURE_RESOLUTION;
                } else {
                    temp = (0xffff - (num & 0xffff) + 1) * DeviceConstants.TEMPERATURE_RESOLUTION * -1;
                }
                // rawTemp adds the stored offset, 0.28 when none has been saved. applyTemperature
                // and calibrateTemperature receive the reading without that offset.
                float rawTemp = temp + CommonFunction.getFloatPreferenceValue(deviceID + "V200OffsetPrefix", 0.28f);
                setTemperatureOffset(CommonFunction.getFloatPreferenceValue(deviceID + "V200OffsetPrefix", 0.28f));
                //采用算法进行温度矫正
                applyTemperature(temp, System.currentTimeMillis());
                float corrected = calibrateTemperature(temp);

                CacheTempData d = new CacheTempData(deviceID, rawTemp, corrected, System.currentTimeMillis(), patchFw, patchBatteryLevel, frameType, rssi, VDIType.FRAME_STATUS.REALTIME);
                d.setTemperatureStatus(getTemperatureStatus());
                // Realtime frames carry battery in chars 4-6 and firmware as two nibbles in chars
                // 6 and 7, so "12" becomes "V1.2". d was built with the previous values, so the
                // setters update it before it goes to the listener.
                if (msgNo == 255) {
                    //解析电池电量
                    patchBatteryLevel = Integer.parseInt(frameContent.substring(4, 6), 16);
                    //解析固件版本
                    String version = "V" + Integer.parseInt(frameContent.substring(6,7), 16) + "." + Integer.parseInt(frameContent.substring(7,8), 16);
                    patchFw = version;
                    d.setPatchFW(patchFw);
                    d.setPatchBatteryLevel(patchBatteryLevel);
                    bleListener.onCachedRealTemperatureUpdated(d);
                    saveVitalData(d.getMacAddress(), d.getSN(), d.getTempTime(), System.currentTimeMillis(), d.getRawTemperature(), d.getDisplayTemperature(), d.getPatchFW(), d.getRSSI(), d.getPatchBatteryLevel(), false);
                } else {
                    saveVitalData(d.getMacAddress(), d.getSN(), d.getTempTime(), System.currentTimeMillis(), d.getRawTemperature(), d.getDisplayTemperature(), d.getPatchFW(), d.getRSSI(), d.getPatchBatteryLevel(), false);
                    // In history frames, chars 4-8 hold the first stored value. "f8f8" means no
                    // history, and the listener gets a null list after the live reading is saved.
                    String historyTemp = frameContent.substring(4, 8);
                    if (historyTemp.equalsIgnoreCase("f8f8")) {
                        bleListener.onCachedHistoryTemperatureUpdated(d, null);
                        return true;
                    } else {
                        float temporalTemperature = 0;
                        ArrayList<CacheTempData> cacheList = new ArrayList<>();
                        // The base time is now in seconds minus msgNo × 12 s. computeHistoryTime
                        // then steps back a further 50 min per msgNo and 5 min per index.
                        long timestamp = System.currentTimeMillis() / 1000 - msgNo * 12;
                        int val = Integer.parseInt(historyTemp, 16);
                        if (val >= 0xf000) {
                            temporalTemperature = (0xffff - (val & 0xffff) + 1) * DeviceConstants.TEMPERATURE_RESOLUTION * -1;
                        } else {
                            temporalTemperature = (Float.parseFloat(val + "") * DeviceConstants.TEMPERATURE_RESOLUTION);
                        }
                        float rawTemperature = temporalTemperature + CommonFunction.getFloatPreferenceValue(deviceID + "V200OffsetPrefix", 0.28f);
                        cacheList.add(new CacheTempData(deviceID, rawTemperature, -1, computeHistoryTime(timestamp, msgNo, 1), patchFw, -1, frameType, rssi, VDIType.FRAME_STATUS.HISTORY));
                        saveVitalData(d.getMacAddress(), deviceID, computeHistoryTime(timestamp, msgNo, 1), System.currentTimeMillis(), rawTemperature, -1, patchFw, rssi, -1, true);
                        boolean flag_ = true;
                        // The remaining bytes are signed 8-bit deltas, in resolution steps, added
                        // to a running total that starts at the first history value. Byte i sits
                        // at chars (i-2)*2+8. The loop stops at i = lenTag/2 - 6 or at the end of
                        // the plaintext. For example, lenTag 40 allows i = 2 to 13, up to 12
                        // deltas.
                        for (int i = 2; i < (lenTag / 2 - 4 - 2) && (i - 2) * 2 + 8 + 2 <= frameContent.length(); i++) {
                            String str = frameContent.substring((i - 2) * 2 + 8, (i - 2) * 2 + 8 + 2);
                            int value = Integer.parseInt(str, 16);
                            // Values above 127 become negative. For example, 0xfe gives -2, which
                            // is -0.125 °C.
                            if (value > 127) {
                                value -= 256;
                            }
                            // 127 or -128 marks a gap. The marker is not added, and the next
                            // normal byte is also dropped without being added. i still advances,
                            // so later points keep their 5-minute slots.
                            if (value == 127 || value == -128) {
                                flag_ = false;
                            } else {
                                if (!flag_) {
                                    flag_ = true;
                                    continue;
                                }
                                temporalTemperature += value * DeviceConstants.TEMPERATURE_RESOLUTION;
                                float rawT = temporalTemperature + CommonFunction.getFloatPreferenceValue(deviceID + "V200OffsetPrefix", 0.28f);
                                cacheList.add(new CacheTempData(deviceID, rawT, -1, computeHistoryTime(timestamp, msgNo, i), patchFw, -1, frameType, rssi, VDIType.FRAME_STATUS.HISTORY));
                                saveVitalData(d.getMacAddress(), deviceID, computeHistoryTime(timestamp, msgNo, i), System.currentTimeMillis(), rawT, -1, patchFw, rssi, -1, true);
                            }
                        }
                        bleListener.onCachedHistoryTemperatureUpdated(d, cacheList);
                    }
                }

            }
        }
        return true;
    }

    public final boolean parseStatusFrame(String ns, String decryData) {
        // Needs 8 hex chars, and 12 unless byte 3 is "fe", because only the normal status layout
        // carries the reconnection field at chars 8-12.
        if (decryData.length() < 8 || (!decryData.substring(6, 8).equalsIgnoreCase("fe") && decryData.length() < 12)) {
            return false;
        }
        String s = decryData.substring(0, 4);
        // The temperature is read here as an unsigned 16-bit count with no sign handling.
        float temp = Integer.parseInt(s, 16) * DeviceConstants.TEMPERATURE_RESOLUTION;
        String battery = decryData.substring(4, 6);
        patchBatteryLevel = Integer.parseInt(battery, 16);
        // A "fe" marker stores the value as compensationTemp and leaves patchTemperature and
        // patchFw untouched.
        if (decryData.substring(6, 8).equalsIgnoreCase("fe")) {
            compensationTemp = temp;
            hasCompensation = true;

        } else {
            hasCompensation = false;
            patchTemperature = temp;
            int version = Integer.parseInt(decryData.substring(6, 7), 16);
            int release = Integer.parseInt(decryData.substring(7, 8), 16);
            String fw = "V" + version + "." + release;
            patchFw = fw;
            String reconnection = decryData.substring(8, 12);
            int reconnectionCnter = Integer.parseInt(reconnection, 16);

        }
        return true;
    }

    /**
     * Works on the frameData argument rather than the stored field, with the same 62-char slicing
     * as verifyFrameData but without the l/1 key retry.
     */
    public boolean handleCompensationFrame(String frameData, String macAddress, int RSSI, VDICommonBleListener bleListener){
        String key = getPassword();
        if (key.isEmpty()) {
            viLog.d(TAG,"password empty for decrypt compenTemp");
            return false;
        }
        if (frameData == null || frameData.length() < 62) {
            return false;
        }

        String ns_id2 = frameData.substring(18, 26);
        String nonce = frameData.substring(6, 16) + frameData.substring(26, 42);
        String cipherText = frameData.substring(10, 26);
        String messageAuthenticationCode2 = frameData.substring(42, 62);
        String decryData2 = CryptoUtil.decrypt(key, ns_id2, nonce, cipherText, messageAuthenticationCode2, DeviceConstants.CRYPTO_TYPE);
        if (decryData2 == "-1") {
            viLog.d(TAG,"decrypt compenTemp fail");
            return false;
        } else {

            // Only MSG_TYPE_COMPENSATION frames reach saveCompensation; any other decrypted type
            // returns false.
            if (frameData.substring(10, 14).equalsIgnoreCase(DeviceConstants.MSG_TYPE_COMPENSATION)) {
                return saveCompensation(macAddress, RSSI, ns_id2, decryData2, bleListener);
            } else {
                viLog.d(TAG,"not compenTemp message");
                return false;
            }
        }
    }

    /**
     * Battery byte 1 maps to LOW and anything else to NORMAL. The offset in chars 0-4 is
     * sign-magnitude in steps of 0.0001: 0x0af0 = 2800 gives 0.28, and 0x8064 gives -(32868 -
     * 32768) × 0.0001 = -0.01. "ffff" means no offset, so 0.28 is reported and nothing is stored.
     */
    public final boolean saveCompensation(String macAddress, int RSSI, String ns, String plaintext, VDICommonBleListener bleListener) {
        if (plaintext.length() < 8) {
            return false;
        }
        int battery = Integer.parseInt(plaintext.substring(4, 6), 16);

        String version = "V" + Integer.parseInt(plaintext.substring(6, 7), 16) + "." + Integer.parseInt(plaintext.substring(7, 8), 16);
        VDIType.CHARGER_BATTERY_STATUS s = VDIType.CHARGER_BATTERY_STATUS.NORMAL;
        if (battery == 1) {
            s = VDIType.CHARGER_BATTERY_STATUS.LOW;
        }
        float offset = 0.28f;
        if (!plaintext.substring(0, 4).equalsIgnoreCase("ffff")) {
            int num = Integer.parseInt(plaintext.substring(0, 4), 16);
            if (num >= Math.pow(2, 15)) {
                offset = 0.0f - (float) (num - Math.pow(2, 15)) * 0.0001f;
            } else {
                offset = (float) num * 0.0001f;
            }
            viLog.d(TAG,deviceID + " offset  value is " + offset);
            setTemperatureOffset(offset);
            CommonFunction.saveFloatPreferenceValue(deviceID + "V200OffsetPrefix", offset);
        }
        // The offset is saved even while disconnected; only the ChargerInfo callback depends on
        // the connection.
        if(isConnected()) {
            ChargerInfo c = new ChargerInfo(deviceID, version, s, offset);
            c.setMacAddress(macAddress);
            c.setRSSI(RSSI);
            bleListener.onChargerInfoUpdate(c);
        }
        return true;
    }


    /**
     * Stores the MAC as deviceID and sn as both name and SN, and keeps the temperatures as
     * strings. A new Uploader posts the save event on each call.
     */
    public void saveVitalData(String mac, String sn, long tempTime, long currentTime, float rawTemp, float displayTemp, String version, int rssi, int batteryLevel, boolean cached) {
        VitalData data = new VitalData();
        data.deviceID = mac;
        data.deviceModel = DeviceModel.VV200;
        data.deviceName = sn;
        data.deviceSN = sn;
        data.time = tempTime;
        data.putData(DataType.DataKey.time,tempTime);
        data.putData(DataType.DataKey.receiveTime,currentTime);
        data.putData(DataType.DataKey.flash,cached);
        data.putData("fw",version);
        data.putData("rssi",rssi);
        data.putData("battery",batteryLevel);
        data.putData("rawTemp",rawTemp+"");
        data.putData("displayTemp",displayTemp+"");
        Uploader uploader = new Uploader();
        uploader.postDataSaveEvent(data);
    }

    /**
     * Returns milliseconds. For example, sequenceTime 1,000,000 s, bags 2 and index 3 give
     * (1,000,000 - 3000 - 600) × 1000 = 996,400,000 ms.
     */
    public static long computeHistoryTime(long sequenceTime, int bags, int index) {
        return (sequenceTime - (bags - 1) * 50 * 60 - (index - 1) * 60 * 5) * 1000L;
    }
}
