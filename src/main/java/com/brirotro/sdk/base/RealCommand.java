package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.device2.EcgGattProfile;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.Map;
import java.util.UUID;

/**
 * One command to a patch. execute() writes the request frame to the patch's write
 * characteristic; the reply arrives through parseResponse. The command ends exactly once, by
 * onComplete, onError or onCancel; the result goes to the callback on the main thread and the
 * dispatcher is told so it can run the next command.
 *
 * <p>Frames: {@code FF FE <opcode> <arguments...> <sum high> <sum low>}. The last two bytes are
 * the 16-bit sum of all bytes before them (see initCheckSum). A write command is acknowledged by
 * {@code FF FE 0A <opcode> <status> <sum high> <sum low>}.
 */
public abstract class RealCommand {

    public static final String TAG = "RealCommand";

    /**
     * No reply within the request's timeout, after all retries; the connect chain reads it as an
     * unsupported command.
     */
    public static final int ERROR_TIMEOUT = 4026;
    /**
     * Sent by onDataParseError when a reply is not the expected one.
     */
    public static final int ERROR_DATA_PARSE = 4017;
    /**
     * Sent when isParameterOK or isTypeParameterOK rejects the params.
     */
    public static final int ERROR_PARAMETER = 5000;

    /**
     * The dispatcher runs a later constant first.
     */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    public static class CommandError {
        public int code;
        public String message;
    }

    /**
     * Hands each callback event on to the registered callbacks on the main thread.
     */
    public static class Poster extends AbsPoster<Callback> implements Callback {

        @Override
        public void onStart() {
            for (final Callback callback : callbackList) {
                handler.post(callback::onStart);
            }
        }

        @Override
        public void onCancel() {
            for (final Callback callback : callbackList) {
                handler.post(callback::onCancel);
            }
        }

        @Override
        public void onComplete(final Map<String, Object> data) {
            for (final Callback callback : callbackList) {
                // Every callback gets the same data map.
                handler.post(() -> callback.onComplete(data));
            }
        }

        @Override
        public void onError(final int code, final String msg) {
            for (final Callback callback : callbackList) {
                handler.post(() -> callback.onError(code, msg));
            }
        }
    }

    public static class CallbackPoster extends Poster {
    }

