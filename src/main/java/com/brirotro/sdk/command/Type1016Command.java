/*
 * Fetches versions through ReadHelper rather than a written frame. doWriteCharacter starts the
 * timeout and asks ReadHelper to read, passing this command as the receiver of the answer.
 * onResponse splits the text on ';' into exactly two trimmed parts, stored as "fwVersion" and
 * "hwVersion".
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the patch's firmware and hardware versions from its Device Information service; the
 * reply is "fw;hw".
 */
public class Type1016Command extends RealCommand {

    public Type1016Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        // Started first, so the timer is already running when the read is handed off.
        startTimeout();
        ReadHelper.getInstance().readFWVersion(device, this);
    }

    @Override
    public void onResponse(byte[] data) {
        // The -1 limit keeps empty trailing parts. "1.2;" gives two parts and an empty hwVersion,
        // while "1.2" or "a;b;c" give one or three parts and fail. Null data yields zero parts.
        String[] versions = data == null ? new String[0] : new String(data).split(";", -1);
        if (versions.length != 2) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fwVersion", versions[0].trim());
        map.put("hwVersion", versions[1].trim());
        onComplete(map);
    }

    @Override
    public byte[] getRequestData() {
        // Nothing is written here; the request goes out as the read in doWriteCharacter.
        return new byte[0];
    }

    @Override
    public int getType() {
        return 1016;
    }
}
