/*
 * Requests device information with command 20 and turns the JSON text payload of the reply into a
 * map delivered through onComplete.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetDeviceInfo extends BaseCommand {

    public GetDeviceInfo(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 20;
    }

    @Override
    public byte[] getRequestData() {
        PackageData request = new PackageData();

        // The frame is a start byte, command 20, its complement -21, packageNumber 0 and bufSize 0
        // (two little-endian bytes each), then a CRC8 over those 7 bytes, 8 bytes in all.
        request.addBytes((byte) -86);
        request.addBytes((byte) 20);
        request.addBytes((byte) -21);
        request.addBytes(BaseCommand.getLittleEndian(0));
        request.addBytes(BaseCommand.getLittleEndian(0));
        request.addBytes((byte) CRC8.crc8(request.getData()));

        return request.getData();
    }

    @Override
    public void onRealParser(PackageData response) {
        // trim removes surrounding whitespace before parsing. The LinkedHashMap keeps the device's
        // key order.
        String result = new String(response.buf).trim();
        Map<String, Object> deviceInfo = null;
        try {
            deviceInfo = GSON.fromJson(result,
                    new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType()
            );
            // CurState is left out of the result. Empty text makes Gson return null, so
            // containsKey throws; that is caught like any parse error and reported as 3200 with
            // the raw text.
            if (deviceInfo.containsKey("CurState")) {
                deviceInfo.remove("CurState");
            }

            onComplete(deviceInfo);
        } catch (Exception e) {
            VitalLog.e("RealCommand", e, LogCommon.getPrefix(device) + ", error: ", new Object[0]);
            onError(3200, e.getMessage() + ", json str: " + result);
        }
    }
}
