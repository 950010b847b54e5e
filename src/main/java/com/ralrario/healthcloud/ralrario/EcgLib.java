/*
 * Connects the two native libraries and app code, keyed by channel id. Apps register an
 * EcgDataCallback and a BluePeripheral for each channel in two static SparseArrays, then drive the
 * native side through the static native methods such as start, analyseData and stop. The static
 * Java methods below are the way back out: each one looks up the channel's registered object and
 * forwards the event, returning silently when nothing is registered. Outgoing bytes leave through
 * peripheralSendData, and device status goes to that same BluePeripheral. Every other event goes
 * to the channel's EcgDataCallback.
 */
package com.ralrario.healthcloud.ralrario;

import android.content.Context;
import android.util.SparseArray;

public class EcgLib {
    static {
        // Runs once, when the class is first initialised and before any native method can be
        // called; if a library cannot be found, loadLibrary throws UnsatisfiedLinkError and the
        // class fails to initialise.
        System.loadLibrary("EcgReport");
        System.loadLibrary("RalraRio");
    }

    /**
     * Five named license status codes, 0 to 4; licenseState returns a bare int, which callers
     * match against these.
     */
    public static final int LICENSE_STATE_MISSING = 0;
    public static final int LICENSE_STATE_INVALID = 1;
    public static final int LICENSE_STATE_VALID = 2;
    public static final int LICENSE_STATE_EXPIRED = 3;
    public static final int LICENSE_STATE_LIMITED = 4;

    /**
     * Listener for a channel's events; every method receives the channel id first, so one instance
     * can be registered for several channels and still tell them apart.
     */
    public interface EcgDataCallback {
        void willStartMonitor(int chId);
        void didStopMonitor(int chId);

        void willStartShort(int chId);
        void didStopShort(int chId);

        void willStartSleep(int chId);
        void didStopSleep(int chId);

        void onReceiveBattery(int chId, int battery);
        void onReceiveDeviceWarning(int chId, int warning);
        void onReceiveOriHeartRate(int chId, int heartRate, long timestamp);
        void onReceiveSignal(int chId, int unknown);
        void onReceiveBloodOxygenInfrared(int chId, float infrared, float blood, long timestamp);
        void onReceiveOxygenPressureTemperature(int chId, short oxygen, short pressure, short temperature, long timestamp);
        void onReceiveOriTemperature(int chId, short detect, short differ, long timestamp);
        void onReceiveOriADTemperature(int chId, short detect, short differ, long timestamp);
        void onReceiveEcgSmoothData(int chId, int[] data, int cnt, long timestamp);
        void onReceiveEmgSmoothData(int chId, int[] data, int cnt, long timestamp);
        void onReceiveHeartRateData(int chId, int heartRate, int qualityIndex, long timestamp);
        void onReceiveResultData(int chId, EcgDiseaseResult result, long timestamp);
        void onReceiveFatigueData(int chId, int fatygueLevel, long timestamp);
        void onReceiveEcgTemplate(int chId, EcgTemplateData[] std);
        void onReceiveOriAccData(int chId, int data1, int data2, int data3, int sn, long timestamp);
        void onReceiveOriRawData(int chId, short[] data, int dtype, int len, long timestamp, int ver);
        void onReceiveAccIntensity(int chId, short intensity, long timestamp);
        void onReceiveAccCalibration(int chId, int calibration1, int calibration2, int calibration3, int caliIndex, long timestamp);
        void onReceiveAccReport(int chId, EcgAccReport report, long timestamp);
        void onReceiveDoubleClick(int chId, int clickType, long timestamp);
        void onReceiveRespData(int chId, int rate, int amplitude, int unknown1, long timestamp);
        void onReceiveCpcData(int chId, int cpc, long timestamp);
    }

    public static native void setDispatchMaxChannel(int count);
    public static native void loadChannelId(int s, int d);
    /**
     * Register the callback and peripheral for chId first if events raised during start should
     * reach them, because the forwarders below drop events for channels with nothing registered.
     */
    public static native void start(int chId, EcgInfo userInfo);

    public static native void stop(int chId);

    public static native void analyseData(int chId, byte[] packet, int len);
    public static native void analyseCommand(int chId, byte[] packet, int len);

    public static native void startShortMonitor(int chId);
    public static native void stopShortMonitor(int chId);

    public static native void startSleepMonitor(int chId);
    public static native void stopSleepMonitor(int chId);

    public static native void configSignal(int chId, int config);
    public static native void configEcgArrestDuration(int chId, int duration);
    public static native void configDeviceGain(int chId, int gain);

    public static native void configFallCheck(int chId, boolean needCheck);
    public static native void configNetworkService(String apiHost, int apiPort, String pushHost, int pushPort,
                                                   String cert);

    public static native void setToken(String token);

    public static native void setStoragePath(String path);

