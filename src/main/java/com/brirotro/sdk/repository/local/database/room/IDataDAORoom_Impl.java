/*
 * Maps the DAO calls to SQL on the vital_data table. Every write runs in its own transaction
 * through Room's adapters. Every read goes through queryLong or queryList, which close the cursor
 * and release the statement. Deletes and updates find a row by device_id together with _id. The
 * device model goes through DeviceModelConverter as an integer column in both directions.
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

/**
 * Room implementation of IDataDAORoom (what Room's annotation processor generates; written by
 * hand here).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IDataDAORoom_Impl implements IDataDAORoom {
    // Database that every statement here compiles against and runs on.
    private final RoomDatabase __db;

    // Turns a VitalDataRoom into an INSERT; used by both insert methods.
    private final EntityInsertionAdapter<VitalDataRoom> __insertionAdapterOfVitalDataRoom;

    // One converter instance that bindAll uses for writing and queryList uses for reading, so a
    // model is stored and read back the same way.
    private final DeviceModelConverter __deviceModelConverter = new DeviceModelConverter();

    private final EntityDeletionOrUpdateAdapter<VitalDataRoom> __deletionAdapterOfVitalDataRoom;

    private final EntityDeletionOrUpdateAdapter<VitalDataRoom> __updateAdapterOfVitalDataRoom;

    // Compiled once, then lent out and returned by deleteAll through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public IDataDAORoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVitalDataRoom = new EntityInsertionAdapter<VitalDataRoom>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: when an insert collides with an existing row's unique key, the old
                // row is replaced instead of the insert failing, so saving the same sample twice
                // leaves one row.
                return "INSERT OR REPLACE INTO `vital_data` (`_id`,`device_id`,`device_name`,`device_sn`,`device_model`,`extras`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDataRoom value) {
                // Fills parameters 1 to 6 in the order of the column list above.
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfVitalDataRoom = new EntityDeletionOrUpdateAdapter<VitalDataRoom>(__db) {
            @Override
            public String createQuery() {
                // A row is deleted only when both its device id and its _id match.
                return "DELETE FROM `vital_data` WHERE `device_id` = ? AND `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDataRoom value) {
                // Parameter order follows the WHERE clause: device id first, then _id.
                stmt.bindString(1, value.deviceId);
                stmt.bindLong(2, value.id);
            }
        };
        this.__updateAdapterOfVitalDataRoom = new EntityDeletionOrUpdateAdapter<VitalDataRoom>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: if the new values collide with another row's unique key, the statement
                // fails and its changes are undone.
                return "UPDATE OR ABORT `vital_data` SET `_id` = ?,`device_id` = ?,`device_name` = ?,`device_sn` = ?,`device_model` = ?,`extras` = ? WHERE `device_id` = ? AND `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VitalDataRoom value) {
                // Parameters 1 to 6 set the new values. Parameters 7 and 8 locate the row by the
                // same entity's device id and id, so the key columns are written back unchanged.
                bindAll(stmt, value);
                stmt.bindString(7, value.deviceId);
                stmt.bindLong(8, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM vital_data";
            }
        };
    }

    /** Binds the six columns in table order. */
    private void bindAll(SupportSQLiteStatement stmt, VitalDataRoom value) {
        // The indexes must match the column order in the INSERT and UPDATE statements: _id,
        // device_id, device_name, device_sn, device_model, extras.
        stmt.bindLong(1, value.id);
        stmt.bindString(2, value.deviceId);
        if (value.deviceName == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.deviceName);
        }
        if (value.deviceSn == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.deviceSn);
        }
        // The model becomes an Integer, and a null result is stored as SQL NULL.
        final Integer _tmp = __deviceModelConverter.convertToDatabaseValue(value.deviceModel);
        if (_tmp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, _tmp);
        }
        if (value.extras == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.extras);
        }
    }

    @Override
    public void delete(final VitalDataRoom data) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // endTransaction commits only if setTransactionSuccessful ran. If handle throws, that step
        // is skipped and the delete is rolled back.
        __db.beginTransaction();
        try {
            __deletionAdapterOfVitalDataRoom.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final VitalDataRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each element inside the one transaction, so either every delete takes effect
            // or none does.
            __deletionAdapterOfVitalDataRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts and given back in finally,
        // after the transaction ends, even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, which is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public long getCount() {
        // No parameters, so the argument count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM vital_data", 0);
        return queryLong(_statement);
    }

    @Override
    public long getCount(final String deviceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM vital_data WHERE device_id = ?", 1);
        // A null id binds NULL, and `device_id = NULL` never matches in SQL, so the count is 0.
        bindStringOrNull(_statement, 1, deviceId);
        return queryLong(_statement);
    }

    @Override
    public void insert(final VitalDataRoom data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVitalDataRoom.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final VitalDataRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in within one transaction; if one fails, none of them stays.
            __insertionAdapterOfVitalDataRoom.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public VitalDataRoom query(final String deviceId, final long id) {
        // Looks up by device id and _id, the same pair that deletes and updates match on.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_data where device_id=? and _id=?", 2);
        bindStringOrNull(_statement, 1, deviceId);
        _statement.bindLong(2, id);
        final List<VitalDataRoom> _result = queryList(_statement);
        // Returns the first matching row, or null when there is none.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<VitalDataRoom> query(final String deviceId, final long start, final long end) {
        // The range is half-open. For example, start 10 and end 13 returns _id 10, 11 and 12; if
        // end is not above start, the list is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_data where device_id=? and _id>=? and _id<?", 3);
        bindStringOrNull(_statement, 1, deviceId);
        _statement.bindLong(2, start);
        _statement.bindLong(3, end);
        return queryList(_statement);
    }

    @Override
    public List<VitalDataRoom> queryAll() {
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM vital_data", 0));
    }

    @Override
    public List<VitalDataRoom> queryAll(final String deviceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_data where device_id=?", 1);
        bindStringOrNull(_statement, 1, deviceId);
        return queryList(_statement);
    }

    @Override
    public List<VitalDataRoom> queryLatestAll(final long limit) {
        // Newest first. A limit of 50 gives the 50 highest _id values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_data ORDER BY _id DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        return queryList(_statement);
    }

    @Override
    public List<VitalDataRoom> queryOldestAll(final long limit) {
        // Oldest first, the order in which samples are taken for upload. In SQLite a negative
        // LIMIT means no upper bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vital_data ORDER BY _id ASC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        return queryList(_statement);
    }

    @Override
    public void update(final VitalDataRoom data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Finds the row by its current device id and id; no change occurs if no row matches.
            __updateAdapterOfVitalDataRoom.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final VitalDataRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfVitalDataRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Binds NULL for a null value, because SQLite statements need a separate call for NULL.
    private static void bindStringOrNull(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Reads the single number a COUNT query produces.
    private long queryLong(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The first column of the first row, or 0 if the cursor has no rows.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            // Runs in finally, so the cursor is closed and the pooled statement returned even if
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    private List<VitalDataRoom> queryList(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // Runs the query on the database; the null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. If SELECT * returns no
            // such column, getColumnIndexOrThrow throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            // Capacity is preset to the number of rows the cursor reports.
            final List<VitalDataRoom> _result = new ArrayList<VitalDataRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VitalDataRoom _item = new VitalDataRoom();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                // Nullable columns are checked with isNull first, so a SQL NULL becomes a Java
                // null.
                _item.deviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                _item.deviceSn = _cursor.isNull(_cursorIndexOfDeviceSn) ? null : _cursor.getString(_cursorIndexOfDeviceSn);
                // Reads the model as a nullable Integer, then turns it back into the entity's type
                // with the converter bindAll uses, so a stored model reads back as the same model.
                final Integer _tmp = _cursor.isNull(_cursorIndexOfDeviceModel) ? null : _cursor.getInt(_cursorIndexOfDeviceModel);
                _item.deviceModel = __deviceModelConverter.convertToEntityProperty(_tmp);
                _item.extras = _cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports no type converters; this class creates and calls its converter directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
