/*
 * Picks the command object that will carry out a request to an ECG patch, trying three tiers in
 * order: a fixed switch on the request type for types with a class of their own, then
 * CommandAllType.createCommand, then RoutedCommand as the catch-all. The result is never null. An
 * unknown type still becomes a RoutedCommand, which sends the six common requests it has opcodes
 * for and answers any other type with error 4024 when written. VV310CommandFactory inherits this
 * mapping unchanged.
 */
package com.brirotro.sdk.factory;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.calibration.CalibrationCommand;
import com.brirotro.sdk.command.OldAckCommand;
import com.brirotro.sdk.command.SelfTestCommand;
import com.brirotro.sdk.command.SetInfoCommand;
import com.brirotro.sdk.command.UserInfoCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.command2.GetChannelNumberCommand;
import com.brirotro.sdk.command2.GetDataStreamModeCommand;
import com.brirotro.sdk.command2.GetTimeZoneCommand;
import com.brirotro.sdk.command2.SetTimeZoneCommand;
import com.brirotro.sdk.command2.SetUploadDataModeCommand;
import com.brirotro.sdk.command2.TestModeCommand;
import com.brirotro.sdk.firmware.PatchClockCommand;
import com.brirotro.sdk.generic.RoutedCommand;
import com.brirotro.sdk.model.Device;

/**
 * The commands of an ECG patch: those with a class of their own, then the internal ones of
 * CommandAllType, and every other request as a RoutedCommand.
 */
public class DefaultCommandFactory {

    /**
     * The switch is checked first, so a type listed here wins over whatever
     * CommandAllType.createCommand would give for the same type.
     */
    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        switch (request.getType()) {
            case CommandAllType.selfTest:
                return new SelfTestCommand(device, request, callback);
            case CommandAllType.startOTA:
                return new OldAckCommand(device, request, callback);
            case CommandAllType.setUserInfoToFlash:
                return new SetInfoCommand(device, request, callback);
            case CommandAllType.readUserInfoFromFlash:
                return new UserInfoCommand(device, request, callback);
            case CommandAllType.readPatchClock:
                return new PatchClockCommand(device, request, callback);
            case CommandAllType.readUserChannelNumber:
                return new GetChannelNumberCommand(device, request, callback);
            case CommandAllType.readAccChipTempCalibration:
                return new CalibrationCommand(device, request, callback);
            case CommandAllType.readUploadDataMode:
                return new GetDataStreamModeCommand(device, request, callback);
            case CommandAllType.writeUploadDataMode:
                return new SetUploadDataModeCommand(device, request, callback);
            case CommandAllType.resumeFlashData:
                return new TestModeCommand(device, request, callback);
            case CommandAllType.readTimeZone:
                return new GetTimeZoneCommand(device, request, callback);
            case CommandAllType.writeTimeZone:
                return new SetTimeZoneCommand(device, request, callback);
            // Unlisted types fall through to the next two tiers rather than returning here.
            default:
                break;
        }
        // A null result means CommandAllType has no command for this type.
        RealCommand command = CommandAllType.createCommand(device, request, callback);
        if (command != null) {
            return command;
        }
        // For example, checkPatchStatus (1017), when CommandAllType gives nothing for it, is sent
        // as FF FE 23 and its 14-byte reply is parsed by RoutedCommand.
        return new RoutedCommand(device, request, callback);
    }
}
