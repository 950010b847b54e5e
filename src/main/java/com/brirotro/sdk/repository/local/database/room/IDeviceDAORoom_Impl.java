/*
 * Maps the device DAO calls to SQL on the vital_device table, where a row is found by device_id
 * alone. Writes run in their own transactions through Room's adapters. Reads share queryList. The
 * extras map is stored as one string column, written and read through DeviceMapConverter's static
 * methods.
 */
package com.brirotro.sdk.repository.local.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of IDeviceDAORoom (what Room's annotation processor generates; written by
 * hand here). The extras map goes through DeviceMapConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IDeviceDAORoom_Impl implements IDeviceDAORoom {
    // Database that every statement here compiles against and runs on.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VitalDeviceRoom> __insertionAdapterOfVitalDeviceRoom;

    private final EntityDeletionOrUpdateAdapter<VitalDeviceRoom> __deletionAdapterOfVitalDeviceRoom;

    private final EntityDeletionOrUpdateAdapter<VitalDeviceRoom> __updateAdapterOfVitalDeviceRoom;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public IDeviceDAORoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVitalDeviceRoom = new EntityInsertionAdapter<VitalDeviceRoom>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: saving a device whose key already exists replaces the stored row, so
                // reconnecting with new extras keeps one row per device.
                return "INSERT OR REPLACE INTO `vital_device` (`device_id`,`device_name`,`extras`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDeviceRoom value) {
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfVitalDeviceRoom = new EntityDeletionOrUpdateAdapter<VitalDeviceRoom>(__db) {
            @Override
            public String createQuery() {
                // Deletes by device id only; the other fields of the passed entity are ignored.
                return "DELETE FROM `vital_device` WHERE `device_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDeviceRoom value) {
                stmt.bindString(1, value.deviceId);
            }
        };
        this.__updateAdapterOfVitalDeviceRoom = new EntityDeletionOrUpdateAdapter<VitalDeviceRoom>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 3 set the new values, and parameter 4 locates the row.
                return "UPDATE OR ABORT `vital_device` SET `device_id` = ?,`device_name` = ?,`extras` = ? WHERE `device_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDeviceRoom value) {
                bindAll(stmt, value);
                // The row is found by the entity's own device id, so the key is written back
                // unchanged.
                stmt.bindString(4, value.deviceId);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vital_device";
            }
        };
    }

    /** Binds the three columns in table order. */
    private static void bindAll(SupportSQLiteStatement stmt, VitalDeviceRoom value) {
        // The indexes must match the column order device_id, device_name, extras used in the
        // INSERT and UPDATE statements.
        stmt.bindString(1, value.deviceId);
        if (value.deviceName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.deviceName);
        }
        // The map is serialized to a string; if the converter returns null, SQL NULL is stored.
        final String _tmp = DeviceMapConverter.convertToDatabaseValue(value.extras);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp);
        }
    }

    @Override
    public void delete(final VitalDeviceRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is deleted inside one transaction; if one fails, all of them are rolled
            // back.
            __deletionAdapterOfVitalDeviceRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts and returned in finally, so
        // it goes back to the pool even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(final VitalDeviceRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVitalDeviceRoom.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<VitalDeviceRoom> query(final String deviceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_device WHERE device_id=?", 1);
        // A null id binds NULL, which `=` never matches, so the result is an empty list.
        if (deviceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deviceId);
        }
        return queryList(_statement);
    }

    @Override
    public List<VitalDeviceRoom> queryAll() {
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM vital_device", 0));
    }

    @Override
    public void update(final VitalDeviceRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfVitalDeviceRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Closes the cursor and releases the statement in finally, even if reading a row throws.
    private List<VitalDeviceRoom> queryList(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final List<VitalDeviceRoom> _result = new ArrayList<VitalDeviceRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VitalDeviceRoom _item = new VitalDeviceRoom();
                _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.deviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                final String _tmp = _cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras);
                // Parses the stored string back into a map with the converter that wrote it, so
                // the extras round-trip, including a NULL column.
                final Map<String, Object> _tmp_1 = DeviceMapConverter.convertToEntityProperty(_tmp);
                _item.extras = _tmp_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports no type converters, since DeviceMapConverter is called statically.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
