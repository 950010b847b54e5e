/*
 * Bridges one EcgLib channel to the SDK's global callback. It registers itself as that channel's
 * data callback, feeds raw BLE packets and commands into the library, and turns each library event
 * into an SDK model stamped with the scanned device. start passes user details and begins sleep
 * monitoring; stop ends sleep monitoring before the main session. Smoothed ECG and EMG streams are
 * regrouped into chunks of up to ten samples using buffer state kept per stream across calls. The
 * last battery level is cached so it can be read back later.
 */
package com.melnovio.cherosdk.ecg.processor;

import com.melnovio.cherosdk.ChBatteryData;
import com.melnovio.cherosdk.ChMonitorUserInfo;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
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
import com.melnovio.cherosdk.temp.model.ChTempData;
import com.ralrario.healthcloud.ralrario.EcgAccReport;
import com.ralrario.healthcloud.ralrario.EcgDiseaseResult;
import com.ralrario.healthcloud.ralrario.EcgInfo;
import com.ralrario.healthcloud.ralrario.EcgLib;
import com.ralrario.healthcloud.ralrario.EcgTemplateData;

public class ChEcgProcessor implements EcgLib.EcgDataCallback {


    /**
     * Chunk size for the smoothed ECG and EMG output; a full chunk holds exactly this many
     * samples.
     */
    private static final int ARR_LENGTH =10;

    /**
     * Stamped on every model sent out, so listeners can tell which device an event came from.
     */
    private ChScanResult mDevice;
    /**
     * Passed to every EcgLib call this instance makes.
     */
    private int mChannelId = 0;

    /**
     * Registration happens at construction, so library events for channelId reach this instance
     * even before start is called.
     */
    public ChEcgProcessor(int channelId, ChScanResult chScanResult) {
        mDevice = chScanResult;
        mChannelId = channelId;
        EcgLib.setDataCallback(channelId, this);
    }

    public void start(ChMonitorUserInfo userInfo) {
        EcgInfo ecgInfo = new EcgInfo();
        // A null userInfo gives null text fields and zero gender and age instead of throwing.
        ecgInfo.userInfoId = null == userInfo ? null : userInfo.patientId;
        ecgInfo.username = null == userInfo ? null : userInfo.username;
        ecgInfo.gender = null == userInfo ? 0 : userInfo.gender;
        ecgInfo.phone = null == userInfo ? null : userInfo.phone;
        ecgInfo.age = null == userInfo ? 0 : userInfo.age;
        EcgLib.start(mChannelId, ecgInfo);
        EcgLib.startSleepMonitor(mChannelId);
    }

    /**
     * Reverse order of start: sleep monitoring stops first, then the channel itself.
     */
    public void stop() {
        EcgLib.stopSleepMonitor(mChannelId);
        EcgLib.stop(mChannelId);
    }

    /**
     * The library sees the packet first, then the same raw bytes go to the SDK callback; the whole
     * values array is analysed.
     */
    public void onDataCome(ChBleData chBleData) {
        EcgLib.analyseData(mChannelId, chBleData.values, chBleData.values.length);
        ChSdkManager.getInstance().getCallback().onBleOriginData(chBleData.values);
    }

    /**
     * Command packets go to a separate parser and, unlike data packets, are not echoed to the
     * callback.
     */
    public void onCommandCome(ChBleData chBleData) {
        EcgLib.analyseCommand(mChannelId, chBleData.values, chBleData.values.length);
    }

    public void release() {
    }

    /**
     * Only the library state is reset; the smoothing buffers and states held here keep their
     * contents.
     */
    public void reset() {
        EcgLib.reset(mChannelId);
    }

    /**
     * Last level from onReceiveBattery; stays -1 until the first report arrives.
     */
    private int Battery = -1;

    public int getBatteryData() {
        return Battery;
    }

    /**
     * Each handler below builds a fresh model, stamps it with mDevice and hands it to the SDK
     * callback; the channelId argument is not compared with mChannelId.
     */
    @Override
    public void onReceiveSignal(int channelId, int signal) {
        ChEcgSignal chEcgSignal = new ChEcgSignal();
        chEcgSignal.device = mDevice;
        chEcgSignal.signal = signal;
        ChSdkManager.getInstance().getCallback().onEcgSignal(chEcgSignal);
    }

    /**
     * Handlers with empty bodies accept the event and drop it.
     */
    @Override
    public void willStartMonitor(int channelId) {
    }

    @Override
    public void didStopMonitor(int channelId) {
    }

    @Override
    public void didStopSleep(int channelId) {

    }

    @Override
    public void willStartSleep(int channelId) {
    }

    @Override
    public void onReceiveOriADTemperature(int channelId, short baseInfo, short objectInfo0, long time){

    }


