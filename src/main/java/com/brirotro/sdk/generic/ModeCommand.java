package com.brirotro.sdk.generic;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.CommandFactory2;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Answers the patch's data frames (sendDataAck): FF FE 36 operate subN isFlash window, where
 * operate 0 acknowledges and 1 asks for the frames again, subN is the sub-frame (0xFF for the
 * whole set), isFlash tells flash data from real-time data and window is how many frame sets the
 * patch may send before the next acknowledgement. The patch answers ack 0A 36.
 */
public class ModeCommand extends BaseCommand {

    public static final int OPCODE = 0x36;

    public ModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
        priority = Priority.HIGH;
    }

    @Override
    public boolean isParameterOK() {
        // Only operate and subN are required. isFlash and the window (MODE_KEY) may be missing,
        // and intParam then sends 0 for them.
        return isTypeParameterOK(Integer.class, params.get(CommandFactory2.OPERATE_KEY), CommandFactory2.OPERATE_KEY)
                && isTypeParameterOK(Integer.class, params.get(CommandFactory2.SUB_N_KEY), CommandFactory2.SUB_N_KEY);
    }

    /**
     * A missing value or one of another type becomes 0, so a Long or a String is sent as 0 rather
     * than refused.
     */
    public int intParam(String key) {
        Object value = params.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Override
    public byte[] getRequestData() {
        // The argument order is the frame's byte order after the opcode; MODE_KEY carries the
        // window.
        return buildFrame(OPCODE, intParam(CommandFactory2.OPERATE_KEY), intParam(CommandFactory2.SUB_N_KEY),
                intParam(CommandFactory2.IS_FLASH_KEY), intParam(CommandFactory2.MODE_KEY));
    }

    @Override
    public void onResponse(byte[] data) {
        // Any reply other than ack 0A 36 counts as a parse error.
        if (isAck(data, OPCODE)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.sendDataAck;
    }
}