    public static native void configEcgHeartRateRange(int chId, int low, int high);

    public static native void reset(int chId);

    public static native void init();

    public static native int licenseState();

    public static native void initTemplateGroupData(int chId, EcgTemplateData[] template);

    public static native int localActivate(Context context, String key);

    public static native int remoteActivate(Context context, String key);

    public static native int groupHeartBeatTemplateIndex(int chId, EcgDiseaseResult std, EcgDiseaseResult tar);

    public static native void analyseHistoryAccData(int chId, short[] x, short[] y, short[] z, int len, long time);

    public static native void analyseHistoryEcgData(int chId, short[] queue, int head, int len, long time);

    public static native void resetAccCalibration(int chId, int cal1, int cal2, int cal3, int caliCfg);

    /**
     * Takes no channel id, unlike most methods here: it maps an ECG short array and int RR
     * intervals to an EcgHrvReport.
     */
    public static native EcgHrvReport analysisHrv(short[] ecg, int[] rrInterval);

    /**
     * Also takes no channel id; it takes the three short arrays and the int settings and returns
     * an EcgSleepQualityInfo.
     */
    public static native EcgSleepQualityInfo analysisSleepInfo(int duration, int startTime, int sessionType, short[] sleepResult, short[] sleepData, short[] hrvResult);

    public static native boolean sendQueryDeviceStatus(int chId);
    public static native boolean sendPeripheralStart(int chId);
    public static native boolean sendPeripheralStop(int chId);
    public static native boolean sendQueryDeviceInfo(int chId);

    /**
     * Takes no channel id: it decodes a byte array and length into an EcgDeviceInfo.
     */
    public static native EcgDeviceInfo analyseBroadcastManufactureSpecificData(byte[] data, int len);

    public static native void clearAccCalibration(int chId);

    /**
     * Maps channel id to data callback; because it is static, registrations are shared
     * process-wide and last until replaced. SparseArray does no locking, so registration and
     * dispatch must run on coordinated threads.
     */
    private static SparseArray<EcgDataCallback> mDataCallback = new SparseArray<>();
    /**
     * Maps channel id to outbound peripheral, kept apart from the callbacks so a channel can have
     * one without the other.
     */
    private static SparseArray<BluePeripheral> mPeriphreal = new SparseArray<>();
    /**
     * Replaces any earlier callback for chId; passing null stores null, after which every
     * forwarder for that channel returns early.
     */
    public static void setDataCallback(int chId, EcgDataCallback callback) {
        mDataCallback.put(chId, callback);
    }

    /**
     * Follows the same replace rule; a null peripheral makes peripheralSendData return false and
     * drops device status for chId.
     */
    public static void setBluePeripheral(int chId, BluePeripheral peripheral) {
        mPeriphreal.put(chId, peripheral);
    }

    /**
     * Returns the peripheral's own result, or false without sending when chId has no peripheral.
     * Example: with peripherals set only for channels 0 and 1, a call for channel 2 returns false.
     */
    public static boolean peripheralSendData(int chId, byte[] data) {
        BluePeripheral peri = mPeriphreal.get(chId);
        if (peri == null) {
            return false;
        }
        // The array is handed over by reference, so later changes by the caller are visible to the
        // peripheral.
        return peri.sendData(chId, data);
    }

    /**
     * Every forwarder below follows this pattern: look up chId, return silently when no callback
     * is registered, otherwise pass the arguments through unchanged with chId first. Events for
     * unregistered channels are dropped, not queued, so a later registration does not replay them.
     */
    public static void willStartMonitor(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.willStartMonitor(chId);
    }

    /**
     * Looks up the callback afresh, so if the callback is replaced between willStartMonitor and
     * this call, the stop goes to the new one.
     */
    public static void didStopMonitor(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.didStopMonitor(chId);
    }

    /**
     * Start and stop are separate forwards that keep no state, so nothing here checks that a stop
     * follows a matching start.
     */
    public static void willStartShort(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.willStartShort(chId);
    }

    public static void didStopShort(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.didStopShort(chId);
    }

    /**
     * Keeps no state either, so two starts in a row both reach the callback.
     */
    public static void willStartSleep(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.willStartSleep(chId);
    }

