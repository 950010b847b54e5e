/*
 * Reads the attribute table through ReadHelper and parses it with Gson into a map that becomes the
 * completion result as is. doWriteCharacter starts the timeout, then hands this command to
 * ReadHelper, whose answer arrives in onResponse.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Reads the patch's attribute table (see DeviceInfoUtils) from its Device Information service.
 * The patch keeps it as a JSON object, e.g.
 * {"deviceType":1,"ecgSamplingFrequency":128,"accSamplingFrequency":25,"magnification":1000,
 * "accSamplingAccuracy":1024,"encryption":false,"hasHR":true,"manufacturer":"..."}.
 */
public class Type1018Command extends RealCommand {

    public Type1018Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        startTimeout();
        ReadHelper.getInstance().readDeviceInfo(device, this);
    }

    @Override
    public void onResponse(byte[] data) {
        Map<String, Object> attributes = null;
        try {
            if (data != null) {
                // Gson decodes every JSON number as a Double by default, so an
                // ecgSamplingFrequency of 128 comes back as 128.0, and the boolean fields come
                // back as Boolean.
                attributes = new Gson().fromJson(new String(data), new TypeToken<Map<String, Object>>() {
                }.getType());
            }
        } catch (JsonParseException e) {
            // Malformed JSON joins the same null path as absent data, so both end in a single
            // onDataParseError.
            attributes = null;
        }
        if (attributes == null) {
            onDataParseError(data);
            return;
        }
        // The whole parsed map is passed on, with whatever keys the patch sent.
        onComplete(attributes);
    }

    @Override
    public byte[] getRequestData() {
        return new byte[0];
    }

    @Override
    public int getType() {
        return 1018;
    }
}