    @Override
    public void onReceiveOriHeartRate(int channelId, int hr, long time) {

    }

    @Override
    public void onReceiveOxygenPressureTemperature(int channelId, short oxygen, short pressure, short temperature, long time) {

    }

    @Override
    public void onReceiveOriAccData(int channelId, int x, int y, int z, int sn, long time) {
        ChEcgAccData chEcgAccData = new ChEcgAccData();
        chEcgAccData.device = mDevice;
        chEcgAccData.time = time;
        chEcgAccData.sn = sn;
        chEcgAccData.x = x;
        chEcgAccData.y = y;
        chEcgAccData.z = z;
        ChSdkManager.getInstance().getCallback().onAccData(chEcgAccData);
    }

    /**
     * value becomes temp and value1 the single entry of temps, both read as hundredths of a
     * degree, so 3650 gives 36.5.
     */
    @Override
    public void onReceiveOriTemperature(int channelId, short value, short value1, long time) {
        ChTempData chTempData = new ChTempData();
        chTempData.device = mDevice;
        chTempData.isResetTemp = false;
        chTempData.temp = ChTempTransfrom.parseTemp(value);
        chTempData.temps = new float[1];
        chTempData.temps[0] = ChTempTransfrom.parseTemp(value1);
        ChSdkManager.getInstance().getCallback().onEcgTemperature(chTempData);
    }

    /**
     * Smoothed ECG buffer: the next write position, the pending samples, and the state of the
     * chunk being filled, where state 1 is reported as lost.
     */
    private int ecgSmoothedRawPos = 0;
    private int[] ecgSmoothedRaws = new int[ARR_LENGTH];
    private int ecgSmoothedState = 0;

    /**
     * Samples are 2.5 ms apart, so sample i is stamped startTime + round(i * 2.5), e.g. i = 3
     * gives startTime + 8 since 7.5 rounds up. Because the index restarts at each call, a chunk
     * spanning two calls takes its time from the later call. A chunk goes out when ten samples
     * have gathered or when the incoming state differs from the buffered one, and carries the time
     * of its last sample.
     */
    @Override
    public void onReceiveEcgSmoothData(int channelId, int[] data, int state, long startTime) {
        for (int i = 0; i < data.length; i++) {
            int value = data[i];
            long valueTime = Math.round(i * 2.5) + startTime;
            // The sample is stored before the state check, so the first sample of a new state is
            // flushed inside the chunk flagged with the old state.
            ecgSmoothedRaws[ecgSmoothedRawPos] = value;
            ecgSmoothedRawPos++;

            // The position never passes ten because it resets on every flush.
            if (ecgSmoothedRawPos >= ARR_LENGTH || state != ecgSmoothedState) {
                ChEcgSmoothedData chEcgSmoothedData = new ChEcgSmoothedData();
                chEcgSmoothedData.device = mDevice;
                chEcgSmoothedData.time = valueTime;
                // Flagged by the state the chunk was filled under, not the incoming one.
                chEcgSmoothedData.isLost = ecgSmoothedState == 1;
                // On a state change only the filled part is copied out, e.g. 4 buffered samples
                // plus the new one give a 5-element array.
                if (state != ecgSmoothedState) {
                    int length = ecgSmoothedRawPos;
                    chEcgSmoothedData.values = new int[length];
                    System.arraycopy(ecgSmoothedRaws, 0, chEcgSmoothedData.values, 0, length);
                } else {
                    // A full chunk hands over the buffer array itself; the new array assigned
                    // below means the listener has sole use of the old one.
                    chEcgSmoothedData.values = ecgSmoothedRaws;
                }

                ChSdkManager.getInstance().getCallback().onEcgSmoothData(chEcgSmoothedData);
                // Adopt the incoming state and start an empty buffer for the next chunk.
                ecgSmoothedState = state;
                ecgSmoothedRaws = new int[ARR_LENGTH];
                ecgSmoothedRawPos = 0;
            }
        }

    }

    /**
     * Separate buffer, position and state for the EMG stream, so ECG and EMG samples never share a
     * chunk.
     */
    private int emgSmoothedRawPos = 0;
    private int[] emgSmoothedRaws = new int[ARR_LENGTH];
    private int emgSmoothedState = 0;

