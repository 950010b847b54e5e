/*
 * Reads the device information characteristics of one device in turn, with each read started from
 * the completion of the one before. The order is model number, serial number, firmware, hardware,
 * software, manufacture. Results gather in ret under each characteristic's name, and the whole map
 * goes to the registered callback when manufacture completes. A failed serial number or software
 * version read is skipped and the chain goes on, while a failure at any other step sends onError
 * and ends it. execute starts the chain and creates the map, so it must run first.
 */
package com.brirotro.sdk.device.c208s.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.device.sig.uuid.DeviceInfoService;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ReadDeviceInfo {
    public Device device;
    /**
     * Holds the single callback given to the constructor; every completion or error goes out
     * through it.
     */
    public RealCommand.CallbackPoster poster;
    /**
     * Null until execute runs; each successful read adds one entry keyed by the characteristic's
     * enum name.
     */
    private Map<String, Object> ret;

    public ReadDeviceInfo(Device device, Callback callback) {
        Objects.requireNonNull(device);
        Objects.requireNonNull(callback);
        this.device = device;
        poster = new RealCommand.CallbackPoster();
        poster.registerCallback(callback);
    }

    private void readCharacteristic(CharacterRead.CharacterReadListener receiver, UUID service, UUID uuid) {
        // Reads are addressed by the device id, and the listener gets either the value or an
        // error.
        BleController.getInstance().readCharacter(device.getId(), service, uuid, receiver, true);
    }

    private void read_firmwareVersion() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {

            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                // Bytes become a String in the platform default charset; an empty value gives an
                // empty string.
                ret.put(DeviceInfoService.Characteristics.firmwareVersion.name(), new String(valueArray));
                read_hardwareVersion();
            }

            @Override
            public void onError(int code, String msg) {
                // Ends the chain: hardware, software and manufacture are never read after this.
                poster.onError(code, msg);
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.firmwareVersion.getUUID());
    }

    private void read_hardwareVersion() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {

            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                ret.put(DeviceInfoService.Characteristics.hardwareVersion.name(), new String(valueArray));
                read_softwareVersion();
            }

            @Override
            public void onError(int code, String msg) {
                // Ends the chain, so software version and manufacture are not read and the entries
                // gathered so far are not delivered.
                poster.onError(code, msg);
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.hardwareVersion.getUUID());
    }

    private void read_manufacture() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {

            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                ret.put(DeviceInfoService.Characteristics.manufacture.name(), new String(valueArray));
                //列表完成
                poster.onComplete(ret);
            }

            @Override
            public void onError(int code, String msg) {
                poster.onError(code, msg);
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.manufacture.getUUID());
    }

    private void read_modelNumber() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {
            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                ret.put(DeviceInfoService.Characteristics.modelNumber.name(), new String(valueArray));
                read_serialNumber();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed model number read ends the chain at once, so the callback gets only the
                // error.
                poster.onError(code, msg);
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.modelNumber.getUUID());
    }

    private void read_serialNumber() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {
            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                ret.put(DeviceInfoService.Characteristics.serialNumber.name(), new String(valueArray));
                read_firmwareVersion();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed serial number read leaves no serialNumber key but still moves on to
                // firmware.
                read_firmwareVersion();
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.serialNumber.getUUID());
    }

    private void read_softwareVersion() {
        CharacterRead.CharacterReadListener receiver = new CharacterRead.CharacterReadListener() {

            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte valueArray[]) {
                ret.put(DeviceInfoService.Characteristics.softwareVersion.name(), new String(valueArray));
                read_manufacture();
            }

            @Override
            public void onError(int code, String msg) {
                // Same skip rule: a failed software read leaves no key and still reads
                // manufacture, so the callback can still complete.
                read_manufacture();
            }
        };
        readCharacteristic(receiver, DeviceInfoService.uuid,
                DeviceInfoService.Characteristics.softwareVersion.getUUID());
    }

    public void execute() {
        // A fresh map on each run, so calling execute again starts empty; calling it while a chain
        // is running would swap the map under the pending reads.
        ret = new HashMap<>();
        // Only model number starts the chain; every other read is reached from an earlier read's
        // callback.
        read_modelNumber();
    }
}
