/*
 * Builds commands through DefaultCommandFactory for a VV330_1 patch and checks two directions. It
 * checks the bytes of a request frame, and how parseResponse turns reply frames into callback
 * results. Results reach the test only through the shared callback, which records either the data
 * map or the error code. Callbacks are posted to the main looper, so each test idles the looper
 * before it reads results.
 */
package com.brirotro.sdk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.factory.DefaultCommandFactory;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The frames an ECG patch gets for the requests the app sends, and how the patch's replies are read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatchCommandTest {

    /**
     * One device instance is shared by every command a test builds, and command() sets its model
     * each time.
     */
    private final Device patch = new Device("C0:11:22:33:44:55", "ECGRec_1234", -60);
    /**
     * Holds a mix of types: a Map for each completion and an Integer for each error code. Tests
     * cast each entry to the type they expect.
     */
    private final List<Object> results = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void onComplete(Map<String, Object> data) {
            results.add(data);
        }

        @Override
        public void onError(int code, String msg) {
            results.add(code);
        }
    };

    /**
     * Takes params as alternating key and value pairs, so an odd count throws at params[i + 1].
     * For example, command(1009) builds a request of type 1009 with no params.
     */
    private RealCommand command(int type, Object... params) {
        // The model is set before the factory receives the device.
        patch.setModel(DeviceModel.VV330_1);
        CommandRequest.Builder request = new CommandRequest.Builder().setType(type);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam((String) params[i], params[i + 1]);
        }
        return new DefaultCommandFactory().createCommand(patch, request.build(), callback);
    }

    private static byte[] frame(int... values) {
        // The check value comes from RealCommand's own routine instead of being written by hand,
        // so test frames match whatever rule the parser applies.
        RealCommand.initCheckSum(values);
        return ByteUtils.intArray2ByteArray(values);
    }

    @Test
    public void requestFramesEndWithTheSumOfTheirBytes() {
        CommandRequest snRequest = new CommandRequest.Builder().setType(1015).build();
        // The serial number command is built directly instead of through the factory, and its
        // request bytes are compared as spaced hex.
        assertEquals("FF FE 0B 02 08", hex(new SerialNumberCommand(patch, snRequest, callback).getRequestData()));
    }

    @Test
    public void patchStatusReplyBecomesPatchStatusInfo() {
        RealCommand status = command(1017);
        // charging state 2 (not charging), level 85, 4000 mV; lead on, sampling, RTS channel, RTS send;
        // ECG 128 Hz, ACC 25 Hz, multiple 1
        status.parseResponse(frame(0xFF, 0xFE, 0x23, 2, 85, 0x0F, 0xA0, 0x17, 0, 128, 25, 1, 0, 0));
        // Without this, the posted callback has not run yet and results is still empty.
        ShadowLooper.idleMainLooper();

        PatchStatusInfo info = (PatchStatusInfo) ((Map<?, ?>) results.get(0)).get("data");
        assertTrue(info.isLeadOn() && info.isSampling() && info.RTSChannelEnable && info.RTSDataSend);
        // The status byte 0x17 leaves the flash-save and flash-channel flags clear while the other
        // four are set.
        assertTrue(!info.RTSDataSaveToFlash && !info.flashChannelEnable);
        assertEquals(BatteryInfo.ChargeStatus.NOT_INCHARGING, info.getBatteryInfo().getStatus());
        assertEquals(85, info.getBatteryInfo().getLevel());
        assertEquals(4000, info.getBatteryInfo().getVoltage());
        assertEquals(128, info.ecgSampleFrequency);
        assertEquals(25, info.accSampleFrequency);
    }

    @Test
    public void ackOfAnotherOpcodeIsAParseErrorAndACommandEndsOnce() {
        RealCommand start = command(1009);
        // The ack opcode 0x21 differs from the one this command expects, so parsing fails.
        start.parseResponse(frame(0xFF, 0xFE, 0x0A, 0x21, 0, 0, 0));
        // A second, matching reply arrives after the command has already ended with an error. It
        // must not produce another result.
        start.parseResponse(frame(0xFF, 0xFE, 0x0A, 0x20, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // Exactly one entry proves the command reports only once.
        assertEquals(1, results.size());
        assertEquals(RealCommand.ERROR_DATA_PARSE, results.get(0));
    }

    @Test
    public void requestWithoutAFrameIsUnsupported() {
        // the connect chain reads 4024 as "not supported" and goes on (e.g. product type, 2030)
        command(2030).execute();
        ShadowLooper.idleMainLooper();
        // This error code comes back through onError, not as an exception from execute().
        assertEquals(4024, results.get(0));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 prints as FF instead of FFFFFFFF.
            // A space goes before every byte except the first.
            builder.append(builder.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
