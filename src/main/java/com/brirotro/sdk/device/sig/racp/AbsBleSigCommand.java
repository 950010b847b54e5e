package com.brirotro.sdk.device.sig.racp;

import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import no.nordicsemi.android.ble.common.callback.RecordAccessControlPointDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Base of the Bluetooth SIG commands that go through a Record Access Control Point: the request
 * (getRequestData) goes to the RACP characteristic, the records come as notifications to the
 * subclass, and the RACP's response ends the command: done, or no records, completes it; an error
 * response fails it. Either way the command stops listening on the event bus.
 */
public abstract class AbsBleSigCommand {

    public Device device;
    public UUID serviceUUID;
    public UUID charaUUID;
    public RealCommand.Poster poster = new RealCommand.Poster();

    public AbsBleSigCommand(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        this.device = device;
        this.serviceUUID = serviceUUID;
        this.charaUUID = charaUUID;
        poster.registerCallback(callback);
    }

    public abstract byte[] getRequestData();

    public void onRACPDataReceived(Data data) {
        // A new parser for each response decodes the RACP data and calls the matching method
        // below. No BluetoothDevice is passed, and none of these methods use it.
        new RecordAccessControlPointDataCallback() {
            @Override
            public void onRecordAccessOperationCompleted(BluetoothDevice bluetoothDevice, int requestCode) {
                onComplete();
            }

            @Override
            public void onRecordAccessOperationCompletedWithNoRecordsFound(BluetoothDevice bluetoothDevice, int requestCode) {
                onComplete();
            }

            // A record count does not end the command, and the count is not posted.
            @Override
            public void onNumberOfRecordsReceived(BluetoothDevice bluetoothDevice, int numberOfRecords) {
            }

            @Override
            public void onRecordAccessOperationError(BluetoothDevice bluetoothDevice, int requestCode, int errorCode) {
                // RACP errors and undecodable responses both fail with 3110.
                onError(3110, "RACP error " + errorCode + " for request " + requestCode);
            }

            @Override
            public void onInvalidDataReceived(BluetoothDevice bluetoothDevice, Data invalid) {
                onError(3110, "invalid RACP data: " + invalid);
            }
        }.onDataReceived(null, data);
    }

    /**
     * Only stops listening; posting a result is left to an override.
     */
    public void onComplete() {
        EventBusHelper.unregister(this);
    }

    public void onError(int code, String msg) {
        // Unregistered before the error is posted, so no further records reach this command.
        EventBusHelper.unregister(this);
        poster.onError(code, msg);
    }
}
