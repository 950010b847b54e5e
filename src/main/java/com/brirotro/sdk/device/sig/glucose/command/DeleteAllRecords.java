/*
 * Asks the meter to delete every stored record by sending the RACP delete-all request;
 * notification parsing, completion and reporting are inherited unchanged from
 * BaseGlucoseRecordsCommand.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import no.nordicsemi.android.ble.common.data.RecordAccessControlPointData;

public class DeleteAllRecords extends BaseGlucoseRecordsCommand {
    private static final String TAG = "GetAllRecords";

    public DeleteAllRecords(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        super(device, serviceUUID, charaUUID, callback);
    }

    @Override
    public byte[] getRequestData() {
        return RecordAccessControlPointData.deleteAllStoredRecords().getValue();
    }
}
