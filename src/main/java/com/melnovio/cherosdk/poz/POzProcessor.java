/*
 * Bridges one POz parser channel and the SDK callback. The constructor registers this object as
 * the channel's data callback. Measurement bytes are passed into the parser, whose raw-reading and
 * value callbacks are wrapped in model objects tagged with the scanned device and sent to
 * ChSdkManager's callback. Battery bytes skip the parser entirely.
 */
package com.melnovio.cherosdk.poz;

import com.melnovio.cherosdk.ChBatteryData;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.poz.model.ChPOzData;
import com.melnovio.cherosdk.poz.model.ChPOzOriData;
import com.valrovio.pozparser.POzParserLib;

public class POzProcessor implements POzParserLib.POzCallback {
    private ChScanResult mDevice;
    private int mChannelId;

    public POzProcessor(int channelId, ChScanResult device) {
        mChannelId = channelId;
        mDevice = device;
        // This registration is what routes the parser's results for this channel to the methods
        // below.
        POzParserLib.setDataCallback(channelId, this);
    }

    void onBatteryData(byte[] data) {
        // Empty or null payloads are ignored. Otherwise only the first byte is used, read as a
        // signed Java byte; for example a value of 85 is reported as battery 85.
        if (data == null || data.length <= 0) return;
        int battery = data[0];
        ChBatteryData batteryData = new ChBatteryData();
        batteryData.battery = battery;
        batteryData.device = mDevice;
        ChSdkManager.getInstance().getCallback().onBatteryData(batteryData);
    }

    void onSpO2Data(byte[] data) {
        // Results come back asynchronously through the callback methods below, not as a return
        // value.
        POzParserLib.analyseData(mChannelId, data);
    }

    @Override
    public void didStopMonitor(int channelId) {
        // No-op
    }

    @Override
    public void onReceiveOriRawData(int channelId, float temperature, float fluorescent, float reference, long timestamp) {
        // Each raw sample is copied into a new model object per callback, so the objects sent to
        // listeners are never reused.
        ChPOzOriData oriData = new ChPOzOriData();
        oriData.device = mDevice;
        oriData.temperature = temperature;
        oriData.fluorescent = fluorescent;
        oriData.reference = reference;
        oriData.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onPOzRawData(oriData);
    }

    @Override
    public void onReceivePOz(int channelId, float pOz, long timestamp) {
        ChPOzData data = new ChPOzData();
        data.device = mDevice;
        data.value = pOz;
        data.timestamp = timestamp;
        ChSdkManager.getInstance().getCallback().onPOzValue(data);
    }

    @Override
    public void willStartMonitor(int channelId) {
        // No-op
    }

}