    /**
     * Same chunking and timing as onReceiveEcgSmoothData, but delivered through onEmgSmoothData,
     * still as ChEcgSmoothedData.
     */
    @Override
    public void onReceiveEmgSmoothData(int channelId, int[] data, int state, long startTime) {
        for (int i = 0; i < data.length; i++) {
            int value = data[i];
            long valueTime = Math.round(i * 2.5) + startTime;
            emgSmoothedRaws[emgSmoothedRawPos] = value;
            emgSmoothedRawPos++;

            if (emgSmoothedRawPos >= ARR_LENGTH || state != emgSmoothedState) {
                ChEcgSmoothedData chEcgSmoothedData = new ChEcgSmoothedData();
                chEcgSmoothedData.device = mDevice;
                chEcgSmoothedData.time = valueTime;
                chEcgSmoothedData.isLost = emgSmoothedState == 1;
                if (state != emgSmoothedState) {
                    int length = emgSmoothedRawPos;
                    chEcgSmoothedData.values = new int[length];
                    System.arraycopy(emgSmoothedRaws, 0, chEcgSmoothedData.values, 0, length);
                } else {
                    chEcgSmoothedData.values = emgSmoothedRaws;
                }

                ChSdkManager.getInstance().getCallback().onEmgSmoothData(chEcgSmoothedData);
                emgSmoothedState = state;
                emgSmoothedRaws = new int[ARR_LENGTH];
                emgSmoothedRawPos = 0;
            }
        }
    }

    @Override
    public void onReceiveBattery(int channelId, int battery) {
        // Cached before notifying, so getBatteryData already returns the new level inside the
        // callback.
        Battery = battery;
        ChBatteryData chBatteryData = new ChBatteryData();
        chBatteryData.battery = battery;
        chBatteryData.device = mDevice;
        ChSdkManager.getInstance().getCallback().onBatteryData(chBatteryData);
    }

    @Override
    public void onReceiveDeviceWarning(int channelId, int warningValue) {
        ChWarningData chWarningData = new ChWarningData();
        chWarningData.device = mDevice;
        // Passed through unchanged as a bit mask.
        chWarningData.warningValue = warningValue;
        ChSdkManager.getInstance().getCallback().onWarningData(chWarningData);
    }

    @Override
    public void onReceiveOriRawData(int channelId, short[] data, int sn, int signal, long startTime, int isInit) {
        ChEcgOriginData chEcgOriginData = new ChEcgOriginData();
        chEcgOriginData.device = mDevice;
        chEcgOriginData.sn = sn;
        chEcgOriginData.time = startTime;
        // The library's array is handed on by reference, not copied.
        chEcgOriginData.values = data;
        chEcgOriginData.signal = signal;
        // Only 1 maps to true; any other value means false.
        chEcgOriginData.isInit = isInit == 1;
        ChSdkManager.getInstance().getCallback().onOriginRawData(chEcgOriginData);
    }

    @Override
    public void onReceiveHeartRateData(int channelId, int heartRate, int pos, long startTime) {
        ChHeartRate chHeartRate = new ChHeartRate();
        chHeartRate.device = mDevice;
        chHeartRate.heartRate = heartRate;
        // The sample position from the library becomes qrsIndex.
        chHeartRate.qrsIndex = pos;
        chHeartRate.time = startTime;
        ChSdkManager.getInstance().getCallback().onHeartRate(chHeartRate);

    }

    @Override
    public void onReceiveResultData(int channelId, EcgDiseaseResult result, long startTime) {
        ChDetectionResult chDetectionResult = new ChDetectionResult();
        chDetectionResult.device = mDevice;
        chDetectionResult.time = startTime;
        chDetectionResult.qrsIndex = result.qrsIndex;
        chDetectionResult.qrsDelay = result.qrsDelay;
        chDetectionResult.beatType = result.beatType;
        chDetectionResult.rrInterval = result.rrInterval;
        chDetectionResult.heartRate = result.heartRate;
        chDetectionResult.morphType = result.morphType;
        chDetectionResult.morphId = result.morphId;
        // Shared with the library result by reference.
        chDetectionResult.morphData = result.morphData;
        // Only the first abnormalCount entries of abnormalList are copied; a count larger than
        // that list makes arraycopy throw.
        chDetectionResult.abnormalbeat = new int[result.abnormalCount];
        System.arraycopy(result.abnormalList, 0, chDetectionResult.abnormalbeat, 0, result.abnormalCount);
        ChSdkManager.getInstance().getCallback().onDetectionResult(chDetectionResult);
    }

    @Override
    public void onReceiveCpcData(int channelId, int sleepState, long time) {
        ChEcgSleepState chEcgSleepState = new ChEcgSleepState();
        chEcgSleepState.device = mDevice;
        // sleepState is forwarded unchanged with its own time.
        chEcgSleepState.state = sleepState;
        chEcgSleepState.time = time;
        ChSdkManager.getInstance().getCallback().onSleepResult(chEcgSleepState);
    }

    @Override
    public void onReceiveRespData(int channelId, int normalCount, int warnCount, int abnormalCount, long startTime) {
        ChEcgRespData chEcgRespData = new ChEcgRespData();
        chEcgRespData.device = mDevice;
        chEcgRespData.time = startTime;
        chEcgRespData.normalTimes = normalCount;
        // warnCount is reported as hypopnea and abnormalCount as apnea.
        chEcgRespData.hypopneaTimes = warnCount;
        chEcgRespData.apneaTimes = abnormalCount;
        ChSdkManager.getInstance().getCallback().onRespResult(chEcgRespData);
    }

