/*
 * Turns SDK events into android.os.Message objects and posts them to the Handler given at
 * construction, so the application receives each event on that Handler's Looper thread rather than
 * the thread that raised it. Every method follows one pattern: take a pooled Message with
 * Message.obtain, set what to a ChMsg code, put the payload in obj and any int in arg1, then call
 * sendMessage. Several methods share a payload type, so receivers must dispatch on what, not on
 * the class of obj. With a null Handler every method returns without doing anything.
 */
package com.melnovio.cherosdk;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.ecg.model.ChAccCalibrationData;
import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChDoubleClickData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccIntensityData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccResultData;
import com.melnovio.cherosdk.ecg.model.ChEcgDiseaseTemplate;
import com.melnovio.cherosdk.ecg.model.ChEcgOriginData;
import com.melnovio.cherosdk.ecg.model.ChEcgRespData;
import com.melnovio.cherosdk.ecg.model.ChEcgSignal;
import com.melnovio.cherosdk.ecg.model.ChEcgSleepState;
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData;
import com.melnovio.cherosdk.ecg.model.ChFatigueStateData;
import com.melnovio.cherosdk.ecg.model.ChHeartRate;
import com.melnovio.cherosdk.ecg.model.ChWarningData;
import com.melnovio.cherosdk.poz.model.ChPOzData;
import com.melnovio.cherosdk.poz.model.ChPOzOriData;
import com.melnovio.cherosdk.spo2.model.ChSpO2HeartRate;
import com.melnovio.cherosdk.spo2.model.ChSpO2Oxygen;
import com.melnovio.cherosdk.spo2.model.ChSpO2RData;
import com.melnovio.cherosdk.spo2.model.ChSpO2RawData;
import com.melnovio.cherosdk.spo2.model.ChSpO2SmoothData;
import com.melnovio.cherosdk.temp.model.ChTempData;

public class ChMsgCallback {
    /**
     * The only state; set once in the constructor and read by every method, each of which checks
     * it for null before building a message.
     */
    private Handler mHandler;

