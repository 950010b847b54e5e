/*
 * Turns raw temperature, cache and battery packets from one device channel into SDK data objects,
 * using TempParserLib for the parsing and ChSdkManager's callback for delivery. Live packets go to
 * TempParserLib.analyseData, and the library reports each result through onReceiveTemperatureData,
 * which converts hundredths of a degree back to floats and forwards them. While a cache transfer
 * runs (waitHandleCache, then addCache, until onCacheEnd), live packets are held in mWaitArray
 * with their arrival times and replayed afterwards, so cached history is parsed before newer live
 * data. resetLastTempStatus and reStart seed the library's channel state, either from a saved
 * reading or from zeros.
 */
package com.melnovio.cherosdk.temp.processor;

import android.util.Pair;

import com.melnovio.cherosdk.ChBatteryData;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.temp.model.ChTempData;
import com.melnovio.cherosdk.temp.model.ChTempFlashData;
import com.melnovio.cherosdk.temp.model.ChTempStatus;
import com.melnovio.cherosdk.tool.CrLog;
import com.valrovio.tempparser.TempParserLib;
import com.valrovio.tempparser.TemperatureData;

import java.util.ArrayList;
import java.util.List;

public class ChTempProcessor implements TempParserLib.TemperatureCallback {
    /**
     * Key used for every TempParserLib call and callback registration on this instance.
     */
    private int mChannelId;
    /**
     * Attached to every battery and temperature object this processor emits.
     */
    private ChScanResult mDevice;

    /**
     * True from waitHandleCache until onCacheEnd; while set, addTempData buffers instead of
     * parsing.
     */
    private boolean mIsWaitCache = false;
    /**
     * Live packets paired with their arrival time in milliseconds, kept in arrival order for
     * replay in onCacheEnd.
     */
    private ArrayList<Pair<byte[],Long>> mWaitArray =  new ArrayList<>();

    /**
     * Registers this object as the callback for its channel, so results parsed for that channel
     * reach the callback methods below.
     */
    public ChTempProcessor(int id,ChScanResult device) {
        mChannelId = id;
        mDevice = device;
        TempParserLib.setCallback(mChannelId,this);
    }

    /**
     * Seeds the library's channel state with a saved reading so parsing resumes from it;
     * data.temps and data.status must be non-null, since both are dereferenced.
     */
    public void resetLastTempStatus(ChTempData data,final long time) {
        ChTempData lastTempInfo = data;
        CrLog.i("[SDK Manager] restore temp data:" + lastTempInfo.temp + " status:" + lastTempInfo.status);
        final TemperatureData temperatureData = new TemperatureData();
        // Degrees become integer hundredths, truncated by the cast: 36.5 gives 3650.
        temperatureData.algTemp = (int)(lastTempInfo.temp * 100);

        // A temps array shorter than three leaves the remaining sensor fields at their
        // TemperatureData defaults; an empty array sets none of them.
        if(lastTempInfo.temps.length > 0) {
            temperatureData.sensorTemp1 = (int)(lastTempInfo.temps[0]*100);
        }
        if(lastTempInfo.temps.length > 1) {
            temperatureData.sensorTemp2 = (int)(lastTempInfo.temps[1]*100);
        }
        if(lastTempInfo.temps.length > 2) {
            temperatureData.sensorTemp3 = (int)(lastTempInfo.temps[2]*100);
        }
        // The seed is flagged as an init value and not as cache data.
        temperatureData.isInit = 1;
        temperatureData.isCache = 0;
        // Uses the same 0, 1, 2 codes that onReceiveTemperatureData decodes; any other status
        // leaves the field at its default.
        switch(lastTempInfo.status) {
            case OUT_BODY_STATUS:
                temperatureData.status = 0;
                break;
            case OXTER_CLOSE_STATUS:
                temperatureData.status = 1;
                break;
            case OXTER_OPEN_STATUS:
                temperatureData.status = 2;
                break;
        }
        TempParserLib.reset(mChannelId,temperatureData);
    }

