/*
 * Sends the test-mode command with opcode 0x57. Unlike the other commands here, doWriteCharacter
 * gates only on firmware 2.3.0.0003 or later, and otherwise reports error 4024 with the params as
 * JSON. On the 7-byte ack FF FE 0A 57, onResponse posts a DeviceEvent for the device on the event
 * bus, then calls onComplete.
 */
package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.utils.GSON;

import java.util.UUID;

public class TestModeCommand extends RealCommand {

    public static final String TEST_MODE_KEY = "testMode";
    public static final String BEGIN_TIME_KEY = "beginTime";

    public TestModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (VersionUtils.compareVersion(fwVersion, "2.3.0.0003") < 0) {
            onError(4024,
                "unsupported command, params = " + GSON.toJson(params) + ", fwVersion = " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null &&
            data.length == 7 &&
            (data[0] & 0xFF) == 0xff &&
            (data[1] & 0xFF) == 0xfe &&
            (data[2] & 0xFF) == 0x0a &&
            (data[3] & 0xFF) == 0x57) {
            EventBusHelper.getDefault().post(new DeviceEvent(device));
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public byte[] getRequestData() {
        // Ten slots with index 3 set to 2. Slots 4 onward hold the zero Java gives new arrays,
        // unless initCheckSum writes there.
        int[] array = new int[10];
        array[0] = 0xFF;
        array[1] = 0xFE;
        array[2] = 0x57;
        array[3] = 2;
        initCheckSum(array);
        return ByteUtils.intArray2ByteArray(array);
    }

    @Override
    public int getType() {
        return 2033;
    }

    /**
     * Event payload carrying the device whose ack was received, so bus subscribers can tell which
     * device acknowledged the command.
     */
    public static class DeviceEvent {
        public Device device;

        public DeviceEvent(Device device) {
            this.device = device;
        }
    }

}
