package com.brirotro.sdk.core;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * Base of the accelerometer commands, framed and checked as the other patch commands are.
 */
public abstract class AccBaseCommand extends BaseCommand {

    /**
     * Adds nothing to BaseCommand; frames come from buildFrame.
     */
    public AccBaseCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
