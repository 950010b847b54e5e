/*
 * Connection handler for an oximeter that talks through queued commands. Connecting runs in order:
 * register the connect callback, enable notifications, read device info, then report ready and
 * post pollTask on mainHandler. Each poll sends one real-time waveform command and, on success or
 * failure, reschedules itself after an interval taken from the device's extras, so the loop ends
 * by itself once isDeviceReady() turns false. Every command goes through commandDispatcher, and
 * notified bytes are parsed by whichever command the dispatcher is currently running.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.CommandDispatcher;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.command.checkmeo2.CheckmeO2Constants;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.model.Device;

import java.util.Map;
import java.util.UUID;

/**
 * Drives a Checkme O2 oximeter: after connect it switches on notifications and reads the device
 * info, then reports the device ready and polls the real-time values (SpO2, pulse rate,
 * waveform) for as long as it stays ready. Replies come as notifications and go to the command
 * being run.
 */
public class CheckmeO2Handler extends DeviceConnection {

    public static final UUID SERVICE_UUID = UUID.fromString(CheckmeO2Constants.UUID_SERVICE);
    public static final UUID NOTIFY_UUID = UUID.fromString(CheckmeO2Constants.UUID_CHARACTERISTIC_NOTIFY);

    public CommandDispatcher commandDispatcher = new CommandDispatcher();
    public CommandFactory commandFactory = new CommandFactory();
    /**
     * Volatile so that a value written on one thread is seen by getLastWaveformValue on another.
     */
    public volatile int lastWaveformValue;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestRealTimeData();
        }
    };

    public CheckmeO2Handler(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
    }

    @Override
    public void connectDevice2(final BluetoothConnectListener listener, final BleConnectOptions options) {
        registerConnectCallback(listener, options);
        enableNotification(new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onComplete(boolean enabled) {
                if (listener != null) {
                    listener.onEnableNotify(device);
                }
                requestDeviceInfo(listener);
            }

            @Override
            public void onError(int code, String msg) {
                // On any setup failure the connection is released before the listener hears of the
                // error.
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }
            }
        });
    }

    public final void requestDeviceInfo(final BluetoothConnectListener listener) {
        // Device info is read once per connect with a 3000 ms timeout; the retry count is left at
        // the builder's default.
        CommandRequest request = new CommandRequest.Builder().setType(CommandAllType.readDeviceInfo).setTimeout(3000L).build();
        handleCommand(commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> info) {
                if (info != null) {
                    // The whole reply map is merged into the device's extras; scheduleNextPoll
                    // later reads its poll interval from those extras.
                    device.putExtras(info);
                    Object sn = info.get(CheckmeO2Constants.DeviceInfoKeys.SN);
                    if (sn != null) {
                        device.setSn(sn.toString());
                    }
                }
                // Ready is reported before the first poll is posted; the poll itself runs later on
                // mainHandler, not inside this callback.
                notifyDeviceReady(listener);
                mainHandler.post(pollTask);
            }

            @Override
            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }
            }
        }));
    }

    /**
     * One poll of the real-time values; the next one follows the device's interval whatever the
     * result.
     */
    public final void requestRealTimeData() {
        if (!isDeviceReady()) {
            return;
        }
        // Retry count 0 and logging off: a lost reply is simply skipped, because the next poll is
        // scheduled either way.
        CommandRequest request = new CommandRequest.Builder().setType(CommandAllType.getRealTimeWaveform)
                .setTimeout(3000L).setRetryCount(0).setLoggable(false).build();
        handleCommand(commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                dataReceiveProxy.onReceiveData(device, data);
                scheduleNextPoll();
            }

            @Override
            public void onError(int code, String msg) {
                scheduleNextPoll();
            }
        }));
    }

    public final void scheduleNextPoll() {
        if (isDeviceReady()) {
            // The delay comes from device info stored in the extras, so it can differ from one
            // device to another.
            mainHandler.postDelayed(pollTask, BaseCommand.getRTSWaveFormDataIntervalTime(device.getExtras()));
        }
    }

    @Override
    public void handleBytes(Device device, BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // Only the command the dispatcher is currently running gets the bytes; a notification that
        // arrives with no command in flight is dropped.
        RealCommand current = commandDispatcher.getCurrentCall();
        if (current != null) {
            current.parseResponse(bytes);
        }
    }

    @Override
    public void handleCommand(RealCommand command) {
        // The dispatcher is set on the command before it is queued, so the command holds a
        // reference back to the dispatcher that runs it.
        command.setDispatcher(commandDispatcher);
        commandDispatcher.enqueue(command);
    }

    @Override
    public void enableNotificationWithLog(NotifyRequest.NotifyChangeListener callback, boolean loggable) {
        enableCharacteristicNotification(callback, SERVICE_UUID, NOTIFY_UUID, loggable);
    }

    @Override
    public void disableNotificationWithLog(Callback callback, boolean loggable) {
        disableCharacteristicNotification(callback, SERVICE_UUID, NOTIFY_UUID, loggable);
    }

    public int getLastWaveformValue() {
        return lastWaveformValue;
    }

    public void recordWaveformValue(int value) {
        lastWaveformValue = value;
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then the command queue is torn down.
        super.destroy();
        commandDispatcher.destroy();
    }
}
