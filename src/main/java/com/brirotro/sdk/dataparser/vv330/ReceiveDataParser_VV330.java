/*
 * Wraps two helpers built from the same master, device and listener. DeviceDataParser takes the
 * raw stream, samples fed through the event bus, and the settings for profile, algorithm,
 * auto-ack, retry policy and multiple. ProtocolDispatcher takes Bluetooth frames, resets and
 * battery parsing. The constructor registers the instance with the event bus, so onDataFeedEvent
 * starts getting events at once, and release undoes this and tears down both helpers.
 * DataFeedEvent and BaselineOpen only carry event data, and postBaselineOpen posts the latter.
 */
package com.brirotro.sdk.dataparser.vv330;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.DeviceDataParser;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.parser.DataParser;
import com.brirotro.sdk.protocol2.ProtocolDispatcher;

/**
 * A wrapper class for {@link DeviceDataParser} and {@link ProtocolDispatcher},
 * used for parsing the data stream returned by the device.
 */

public class ReceiveDataParser_VV330 implements DataParser {
    /**
     * Handles the byte stream, fed samples and most settings for the life of this instance.
     */
    public DeviceDataParser receiver;
    /**
     * Handles Bluetooth frames, reset and battery parsing, and is destroyed in release.
     */
    public ProtocolDispatcher parser;
    /**
     * The device this parser serves; onDataFeedEvent drops events for any other device by
     * comparing with equals.
     */
    public Device mocker;

    public ReceiveDataParser_VV330(EcgDeviceMaster master, Device device, DataReceiveListener listener){
        this.mocker = device;
        receiver = new DeviceDataParser(device, master, listener);
        parser = new ProtocolDispatcher(master, device, listener);
        // Registration comes after both helpers exist, so a posted event cannot reach a null
        // receiver; without a later release the bus keeps this instance subscribed.
        EventBusHelper.register(this);
    }

    /**
     * Carries one sample for one device, with fields set by the poster after construction; a null
     * device makes onDataFeedEvent throw at the equals call.
     */
    public static class DataFeedEvent{
        public Device device;
        public SampleData sampleData;
    }

    /**
     * Takes only this parser's device's samples, each wrapped in a one-element array, because
     * dispatch takes a batch.
     */
    @Subscribe
    public void onDataFeedEvent(DataFeedEvent event){
        if (!event.device.equals(mocker)) {
            return;
        }
        receiver.onData(new SampleData[]{event.sampleData});
        VitalLog.d("on data feed: "+ event.sampleData);
    }

    public void setProfile(Profile profile) {
        receiver.setProfile(profile);
    }

    public boolean isStarted() {
        return receiver.isReady();
    }

    public boolean parseData(byte[] data) {
        return  receiver.isControlFrame(data);
    }


    public void startReceive() {
        receiver.stop();
    }

    public void stopReceive() {
        receiver.resume();
    }

    public void setBaseline(Device device, boolean open) {
        receiver.start(device, open);
    }

    public void setAlgorithmEnabled(boolean open) {
        receiver.setUseAlgorithm(open);
    }

    /**
     * Releases the stream parser, then the dispatcher, then leaves the event bus, after which no
     * more fed samples arrive.
     */
    public void release() {
        receiver.release();
        parser.destroy();
        EventBusHelper.unregister(this);
    }

    public void setAutoAck(boolean auto) {
        receiver.setAutoAck(auto);
    }

    /**
     * Event posted through the EventBus when the baseline of a device is switched.
     */
    public static class BaselineOpen {
        public boolean baselineOpen;
        public Device device;

        public BaselineOpen(Device device, boolean baselineOpen) {
            this.baselineOpen = baselineOpen;
            this.device = device;
        }
    }

    /**
     * receive the data stream returned by vv330
     */
    @Override
    public void receiveData(byte[] data) {
        receiver.receiveData(data);
    }

    /**
     * Static, so it needs no parser instance; it posts to the default bus, which delivers to each
     * registered BaselineOpen subscriber.
     */
    public static void postBaselineOpen(Device device, boolean open) {
        EventBusHelper.getDefault().post(new BaselineOpen(device, open));
    }

    /**
     * Configure packet loss check
     */
    public void configureErrorCheck(long errorCount, long gapTime, long delay) {
        // The three values pass straight through in the same order with no checks here.
        receiver.setRetryPolicy(errorCount, gapTime, delay);
    }

    @Override
    public void setMultiple(int multiple) {
        receiver.setMultiple(multiple);
    }

    @Override
    public void handleBtValues(byte[] ubytes) {
        parser.handleBtFrame(ubytes);
    }

    @Override
    public void reset() {
        parser.reset();
    }

    @Override
    public BatteryInfo parseBatteryInfo(byte status, byte battery, byte[] usbBatteryArray) {
        return parser.parseBatteryInfo(status, battery, usbBatteryArray);
    }
}
