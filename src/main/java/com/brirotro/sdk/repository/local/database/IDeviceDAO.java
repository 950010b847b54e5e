/*
 * Saves, looks up and removes remembered devices, by device id or all at once.
 */
package com.brirotro.sdk.repository.local.database;

import java.util.List;

/**
 * The devices to reconnect to.
 */
public interface IDeviceDAO {
    void insert(VitalDevice... data);

    void delete(String deviceId);

    void deleteAll();

    List<VitalDevice> query(String deviceId);

    List<VitalDevice> queryAll();
}