    /**
     * Resets the channel with all temperatures zero and status 0, the code decoded as
     * OUT_BODY_STATUS.
     */
    public void reStart() {
        CrLog.i("[SDK Manager] restart temp alg");

        final TemperatureData temperatureData = new TemperatureData();
        temperatureData.algTemp = 0;

        temperatureData.sensorTemp1 = 0;

        temperatureData.sensorTemp2 = 0;

        temperatureData.sensorTemp3 = 0;
        temperatureData.isInit = 1;
        temperatureData.isCache = 0;
        temperatureData.status = 0;
        TempParserLib.reset(mChannelId,temperatureData);
    }


    /**
     * Call before the cache transfer starts; clearing drops packets buffered by any earlier
     * unfinished wait.
     */
    public void waitHandleCache() {
        mIsWaitCache = true;
        mWaitArray.clear();
    }

    /**
     * The timestamp is taken on arrival, so buffered packets keep their real times when replayed
     * later.
     */
    public void addTempData(byte[] bytes) {
        if(mIsWaitCache) {
            mWaitArray.add(Pair.create(bytes,System.currentTimeMillis()));
        }else {
            TempParserLib.analyseData(mChannelId,bytes,bytes.length,System.currentTimeMillis());
        }
    }


    /**
     * Only the first byte is read, as the battery value; null or empty input sends nothing.
     */
    public void addBatteryData(byte[] bytes) {
        if(bytes != null && bytes.length > 0) {
            byte battery = bytes[0];
            ChBatteryData batteryData = new ChBatteryData();
            batteryData.battery = battery;
            batteryData.device = mDevice;
            ChSdkManager.getInstance().getCallback().onBatteryData(batteryData);
        }
    }

    public void addFlash(List<ChTempFlashData> datas,boolean isTranferFinish) {

    }

    /**
     * Cache packets are parsed straight away, even while live packets are being held back.
     */
    public void addCache(byte[] bytes) {
        TempParserLib.analyseCacheData(mChannelId,bytes,bytes.length,System.currentTimeMillis());
    }

    private void log(String msg) {
        CrLog.i(msg);
    }

    @Override
    public void willStartMonitor(int channel) {

    }

    @Override
    public void onReceiveTemperatureData(int channel, TemperatureData temperatureData,long time) {
        ChTempData tempData = new ChTempData();
        tempData.device = mDevice;
        tempData.time = time;
        // Divides by 100.0 to reverse the scaling in resetLastTempStatus: 3650 becomes 36.5.
        tempData.temp = (float)(temperatureData.algTemp/100.0);
        tempData.temps = new float[3];
        tempData.temps[0] = (float)(temperatureData.sensorTemp1/100.0);
        tempData.temps[1] = (float)(temperatureData.sensorTemp2/100.0);
        tempData.temps[2] = (float)(temperatureData.sensorTemp3/100.0);

        // A status outside 0 to 2 leaves tempData.status as ChTempData initialises it.
        switch (temperatureData.status) {
            case 0:
                tempData.status = ChTempStatus.OUT_BODY_STATUS;
                break;
            case 1:
                tempData.status = ChTempStatus.OXTER_CLOSE_STATUS;
                break;
            case 2:
                tempData.status = ChTempStatus.OXTER_OPEN_STATUS;
                break;
        }
        // Any positive value counts as set, so the library's 0 or 1 flags become booleans.
        tempData.isCache = temperatureData.isCache > 0;
        tempData.isResetTemp = temperatureData.isInit > 0;
        ChSdkManager.getInstance().getCallback().onTempData(tempData);
    }

    @Override
    public void onCacheStart(int channel) {

    }

    /**
     * Ends the buffering started by waitHandleCache and parses the held live packets in arrival
     * order.
     */
    @Override
    public void onCacheEnd(int channel) {
        // Cleared before the replay, so packets arriving from here on go straight to analyseData.
        mIsWaitCache = false;
        for(Pair<byte[],Long> pair : mWaitArray) {
            // Passes the stored arrival time, not the current time.
            TempParserLib.analyseData(mChannelId,pair.first,pair.first.length,pair.second);
        }
        mWaitArray.clear();
    }

    @Override
    public void didStopMonitor(int channel) {

    }
}
