/*
 * Runs a short command exchange on the temperature parameter characteristic for devices of two
 * scan subtypes. It reads a ten-byte system info block and, unless that block's byte at index 1 is
 * zero, handshakes, writes the block back with that byte cleared, and sends a reset command.
 * startConfigParam sends the first query and receiveResponse advances on each reply. Failure, or
 * 15 s without a reply, ends the run and disconnects the device. stopByDisconnect drops a running
 * job without disconnecting.
 */
package com.melnovio.cherosdk.temp.processor;

import android.os.Handler;
import android.os.Message;

import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.temp.ChTempDeviceController;
import com.melnovio.cherosdk.tool.CrLog;

import java.lang.ref.WeakReference;

/**
 * @Description：体温计特定参数配置流程处理器
 */
public class ChTempParamProcessor {

    private static final int HANDLE_MESSAGE_CHECK_TIMEOUT = 0;

    private static final int PROCESSOR_TIMEOUT = 15 * 1000;

    private static final int PROCESSOR_STATE_IDLE = 0;

    private static final int PROCESSOR_STATE_RUNNING = 1;

    private static final int PROCESSOR_STATE_FINISH = 2;

    private static final int CONFIG_COMMAND_SHAKE_HANDS = 0xA0;

    private static final int CONFIG_COMMAND_SYS_INFO = 0xAA;

    private static final int CONFIG_COMMAND_WRITE_SYS = 0xA4;

    private static final int CONFIG_COMMAND_RESET = 0xA6;

    private GattListener mListener;

    private ChDeviceController mDevice;

    /**
     * Starts at the default 0, which is IDLE; only RUNNING accepts responses.
     */
    private int mState;

    /**
     * The ten bytes after the command byte of the system info reply, reused as the payload of the
     * write command.
     */
    private byte[] mSysInfo;

    private TimeoutHandler mTimeoutHandler;

    /**
     * Time of the start or of the last response, used by checkTimeout.
     */
    private long mUpdateTime;

    private void sendData(byte[] value) {
        boolean result = mListener.writeCmd(ChTempDeviceController.HT_SERVICE_UUID, ChTempDeviceController.UUID_TEMP_PARAM_CHARACTERISTIC, value);
        CrLog.e("[SDK Manager] param processor sendData :" + value + " result:" + result);
    }

    public ChTempParamProcessor(GattListener listener, ChDeviceController device) {
        this.mListener = listener;
        this.mDevice = device;
        mTimeoutHandler = new TimeoutHandler(this);
    }