    public static void didStopSleep(int chId) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.didStopSleep(chId);
    }

    /**
     * The battery value arrives as a raw int and is forwarded with no range check.
     */
    public static void onReceiveBattery(int chId, int battery) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveBattery(chId, battery);
    }

    /**
     * Unlike the methods around it, this one goes to the channel's BluePeripheral, not the data
     * callback. It drops chId because onRecevieDeviceStatus takes only status, so a peripheral
     * shared by several channels cannot tell which one reported.
     */
    public static void onReceiveDeviceStatus(int chId, int status) {
        BluePeripheral peri = mPeriphreal.get(chId);
        if (peri == null) {
            return;
        }
        peri.onRecevieDeviceStatus(status);
    }

    public static void onReceiveDeviceWarning(int chId, int warning) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveDeviceWarning(chId, warning);
    }

    /**
     * The timestamp is forwarded untouched; this layer assigns no clock of its own.
     */
    public static void onReceiveOriHeartRate(int chId, int heartRate, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOriHeartRate(chId, heartRate, timestamp);
    }

    /**
     * The parameter is named signal here but unknown in the interface; the value passes through
     * unchanged.
     */
    public static void onReceiveSignal(int chId, int signal) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveSignal(chId, signal);
    }

    public static void onReceiveBloodOxygenInfrared(int chId, float infrared, float blood, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveBloodOxygenInfrared(chId, infrared, blood, timestamp);
    }

    /**
     * All three readings are shorts, so each is limited to -32768..32767, and no widening or
     * scaling happens here.
     */
    public static void onReceiveOxygenPressureTemperature(int chId, short oxygen, short pressure, short temperature, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOxygenPressureTemperature(chId, oxygen, pressure, temperature, timestamp);
    }

    /**
     * detect and differ are shorts; the AD variant below has the same shape but goes to a separate
     * callback.
     */
    public static void onReceiveOriTemperature(int chId, short detect, short differ, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOriTemperature(chId, detect, differ, timestamp);
    }

    public static void onReceiveOriADTemperature(int chId, short detect, short differ, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOriADTemperature(chId, detect, differ, timestamp);
    }

    /**
     * The array is forwarded by reference and cnt separately; nothing here checks cnt against
     * data.length, so the callback should bound its reads by both.
     */
    public static void onReceiveEcgSmoothData(int chId, int[] data, int cnt, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveEcgSmoothData(chId, data, cnt, timestamp);
    }

    /**
     * Has the same shape as the ECG variant and is routed to onReceiveEmgSmoothData.
     */
    public static void onReceiveEmgSmoothData(int chId, int[] data, int cnt, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveEmgSmoothData(chId, data, cnt, timestamp);
    }

    /**
     * No filtering by the range set through configEcgHeartRateRange happens on the Java side.
     */
    public static void onReceiveHeartRateData(int chId, int heartRate, int qualityIndex, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveHeartRateData(chId, heartRate, qualityIndex, timestamp);
    }

    /**
     * The result object is passed on as received; its array fields may be null and are not checked
     * here.
     */
    public static void onReceiveResultData(int chId, EcgDiseaseResult result, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveResultData(chId, result, timestamp);
    }

    public static void onReceiveFatigueData(int chId, int fatygueLevel, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveFatigueData(chId, fatygueLevel, timestamp);
    }

    /**
     * The template array is forwarded without inspection, even if it is empty or null;
     * initTemplateGroupData accepts the same EcgTemplateData type.
     */
    public static void onReceiveEcgTemplate(int chId, EcgTemplateData[] std) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveEcgTemplate(chId, std);
    }

    /**
     * The three ints and sn are forwarded in the order received.
     */
    public static void onReceiveOriAccData(int chId, int data1, int data2, int data3, int sn, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOriAccData(chId, data1, data2, data3, sn, timestamp);
    }

    /**
     * Neither len nor dtype is checked against the short array here.
     */
    public static void onReceiveOriRawData(int chId, short[] data, int dtype, int len, long timestamp, int ver) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveOriRawData(chId, data, dtype, len, timestamp, ver);
    }

    /**
     * The intensity is a short, so only values in -32768..32767 can arrive.
     */
    public static void onReceiveAccIntensity(int chId, short intensity, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveAccIntensity(chId, intensity, timestamp);
    }

    /**
     * caliIndex travels with the three calibration ints; resetAccCalibration takes a matching set
     * of values in the other direction.
     */
    public static void onReceiveAccCalibration(int chId, int calibration1, int calibration2, int calibration3, int caliIndex, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveAccCalibration(chId, calibration1, calibration2, calibration3, caliIndex, timestamp);
    }

    /**
     * The report object is passed on unchanged; count should be read according to report.type.
     */
    public static void onReceiveAccReport(int chId, EcgAccReport report, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveAccReport(chId, report, timestamp);
    }

    public static void onReceiveDoubleClick(int chId, int clickType, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveDoubleClick(chId, clickType, timestamp);
    }

    /**
     * The three ints go out in the same order: rate, amplitude, unknown1.
     */
    public static void onReceiveRespData(int chId, int rate, int amplitude, int unknown1, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveRespData(chId, rate, amplitude, unknown1, timestamp);
    }

    /**
     * A new event needs both an interface method and a forwarder of this same shape.
     */
    public static void onReceiveCpcData(int chId, int cpc, long timestamp) {
        EcgDataCallback callback = mDataCallback.get(chId);
        if (callback == null) {
            return;
        }
        callback.onReceiveCpcData(chId, cpc, timestamp);
    }
}