    @Override
    public void onReceiveDoubleClick(int channelId, int timeDiff, long time) {
        ChDoubleClickData chDoubleClickData = new ChDoubleClickData();
        chDoubleClickData.device = mDevice;
        chDoubleClickData.timeDifference = timeDiff;
        chDoubleClickData.time = time;
        ChSdkManager.getInstance().getCallback().onReceiveDoubleClick(chDoubleClickData);
    }

    @Override
    public void didStopShort(int channelId) {

    }

    @Override
    public void willStartShort(int channelId) {

    }

    @Override
    public void onReceiveAccIntensity(int channelId, short value, long time) {
        ChEcgAccIntensityData chEcgAccIntensityData = new ChEcgAccIntensityData();
        chEcgAccIntensityData.device = mDevice;
        chEcgAccIntensityData.time = time;
        // The short value widens to int without change of value.
        chEcgAccIntensityData.value = value;
        ChSdkManager.getInstance().getCallback().onAccIntensityResult(chEcgAccIntensityData);
    }

    @Override
    public void onReceiveBloodOxygenInfrared(int channelId, float red, float infrared, long time) {

    }

    @Override
    public void onReceiveAccReport(int channelId, EcgAccReport report, long startTime) {
        ChEcgAccResultData chEcgResultData = new ChEcgAccResultData();
        chEcgResultData.device = mDevice;
        chEcgResultData.time = startTime;
        chEcgResultData.type = report.type;
        chEcgResultData.substate = report.subState;
        // The boolean flag becomes 1 when detected, otherwise 0.
        chEcgResultData.tntCount = report.isTntDetected ? 1 : 0;

        // The same instance goes to two callbacks, onAccReportResult first and then onAccStatus,
        // so a change made by one listener is seen by the other.
        ChSdkManager.getInstance().getCallback().onAccReportResult(chEcgResultData);
        ChSdkManager.getInstance().getCallback().onAccStatus(chEcgResultData);
    }

    @Override
    public void onReceiveFatigueData(int channelId, int state, long time) {
        ChFatigueStateData chFatigueStateData = new ChFatigueStateData();
        chFatigueStateData.device = mDevice;
        chFatigueStateData.time = time;
        chFatigueStateData.state = state;
        ChSdkManager.getInstance().getCallback().onFatigueStateResult(chFatigueStateData);
    }


    @Override
    public void onReceiveAccCalibration(int channelId, int mode, int accX, int accY, int accZ, long time) {
        // mode and time are dropped; only the device and the three axis values reach the callback.
        ChSdkManager.getInstance().getCallback().onAccCalibration(mDevice, accX, accY, accZ);
    }

    /**
     * Rebuilds the template tree in SDK types with the same group and item counts; every group and
     * item is a new object.
     */
    @Override
    public void onReceiveEcgTemplate(int channelId, EcgTemplateData[] data) {
        ChEcgDiseaseTemplate chEcgDiseaseTemplate = new ChEcgDiseaseTemplate();
        chEcgDiseaseTemplate.device = mDevice;
        chEcgDiseaseTemplate.templateData = new ChEcgDiseaseTemplate.TemplateData[data.length];
        for (int i = 0; i < data.length; i++) {
            ChEcgDiseaseTemplate.TemplateData chTemplateData = new ChEcgDiseaseTemplate.TemplateData();
            chTemplateData.type = data[i].type;
            chTemplateData.items = new ChEcgDiseaseTemplate.TemplateItem[data[i].items.length];
            for (int j = 0; j < data[i].items.length; j++) {
                ChEcgDiseaseTemplate.TemplateItem chTemplateItem = new ChEcgDiseaseTemplate.TemplateItem();
                chTemplateItem.type = data[i].items[j].type;
                chTemplateItem.index = data[i].items[j].index;
                // Each item's sample array is shared with the source, not copied.
                chTemplateItem.data = data[i].items[j].data;
                chTemplateData.items[j] = chTemplateItem;
            }
            chEcgDiseaseTemplate.templateData[i] = chTemplateData;
        }
        ChSdkManager.getInstance().getCallback().onEcgTemplate(chEcgDiseaseTemplate);
    }


    /**
     * Clears the stored accelerometer calibration for this channel.
     */
    public void clearAccCalibration(){
        EcgLib.clearAccCalibration(mChannelId);
    }

    public void resetAccCalibration(int accX, int accY, int accZ){
        // Always passes mode 1 together with the given axis values.
        EcgLib.resetAccCalibration(mChannelId, 1, accX, accY, accZ);
    }


}
