/*
 * Collects frames of type 0x53 into a ComposeData with a fixed 4096 capacity and registers a
 * SensorStatusParser under DataKeys.TEMPERATURE_AND_STEPS. A first frame starts a new decoder, and
 * every frame, that one included, is appended. Frames arriving while no decoder exists are logged
 * and dropped. Tail detection and both finish hooks go through the current decoder and are skipped
 * without one. emitSamples turns the decoder's "data" list into an array for onData, and every
 * time value is accepted.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.ComposeData;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.parser.SensorStatusParser;

import java.util.List;
import java.util.Map;

public class Protocol0x53Handler extends AbsProtocol {

    public static final String PROTOCOL_NAME = "Protocol_0x53";
    public static final String TYPE_CODE = "0x53";
    public static final int[] FRAME_TYPES = new int[]{0x53};

    public ComposeData decoder;

    public Protocol0x53Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        // Base parsers are registered first, then the TEMPERATURE_AND_STEPS key is added.
        super.registerParsers(manager);
        manager.register(DataKeys.TEMPERATURE_AND_STEPS, new SensorStatusParser());
    }

    @Override
    public boolean isTimeValid(Long time) {
        return true;
    }

    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return decoder!=null && decoder.isLastFrame(frame);
    }

    @Override
    public void onFrameSetFinished() {
        if (decoder!=null) {
            decoder.parse(this);
        }
    }

    @Override
    public void clearAckHandler() {
        super.clearAckHandler();
    }

    @Override
    public boolean needsCrcCompat() {
        return decoder.hasTrailingByte();
    }

    @Override
    public void onParseFinished() {
        if (decoder!=null) {
            decoder.parsePayload(this);
        }
    }

    @Override
    public void parseFrame(byte[] frame) {
        byte frameCode = frame[1];
        // First Frame
        if (isFirstFrame(frame)) {
            decoder = new ComposeData(device, this);
            // The size is fixed at 4096, so the frame header length is not used to size the
            // buffers.
            decoder.initBuffers(4096,frame.length,2);
        }
        if (decoder != null) {
            decoder.appendFrame(frame);
        } else {
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(frame));
        }
    }

    @Override
    public void emitSamples(boolean includeCRC16, Map<String, byte[]> extra) {
        // Requires decoder to be set and its map to hold a List of SampleData under "data"; the
        // cast is unchecked.
        Map<String, Object> output = decoder.toMap(includeCRC16);
        List<SampleData> dataList = (List<SampleData>) output.get("data");
        // A presized array lets toArray copy the list in place, giving onData one entry per
        // sample.
        SampleData[] datas = new SampleData[dataList.size()];
        dataList.toArray(datas);
        onData(datas);
    }

    @Override
    public String getHexCode() {
        return TYPE_CODE;
    }

}