    public Device device;
    public CommandRequest request;
    public Map<String, Object> params;
    public Priority priority = Priority.NORMAL;
    public Poster poster = new Poster();
    public CommandDispatcher dispatcher;
    /**
     * Main-looper handler, so timeoutTask runs on the main thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public int retriesLeft;
    /**
     * Read without a lock in several places; only end() sets it, under its lock.
     */
    public volatile boolean finished;

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A reply may have ended the command after this task was posted.
            if (finished) {
                return;
            }
            if (retriesLeft > 0) {
                // E.g. a retry count of 2 means the first write plus two resends, so three
                // timeouts pass before ERROR_TIMEOUT.
                retriesLeft--;
                VitalLog.w(TAG, RealCommand.this + ": no reply, retry");
                // This restarts the timeout itself.
                doWriteCharacter();
                return;
            }
            onError(ERROR_TIMEOUT, "command timeout: " + getTypeName());
        }
    };

    public RealCommand(Device device, CommandRequest request, Callback callback) {
        this.device = device;
        this.request = request;
        this.params = request.getParams();
        // A negative retry count means no retries.
        this.retriesLeft = Math.max(request.getRetryCount(), 0);
        // A null callback is allowed; registerCallback can add one later.
        if (callback != null) {
            poster.registerCallback(callback);
        }
    }

    public abstract byte[] getRequestData();

    public abstract int getType();

    public void onResponse(byte[] data) {
    }

    public boolean isParameterOK() {
        return true;
    }

    /**
     * On a mismatch it ends the command itself; a null value always fails, since isInstance(null)
     * is false.
     */
    public final boolean isTypeParameterOK(Class<?> type, Object value, String key) {
        if (!type.isInstance(value)) {
            onError(ERROR_PARAMETER, key + " must be a " + type.getSimpleName() + ", input " + key + " = " + value);
            return false;
        }
        return true;
    }

    public void execute() {
        // A command that ended before it ran is never sent.
        if (finished) {
            return;
        }
        // Callbacks see onStart even when the parameters then fail.
        onStart();
        if (!isParameterOK()) {
            onError(ERROR_PARAMETER, "parameter error, params = " + params);
            return;
        }
        doWriteCharacter();
    }

    public void doWriteCharacter() {
        doWriteCharacter(EcgGattProfile.SERVICE_UUID, EcgGattProfile.WRITE_UUID);
    }

    /**
     * Writes the request frame and waits, up to the request's timeout, for the reply.
     */
    public void doWriteCharacter(UUID service, UUID character) {
        if (finished) {
            return;
        }
        // The frame is built again for every send and resend.
        final byte[] data = getRequestData();
        // Started before the write, so a write that never completes still times out.
        startTimeout();
        BleController.getInstance().writeCharacter(device.getId(), service, character, data,
                new CharacterWrite.CharacterWriteListener() {
                    @Override
                    public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte[] reqData) {
                        onCharacterWriteComplete(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        RealCommand.this.onError(code, msg);
                    }
                }, request.isLoggable());
    }

    /**
     * (Re)starts the wait for the reply; when it runs out the request is sent again while retries
     * are left, then the command fails with ERROR_TIMEOUT.
     */
    public void startTimeout() {
        // Removing first keeps at most one timeout pending.
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, request.getTimeout());
    }

    public void onCharacterWriteComplete(byte[] value) {
    }

    /**
     * Called with every frame that arrives while this command is the current one.
     */
    public void parseResponse(byte[] data) {
        if (finished) {
            return;
        }
        onResponse(data);
    }

    public void onDataParseError(byte[] data) {
        onError(ERROR_DATA_PARSE, "data parse error: " + ByteUtils.byteToString(data));
    }

    public void onStart() {
        poster.onStart();
    }

    public void onComplete() {
        // Callbacks then get null data.
        onComplete(null);
    }

    public void onComplete(Map<String, Object> data) {
        // Only the first of onComplete, onError and onCancel gets past end(); later calls do
        // nothing.
        if (!end()) {
            return;
        }
        poster.onComplete(data);
        finishDispatch();
    }

    public void onError(int code, String message) {
        if (!end()) {
            return;
        }
        if (request.isLoggable()) {
            VitalLog.w(TAG, this + ": onError(code = " + code + ", msg = " + message + ")");
        }
        poster.onError(code, message);
        finishDispatch();
    }

    /**
     * Cancelled by the dispatcher, which moves on by itself.
     */
    public void onCancel() {
        if (!end()) {
            return;
        }
        poster.onCancel();
    }

    /**
     * Synchronized so a reply and a timeout on different threads cannot both end the command.
     */
    private synchronized boolean end() {
        if (finished) {
            return false;
        }
        finished = true;
        timeoutHandler.removeCallbacks(timeoutTask);
        return true;
    }

    private void finishDispatch() {
        // With no dispatcher the command ran on its own and there is nobody to tell.
        if (dispatcher != null) {
            dispatcher.finish(this);
        }
    }

    public void registerCallback(Callback callback) {
        poster.registerCallback(callback);
    }

    public void setDispatcher(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The connection of this command's ECG patch. */
    public EcgDeviceMaster getEcgDeviceMaster() {
        // Throws ClassCastException if this device's handler is not an EcgDeviceMaster.
        return (EcgDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    public Device getDevice() {
        return device;
    }

    public CommandRequest getRequest() {
        return request;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getTypeName() {
        return CommandAllType.getTypeName(getType());
    }

    /**
     * Fills the last two slots with the 16-bit sum of every slot before them (each taken as one
     * byte), high byte first. E.g. {FF, FE, 0B, _, _} gets 02 08.
     */
    public static void initCheckSum(int[] frame) {
        int sum = 0;
        // The frame needs at least two slots. Past 257 bytes of FF the sum can exceed 16 bits, and
        // only its low 16 bits are kept.
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (sum >> 8) & 0xFF;
        frame[frame.length - 1] = sum & 0xFF;
    }

    public static boolean isOver_V2_2_0(Device device) {
        // True for 2.2.0 itself.
        return VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.2.0") >= 0;
    }

    public static boolean isUnder_V2_0_0(Device device) {
        return VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.0.0") < 0;
    }

    @Override
    public String toString() {
        return "RealCommand{type=" + getTypeName() + "(" + getType() + "), device=" + (device == null ? null : device.getId()) + "}";
    }
}
