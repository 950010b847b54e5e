/*
 * Binds opcode 0x6b to the inherited frame-type-17 parsing and relaxes its time check by firmware
 * version. Devices that ReadHelper.isOldAck flags always use the parent's time rule. Other devices
 * use the parent rule only when their firmware is not above a fixed version.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.parser2.FrameType17Parser;

public class Ack0x6bCommand extends FrameType17Parser {

    public Ack0x6bCommand(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleCallback) {
        super(device, ackHandler, sampleCallback);
    }

    public static final String opcodeHex = "0x6b";
    public static final int[] opcodes = new int[]{0x6b};

    @Override
    public boolean isTimeValid(Long time) {
        if (ReadHelper.isOldAck(device)) {
            return super.isTimeValid(time);
        }
        String version = DeviceInfoUtils.getFwVersion(device);
        // A positive compareVersion result accepts every time value without checking it. Zero or a
        // negative result falls through to the parent rule.
        if (VersionUtils.compareVersion(version, "1.2.1.0023") > 0) {
            return true;
        }
        return super.isTimeValid(time);
    }

    @Override
    public String getHexCode() {
        return opcodeHex;
    }

    @Override
    public int[] getCodes() {
        return opcodes;
    }

}
