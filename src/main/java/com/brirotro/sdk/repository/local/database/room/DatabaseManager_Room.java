package com.brirotro.sdk.repository.local.database.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the SDK's Room database once per process.
 */
public class DatabaseManager_Room {
    public static final String DATABASE_NAME = "vital_sdk.db";

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final DatabaseManager_Room INSTANCE = new DatabaseManager_Room();

    /**
     * volatile lets getDatabase see the instance init built on another thread. It is null until
     * init runs.
     */
    private volatile VitalDatabase database;

    public static DatabaseManager_Room getInstance() {
        return INSTANCE;
    }

    /**
     * Later calls keep the database already open. The SDK's callers write from BLE and UI threads
     * alike, so queries are allowed on the main thread.
     */
    public synchronized void init(Context context) {
        if (database == null) {
            // The application context is used so the database does not hold on to an Activity.
            database = Room.databaseBuilder(context.getApplicationContext(), VitalDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
    }

    public VitalDatabase getDatabase() {
        return database;
    }
}