    /**
     * Accepts null; the instance then drops all events quietly instead of throwing.
     */
    public ChMsgCallback(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * obj holds the caller's ChScanResult by reference, not a copy, so changes made to it before
     * handleMessage runs are visible to the receiver.
     */
    public void onConnected(ChScanResult scanResult) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_CONNECTED;
            msg.obj = scanResult;
            mHandler.sendMessage(msg);
        }
    }

    public void onConnecting(ChScanResult scanResult) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_CONNECTING;
            msg.obj = scanResult;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * obj carries the ChScanResult of the device that dropped.
     */
    public void onDisConneted(ChScanResult scanResult) {
        // As with the other connection events, the device travels in obj while arg1 and arg2 keep
        // the zero defaults of a freshly obtained Message.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_DISCONNECTED;
            msg.obj = scanResult;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * sendEmptyMessage sets only what, so obj is null for scan start and stop; receivers must not
     * read a device from these two messages.
     */
    public void onScanStart() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_SCAN_START);
        }
    }

    public void onScanStop() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_SCAN_STOP);
        }
    }

    public void onScanResult(ChScanResult result) { //for scan
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SCAN_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The error code goes in arg1 and obj stays null, e.g. onScanFail(2) arrives as what 256 with
     * arg1 2.
     */
    public void onScanFail(int errorCode) { //for scan
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SCAN_FAIL;
            msg.arg1 = errorCode;
            mHandler.sendMessage(msg);
        }
    }

    public void onBatteryData(ChBatteryData chBatteryData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_BATTERY;
            msg.obj = chBatteryData;
            mHandler.sendMessage(msg);
        }
    }

    public void onWarningData(ChWarningData chWarningData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_DEVICE_WARNING;
            msg.obj = chWarningData;
            mHandler.sendMessage(msg);
        }
    }

    public void onTempData(ChTempData chTempData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_TEMP_DATA;
            msg.obj = chTempData;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The boolean is encoded in arg1 as 1 for success and 0 for failure, so true arrives as arg1
     * == 1, with the device in obj; onStopCmdResult uses the same encoding under code 1538.
     */
    public void onStartCmdResult(ChScanResult scanResult, boolean isSuccessful) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_START_CMD_RESULT;
            msg.obj = scanResult;
            msg.arg1 = isSuccessful ? 1 : 0;
            mHandler.sendMessage(msg);
        }
    }

    public void onStopCmdResult(ChScanResult scanResult, boolean isSuccessful) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_STOP_CMD_RESULT;
            msg.obj = scanResult;
            msg.arg1 = isSuccessful ? 1 : 0;
            mHandler.sendMessage(msg);
        }
    }

    public void onEcgSmoothData(ChEcgSmoothedData smoothedData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SMOOTH_ECG;
            msg.obj = smoothedData;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Shares the ChEcgSmoothedData type with onEcgSmoothData; only what (791 versus 770) tells EMG
     * data from ECG data.
     */
    public void onEmgSmoothData(ChEcgSmoothedData smoothedData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SMOOTH_EMG;
            msg.obj = smoothedData;
            mHandler.sendMessage(msg);
        }
    }

    public void onOriginRawData(ChEcgOriginData originData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ORIGIN_RAW;
            msg.obj = originData;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The byte array is placed in obj as is, so if the caller reuses or overwrites the buffer
     * before the receiver handles the message, the receiver sees the changed bytes.
     */
    public void onBleOriginData(byte[] bytes) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_BLE_DATA;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same ChTempData type as onTempData but sent as code 792 instead of 769, which is the only
     * thing that separates the two sources for the receiver.
     */
    public void onEcgTemperature(ChTempData chTempData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ORI_TEMPERATURE;
            msg.obj = chTempData;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccData(ChEcgAccData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACC;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * ChEcgAccResultData is also sent by onAccReportResult as code 786; this path uses 775.
     */
    public void onAccStatus(ChEcgAccResultData status) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCINFO;
            msg.obj = status;
            mHandler.sendMessage(msg);
        }
    }

    public void onHeartRate(ChHeartRate hr) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_HR;
            msg.obj = hr;
            mHandler.sendMessage(msg);
        }
    }

    public void onDetectionResult(ChDetectionResult result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    public void onSleepResult(ChEcgSleepState sleepState) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SLEEP;
            msg.obj = sleepState;
            mHandler.sendMessage(msg);
        }
    }

    public void onRespResult(ChEcgRespData respData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_RESP;
            msg.obj = respData;
            mHandler.sendMessage(msg);
        }
    }

    public void onReceiveDoubleClick(ChDoubleClickData chDoubleClickData) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_DOUBLE_CLICK;
            msg.obj = chDoubleClickData;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccIntensityResult(ChEcgAccIntensityData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCINTENSITY;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccReportResult(ChEcgAccResultData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCREPORT;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onFatigueStateResult(ChFatigueStateData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_FATIGUE;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The reading is copied straight into arg1, an int, so a negative value such as -67 arrives
     * unchanged as arg1 == -67.
     */
    public void onRssiData(ChScanResult chScanResult, int rssi) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_RSSI;
            msg.obj = chScanResult;
            msg.arg1 = rssi;
            mHandler.sendMessage(msg);
        }
    }

    public void onEcgSignal(ChEcgSignal obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SIGNAL;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * A Message has one obj slot, so the device and the string are bundled into a Pair; the
     * receiver reads pair.first for the ChScanResult and pair.second for the string. The Pair is
     * built only after the null check, so nothing is allocated when there is no Handler.
     */
    public void onFirmwareVersion(ChScanResult scanResult, String version) {
        if (mHandler != null) {
            Pair<ChScanResult, String> pair = new Pair<>(scanResult, version);
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_FIRMWARE_VERSION;
            msg.obj = pair;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same Pair layout as onFirmwareVersion, told apart only by code 1794.
     */
    public void onHardwareVersion(ChScanResult scanResult, String version) {
        if (mHandler != null) {
            Pair<ChScanResult, String> pair = new Pair<>(scanResult, version);
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_HARDWARE_VERSION;
            msg.obj = pair;
            mHandler.sendMessage(msg);
        }
    }

    public void onSoftwareVersion(ChScanResult scanResult, String version) {
        if (mHandler != null) {
            Pair<ChScanResult, String> pair = new Pair<>(scanResult, version);
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SOFTWARE_VERSION;
            msg.obj = pair;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same Pair layout as the version methods, under code 1795, with the passed string in second.
     */
    public void onModelNum(ChScanResult scanResult, String version) {
        if (mHandler != null) {
            Pair<ChScanResult, String> pair = new Pair<>(scanResult, version);
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_MODEL_NUM;
            msg.obj = pair;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The three axis values and the device are wrapped in a new ChAccCalibrationData to fit the
     * single obj slot; for example (device, 12, -5, 1000) arrives with accX 12, accY -5 and accZ
     * 1000.
     */
    public void onAccCalibration(ChScanResult scanResult, int x, int y, int z) {
        if (mHandler != null) {
            ChAccCalibrationData calibrationData = new ChAccCalibrationData();
            calibrationData.device = scanResult;
            calibrationData.accX = x;
            calibrationData.accY = y;
            calibrationData.accZ = z;
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCCALIBRATION;
            msg.obj = calibrationData;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sent as code 790, the last of the ECG codes that come directly from a device data callback
     * in this block.
     */
    public void onEcgTemplate(ChEcgDiseaseTemplate status) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_TEMPLATE;
            msg.obj = status;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The SpO2 methods use the 2561–2565 block and each has its own payload type, so obj can be
     * cast directly once what is known.
     */
    public void onSpO2Raw(ChSpO2RawData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SPO2_RAW;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onSpO2Smooth(ChSpO2SmoothData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SPO2_SMOOTH;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onSpO2RData(ChSpO2RData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SPO2_RData;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onSpO2Oxygen(ChSpO2Oxygen obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SPO2_SPO2;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onSpO2HeartRate(ChSpO2HeartRate obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SPO2_HEARTRATE;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * POz raw data and POz values are sent as 2817 and 2818, with ChPOzOriData and ChPOzData
     * payloads respectively.
     */
    public void onPOzRawData(ChPOzOriData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_POZ_RAW;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void onPOzValue(ChPOzData obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_POZ_VALUE;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }
}
