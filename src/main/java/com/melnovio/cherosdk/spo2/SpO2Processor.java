/*
 * Bridges one SpO2 parser channel and the SDK callback. Registered as the channel's data callback
 * in the constructor, it pushes measurement bytes into the parser. Each parser result (raw and
 * smoothed samples, R values, oxygen, heart rate and battery) is wrapped in its own model object
 * tagged with the scanned device and delivered to ChSdkManager's callback. Battery also arrives
 * directly from the GATT battery characteristic without going through the parser.
 */
package com.melnovio.cherosdk.spo2;

import com.melnovio.cherosdk.ChBatteryData;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.spo2.model.ChSpO2HeartRate;
import com.melnovio.cherosdk.spo2.model.ChSpO2Oxygen;
import com.melnovio.cherosdk.spo2.model.ChSpO2RData;
import com.melnovio.cherosdk.spo2.model.ChSpO2RawData;
import com.melnovio.cherosdk.spo2.model.ChSpO2SmoothData;
import com.valrovio.spo2parser.SpO2ParserLib;

public class SpO2Processor implements SpO2ParserLib.SpO2Callback {
    private ChScanResult mDevice;
    private int mChannelId;

    SpO2Processor(int channelId, ChScanResult device) {
        mChannelId = channelId;
        mDevice = device;
        // Without this registration the parser would have no target for this channel's results.
        SpO2ParserLib.setDataCallback(channelId, this);
    }

    void onBatteryData(byte[] data) {
        // Null or empty payloads are dropped. Otherwise the first byte, read as a signed Java
        // byte, becomes the level, so a byte of 60 reports 60.
        if (data == null || data.length <= 0) return;
        int battery = data[0];
        ChBatteryData batteryData = new ChBatteryData();
        batteryData.battery = battery;
        batteryData.device = mDevice;
        ChSdkManager.getInstance().getCallback().onBatteryData(batteryData);
    }

    void onSpO2Data(byte[] data) {
        // The parser reports results asynchronously through the callbacks below.
        SpO2ParserLib.analyseData(mChannelId, data);
    }

    @Override
    public void didStopMonitor(int channelId) {
        // No-op
    }

    @Override
    public void onReceiveBattery(int channelId, int battery) {
        ChBatteryData batteryData = new ChBatteryData();
        batteryData.battery = battery;
        batteryData.device = mDevice;
        ChSdkManager.getInstance().getCallback().onBatteryData(batteryData);
    }

    @Override
    public void onReceiveOriRawData(int channelId, int[] rdData, int[] irData, int sn, int signal, long timestamp, int init) {
        ChSpO2RawData rawData = new ChSpO2RawData();
        rawData.device = mDevice;
        rawData.rdData = rdData;
        rawData.irData = irData;
        rawData.sn = sn;
        rawData.signal = signal;
        rawData.timestamp = timestamp;
        // Any positive flag counts as initialising: 0 gives false, while 1 or 2 give true.
        rawData.isInit = init > 0;
        ChSdkManager.getInstance().getCallback().onSpO2Raw(rawData);
    }

    @Override
    public void onReceiveSmoothData(int channelId, int[] rdData, int[] irData, boolean lost, long timestamp) {
        ChSpO2SmoothData smoothData = new ChSpO2SmoothData();
        smoothData.device = mDevice;
        smoothData.rdData = rdData;
        smoothData.irData = irData;
        smoothData.isLost = lost;
        smoothData.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onSpO2Smooth(smoothData);
    }

    @Override
    public void onReceiveRValue(int channelId, double rRaw, double rSmooth, long timestamp) {
        ChSpO2RData rData = new ChSpO2RData();
        rData.device = mDevice;
        rData.rRaw = rRaw;
        rData.rSmooth = rSmooth;
        rData.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onSpO2RData(rData);
    }

    @Override
    public void onReceiveSpO2(int channelId, int oxygen, long timestamp) {
        ChSpO2Oxygen oxygenData = new ChSpO2Oxygen();
        oxygenData.device = mDevice;
        oxygenData.value = oxygen;
        oxygenData.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onSpO2Oxygen(oxygenData);
    }

    @Override
    public void onReceiveHeartRate(int channelId, int heartRate, long timestamp) {
        ChSpO2HeartRate heartRateData = new ChSpO2HeartRate();
        heartRateData.device = mDevice;
        heartRateData.heartRate = heartRate;
        heartRateData.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onSpO2HeartRate(heartRateData);
    }

    @Override
    public void willStartMonitor(int channelId) {
        // No-op
    }

}
