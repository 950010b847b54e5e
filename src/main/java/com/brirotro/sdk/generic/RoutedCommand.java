package com.brirotro.sdk.generic;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The common patch requests that need no command of their own, told apart by the request type:
 * <pre>
 * type                      request                    reply
 * 1009 startSampling        FF FE 20                   ack 0A 20
 * 1010 stopSampling         FF FE 21                   ack 0A 21
 * 1011 shutdown             FF FE 22                   ack 0A 22
 * 1017 checkPatchStatus     FF FE 23                   FF FE 23 charge level volt(2) flags ecgHz(2) accHz multiple
 * 1001 checkFlashDataStatus FF FE 24                   FF FE 24 number(4)
 * 1006 setPatchClock        FF FE 32 seconds(4)        FF FE 32 seconds(4) millis(2), as the clock read
 * </pre>
 * Multi-byte values are high byte first; every frame ends with the checksum. Status flags, bit 0
 * first: lead on, sampling, RTS channel, RTS data to flash, RTS data sent, flash channel,
 * baseline algorithm. Any other type is answered with 4024 (unsupported).
 */
public class RoutedCommand extends BaseCommand {

    public static final String TIME_KEY = "time";

    public RoutedCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    /**
     * -1 marks a type with no frame. doWriteCharacter turns it into error 4024 before anything is
     * written.
     */
    public int getOpcode() {
        switch (getType()) {
            case CommandType.startSampling:
                return 0x20;
            case CommandType.stopSampling:
                return 0x21;
            case CommandType.shutdown:
                return 0x22;
            case CommandType.checkPatchStatus:
                return 0x23;
            case CommandType.checkFlashDataStatus:
                return 0x24;
            case CommandType.setPatchClock:
                return 0x32;
            default:
                return -1;
        }
    }

    @Override
    public void doWriteCharacter() {
        // Checked at write time rather than at creation, which lets the factory always return a
        // command.
        if (getOpcode() < 0) {
            onError(4024, "unsupported command: " + request.getTypeName() + "(" + getType() + ")");
            return;
        }
        super.doWriteCharacter();
    }

    @Override
    public boolean isParameterOK() {
        // Only setPatchClock takes a parameter: the time in milliseconds, as a Long.
        if (getType() == CommandType.setPatchClock) {
            return isTypeParameterOK(Long.class, params.get(TIME_KEY), TIME_KEY);
        }
        return true;
    }

    @Override
    public byte[] getRequestData() {
        if (getType() == CommandType.setPatchClock) {
            // Whole seconds, sent as four bytes, high first; each argument's low 8 bits are the
            // byte. E.g. 90500 ms gives 90 s, bytes 00 00 00 5A, and the 500 ms are dropped.
            long seconds = (Long) params.get(TIME_KEY) / 1000;
            return buildFrame(0x32, (int) (seconds >> 24), (int) (seconds >> 16), (int) (seconds >> 8), (int) seconds);
        }
        return buildFrame(getOpcode());
    }

    @Override
    public void onResponse(byte[] data) {
        int opcode = getOpcode();
        switch (getType()) {
            case CommandType.checkPatchStatus:
                // parsePatchStatus reads up to data[11], so this length check must pass before it
                // is called.
                if (isReply(data, opcode, 14)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", parsePatchStatus(device, data));
                    onComplete(map);
                    return;
                }
                break;
            case CommandType.checkFlashDataStatus:
                if (isReply(data, opcode, 9)) {
                    Map<String, Object> map = new HashMap<>();
                    // The 4-byte count is unsigned. The mask keeps counts of 2^31 and up positive,
                    // e.g. FF FF FF FF gives 4294967295.
                    map.put("number", (long) ByteUtils.byte2UnsignedInt(data[3], data[4], data[5], data[6]) & 0xFFFFFFFFL);
                    onComplete(map);
                    return;
                }
                break;
            case CommandType.setPatchClock:
                if (isReply(data, opcode, 11)) {
                    long time = ByteUtils.byte2UnsignedInt(data[3], data[4], data[5], data[6]) & 0xFFFFFFFFL;
                    long millis = ByteUtils.byte2UnsignedInt(data[7], data[8]);
                    Map<String, Object> map = new HashMap<>();
                    // Seconds and millis become one time in ms, e.g. 90 s and 250 ms give 90250.
                    map.put(TIME_KEY, time * 1000 + millis);
                    onComplete(map);
                    return;
                }
                break;
            default:
                // Every other known type expects only the bare ack.
                if (isAck(data, opcode)) {
                    onComplete();
                    return;
                }
                break;
        }
        // Reached by any frame that does not have the expected shape for the type.
        onDataParseError(data);
    }

    /**
     * Reads bytes 3 to 11 by index, so data must have at least 12 bytes.
     */
    public static PatchStatusInfo parsePatchStatus(Device device, byte[] data) {
        PatchStatusInfo info = new PatchStatusInfo();
        // No third voltage byte is passed, so the status battery's temperature stays null.
        info.batteryInfo = new BatteryInfo(device, data[3], data[4], new byte[]{data[5], data[6]});
        int flags = data[7] & 0xFF;
        info.leadOn = (flags & 0x01) != 0;
        info.sampling = (flags & 0x02) != 0;
        info.RTSChannelEnable = (flags & 0x04) != 0;
        info.RTSDataSaveToFlash = (flags & 0x08) != 0;
        info.RTSDataSend = (flags & 0x10) != 0;
        info.flashChannelEnable = (flags & 0x20) != 0;
        info.baseLineAlgoOpen = (flags & 0x40) != 0;
        // Two bytes, high first, e.g. 01 F4 gives 500 Hz.
        info.ecgSampleFrequency = ByteUtils.byte2UnsignedInt(data[8], data[9]);
        info.accSampleFrequency = data[10] & 0xFF;
        // A reported 0 becomes 1, so the multiple is at least 1. Other values are 1..255 as sent.
        info.samplingMultiple = Math.max(data[11] & 0xFF, 1);
        return info;
    }

    @Override
    public int getType() {
        // The type is the request's, which lets this one class serve every routed request.
        return request.getType();
    }
}
