/*
 * Asks the meter to report all stored records through the RACP; the inherited handlers parse the
 * resulting notifications and onComplete saves and reports them as samples.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import no.nordicsemi.android.ble.common.data.RecordAccessControlPointData;

public class GetAllRecords extends BaseGlucoseRecordsCommand {
    private static final String TAG = "GetAllRecords";

    public GetAllRecords(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        super(device, serviceUUID, charaUUID, callback);
    }

    @Override
    public byte[] getRequestData() {
        return RecordAccessControlPointData.reportAllStoredRecords().getValue();
    }
}
