/*
 * Collects frames of type 0x50 into a ComposeData with a fixed 4096 capacity, and on emitSamples
 * passes the decoded samples to onData. A first frame starts a new decoder, and every frame, that
 * one included, is appended to it. Frames seen while no decoder exists are logged and dropped. The
 * tail test and both finish hooks delegate to the current decoder and are skipped while none
 * exists.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.ComposeData;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.List;
import java.util.Map;

public class Protocol0x50Handler extends AbsProtocol {

    public static final String PROTOCOL_NAME = "Protocol_0x50";
    public static final String TYPE_CODE = "0x50";
    public static final int[] FRAME_TYPES = new int[]{0x50};

    public ComposeData decoder;

    public Protocol0x50Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public boolean isTimeValid(Long time) {
        // The argument is not read, so any time value, null included, is accepted.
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
        // Adds nothing to the inherited behaviour; it only delegates.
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
            // Capacity is fixed at 4096 rather than taken from the frame, so bytes 2 and 3 play no
            // part in sizing here.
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
        // Expects decoder to be set and its map to hold a List of SampleData under the key "data";
        // the cast is unchecked.
        Map<String, Object> output = decoder.toMap(includeCRC16);
        List<SampleData> dataList = (List<SampleData>) output.get("data");
        // The array is presized, so toArray fills it in place and onData receives exactly
        // dataList.size() entries.
        SampleData[] datas = new SampleData[dataList.size()];
        dataList.toArray(datas);
        onData(datas);
    }

    @Override
    public String getHexCode() {
        return TYPE_CODE;
    }

}