    /**
     * Only scan subtypes 0x02 and 0xfc are configured; for others the method returns without
     * arming the timer or sending anything.
     */
    public synchronized void startConfigParam() {
        if (mDevice.getScanResult().subType != 0x02 && mDevice.getScanResult().subType != 0xfc) {
            return;
        }
        CrLog.i("[SDK Manager] start config temp patch param");
        mTimeoutHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_CHECK_TIMEOUT, PROCESSOR_TIMEOUT);
        mUpdateTime = System.currentTimeMillis();
        mState = PROCESSOR_STATE_RUNNING;
        sendData(new byte[]{(byte) CONFIG_COMMAND_SYS_INFO, 0});
    }

    /**
     * Returns to IDLE without disconnecting or reporting, and cancels the pending check.
     */
    public synchronized void stopByDisconnect() {
        if (mState != PROCESSOR_STATE_RUNNING) {
            return;
        }
        mState = PROCESSOR_STATE_IDLE;
        mTimeoutHandler.removeMessages(HANDLE_MESSAGE_CHECK_TIMEOUT);
    }

    /**
     * Each reply starts with the command byte it answers. Replies too short for their case are
     * ignored and leave the run waiting for the timeout.
     */
    public void receiveResponse(byte[] value) {
        if (mState != PROCESSOR_STATE_RUNNING) {
            return;
        }
        if (value == null || value.length < 1) {
            return;
        }
        mUpdateTime = System.currentTimeMillis();
        byte command = value[0];
        switch (command & 0xff) {
            case CONFIG_COMMAND_SYS_INFO:
                if (value.length < 11) {
                    break;
                }
                // value[2] also lands in mSysInfo[1], the byte the write step clears.
                mSysInfo = new byte[10];
                System.arraycopy(value, 1, mSysInfo, 0, mSysInfo.length);
                int broadcast = value[2] & 0xff;
                // Zero means the device is already set up, as the log says, so the run ends
                // successfully; otherwise a handshake is sent first.
                if (broadcast == 0) {
                    CrLog.i("[SDK Manager] current temp patch already switch on broadcast forever");
                    configFinish(true);
                } else {
                    sendData(new byte[]{(byte) CONFIG_COMMAND_SHAKE_HANDS, 0, 0, 0, 0});
                }
                break;
            case CONFIG_COMMAND_SHAKE_HANDS:
                if (value.length < 2) {
                    break;
                }
                int shakehands = value[1] & 0xff;
                CrLog.i("[SDK Manager]receive shake hands reponse. result:" + shakehands);
                // A handshake result of 1 sends A4, then 4, then the ten info bytes with index 1
                // cleared, 12 bytes in all; any other result, or no stored info, fails the run.
                if (shakehands == 1 && mSysInfo != null) {
                    mSysInfo[1] = 0;
                    byte[] frame = new byte[2 + mSysInfo.length];
                    frame[0] = (byte) CONFIG_COMMAND_WRITE_SYS;
                    frame[1] = 4;
                    System.arraycopy(mSysInfo, 0, frame, 2, mSysInfo.length);
                    sendData(frame);
                } else {
                    configFinish(false);
                }
                break;
            case CONFIG_COMMAND_WRITE_SYS:
                if (value.length < 3) {
                    break;
                }
                int result = value[1];
                // A reply whose second byte is not 4 is ignored, and the run keeps waiting.
                if (result != 4) {
                    return;
                }
                int broadcastEnable = value[2];
                CrLog.i("[SDK Manager] receive config broadcast response. result:" + broadcastEnable);
                // Only a third byte of 3 counts as success: the reset command is sent and the run
                // finishes; any other value fails it.
                if (broadcastEnable != 3) {
                    configFinish(false);
                } else {
                    sendData(new byte[]{(byte) CONFIG_COMMAND_RESET, 0});
                    configFinish(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends a running job once. Success leaves the connection up; failure disconnects through
     * disConnect(false).
     */
    private synchronized void configFinish(boolean result) {
        if (mState != PROCESSOR_STATE_RUNNING) {
            return;
        }
        CrLog.i("[SDK Manager] config param result:" + result);
        mState = PROCESSOR_STATE_FINISH;
        mTimeoutHandler.removeMessages(HANDLE_MESSAGE_CHECK_TIMEOUT);
        if (!result) {
            mDevice.disConnect(false);
        }
    }

    /**
     * While running, more than 15 s without a response disconnects the device directly rather than
     * through configFinish; otherwise the check re-arms for another 15 s, so a stall is caught 15
     * to 30 s after the last response.
     */
    private synchronized void checkTimeout() {
        if (System.currentTimeMillis() > mUpdateTime + PROCESSOR_TIMEOUT) {
            if (mState != PROCESSOR_STATE_RUNNING) {
                return;
            }
            CrLog.e("[SDK Manager] processor param config timeout, disconnect device and retry.");
            mState = PROCESSOR_STATE_FINISH;
            mDevice.disConnect(false);
        } else {
            mTimeoutHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_CHECK_TIMEOUT, PROCESSOR_TIMEOUT);
        }
    }

    /**
     * Weak reference, so queued checks do not keep the processor reachable.
     */
    private static class TimeoutHandler extends Handler {

        private WeakReference<ChTempParamProcessor> mWeakProcessor;

        public TimeoutHandler(ChTempParamProcessor processor) {
            mWeakProcessor = new WeakReference<>(processor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChTempParamProcessor processor = mWeakProcessor.get();
            if (processor == null) {
                return;
            }
            switch (msg.what) {
                case HANDLE_MESSAGE_CHECK_TIMEOUT:
                    processor.checkTimeout();
                    break;
            }
        }
    }
}
