package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The SDK's database: samples waiting for upload, devices to reconnect to, cloud events and log
 * lines.
 */
@Database(entities = {VitalDataRoom.class, VitalDeviceRoom.class, CloudEventRoom.class, LogEvent.class}, version = 1, exportSchema = false)
public abstract class VitalDatabase extends RoomDatabase {
    // Version 1 with no migrations: any entity change also needs a new version and migration, or
    // Room refuses to open the existing database.
    public abstract IDataDAORoom getDataDAO();

    public abstract IDeviceDAORoom getDeviceDAO();

    public abstract ICloudEventDAORoom getCloudEventDAO();

    public abstract ILogEventDAORoom getLogEventDAO();
}
