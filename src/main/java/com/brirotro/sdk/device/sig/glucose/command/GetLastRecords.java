/*
 * Asks the meter to report only its last stored record through the RACP; the inherited handlers
 * parse the notification and onComplete saves and reports the result as samples.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import no.nordicsemi.android.ble.common.data.RecordAccessControlPointData;

public class GetLastRecords extends BaseGlucoseRecordsCommand {
    private static final String TAG = "GetAllRecords";

    public GetLastRecords(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        super(device, serviceUUID, charaUUID, callback);
    }

    @Override
    public byte[] getRequestData() {
        return RecordAccessControlPointData.reportLastStoredRecord().getValue();
    }
}
