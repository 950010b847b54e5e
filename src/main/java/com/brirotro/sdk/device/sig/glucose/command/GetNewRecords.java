/*
 * Asks only for records newer than the highest sequence number saved for this device: with 41
 * stored it requests 42 and above, and with nothing stored (-1) it requests from 0, that is every
 * record.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import no.nordicsemi.android.ble.common.data.RecordAccessControlPointData;

public class GetNewRecords extends BaseGlucoseRecordsCommand {
    private static final String TAG = "GetAllRecords";

    public GetNewRecords(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        super(device, serviceUUID, charaUUID, callback);
    }

    @Override
    public byte[] getRequestData() {
        return RecordAccessControlPointData.reportStoredRecordsGreaterThenOrEqualTo(BaseGlucoseRecordsCommand.getLatestSequenceNumber(device) + 1).getValue();
    }
}
