/*
 * Adapts VitalDevice objects to the Room device DAO. Writes convert each device to a
 * VitalDeviceRoom row first, and reads build new VitalDevice objects from the returned rows. The
 * extras map is passed as a map in both directions; the row's type converter turns it into the
 * TEXT column.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.repository.local.database.IDeviceDAO;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored devices, converted to and from VitalDeviceRoom rows.
 */
public class VitalDeviceDAO_Room implements IDeviceDAO {

    public IDeviceDAORoom dao;

    public VitalDeviceDAO_Room(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getDeviceDAO();
    }

    private static VitalDeviceRoom toRoom(VitalDevice device) {
        VitalDeviceRoom room = new VitalDeviceRoom();
        room.deviceId = device.deviceID;
        room.deviceName = device.deviceName;
        // The row holds the same map object as the device, not a copy.
        room.extras = device.extras;
        return room;
    }

    private static List<VitalDevice> fromRoom(List<VitalDeviceRoom> rows) {
        List<VitalDevice> devices = new ArrayList<>();
        for (VitalDeviceRoom row : rows) {
            VitalDevice device = new VitalDevice();
            device.deviceID = row.deviceId;
            device.deviceName = row.deviceName;
            // A row with null extras leaves the device's own extras as they were created.
            if (row.extras != null) {
                device.extras.putAll(row.extras);
            }
            devices.add(device);
        }
        return devices;
    }

    @Override
    public void insert(VitalDevice... data) {
        VitalDeviceRoom[] rows = new VitalDeviceRoom[data.length];
        for (int i = 0; i < data.length; i++) {
            rows[i] = toRoom(data[i]);
        }
        dao.insert(rows);
    }

    @Override
    public void delete(String deviceId) {
        VitalDeviceRoom row = new VitalDeviceRoom();
        // Only the key is filled in; the row's other fields stay null.
        row.deviceId = deviceId;
        dao.delete(row);
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public List<VitalDevice> query(String deviceId) {
        return fromRoom(dao.query(deviceId));
    }

    @Override
    public List<VitalDevice> queryAll() {
        return fromRoom(dao.queryAll());
    }
}
