package com.brirotro.sdk.repository.local.database.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.brirotro.sdk.model.DeviceModel;

/**
 * One stored sample row. A sample is known by its device and its time ({@code _id}), so a sample
 * stored twice (e.g. sent live and again from flash) stays one row. The data map is kept as JSON.
 */
@Entity(tableName = "vital_data", primaryKeys = {"device_id", "_id"})
public class VitalDataRoom {
    // _id holds the sample time, not a row counter. It is the second key column after device_id.
    @ColumnInfo(name = "_id")
    public long id;

    // The "" default keeps the NOT NULL key column from getting null from a new object.
    @NonNull
    @ColumnInfo(name = "device_id")
    public String deviceId = "";

    @ColumnInfo(name = "device_name")
    public String deviceName;

    @ColumnInfo(name = "device_sn")
    public String deviceSn;

    // The model is stored as INTEGER through DeviceModelConverter.
    @TypeConverters(DeviceModelConverter.class)
    @ColumnInfo(name = "device_model")
    public DeviceModel deviceModel;

    // This holds the JSON text made by BaseMapConverter.
    public String extras;
}
