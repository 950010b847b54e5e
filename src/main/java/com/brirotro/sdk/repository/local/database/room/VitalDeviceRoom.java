/*
 * Room maps each field to a vital_device column, with extras turned into text by
 * DeviceMapConverter.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.Map;

/**
 * One stored device row, keyed by the device address.
 */
@Entity(tableName = "vital_device")
public class VitalDeviceRoom {
    /**
     * The empty default keeps the non-null key column filled for a newly made row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "device_id")
    public String deviceId = "";

    @ColumnInfo(name = "device_name")
    public String deviceName;

    @TypeConverters(DeviceMapConverter.class)
    public Map<String, Object> extras;
}
