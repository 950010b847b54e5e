/*
 * Runs the cloud_event table's SQL on a RoomDatabase. The constructor builds three entity adapters
 * and one shared statement, each holding its SQL and how CloudEventRoom fields bind to its
 * placeholders. Write methods mark the transaction successful only after the work completes, so
 * endTransaction in finally commits on success and rolls back on any exception. Read methods take
 * a pooled RoomSQLiteQuery, bind arguments and copy cursor rows into new CloudEventRoom objects,
 * then close the cursor and release the query in finally. Each DAO method calls
 * assertNotSuspendingTransaction before touching the database.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ICloudEventDAORoom_Impl implements ICloudEventDAORoom {
    // Database that every adapter, statement and query in this class runs against.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CloudEventRoom> __insertionAdapterOfCloudEventRoom;

    private final EntityDeletionOrUpdateAdapter<CloudEventRoom> __deletionAdapterOfCloudEventRoom;

    private final EntityDeletionOrUpdateAdapter<CloudEventRoom> __updateAdapterOfCloudEventRoom;

    // Compiled once and reused across deleteAll calls through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ICloudEventDAORoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCloudEventRoom = new EntityInsertionAdapter<CloudEventRoom>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid. A new
                // CloudEventRoom with id 0 gets the next key, while one with id 7 replaces row 7
                // through OR REPLACE.
                return "INSERT OR REPLACE INTO `cloud_event` (`id`,`sensorId`,`type`,`event`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudEventRoom value) {
                stmt.bindLong(1, value.id);
                // Null fields are bound as SQL NULL rather than passed to bindString; indexes 2 to
                // 4 follow the column order in the statement.
                if (value.sensorId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sensorId);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.event == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.event);
                }
            }
        };
        this.__deletionAdapterOfCloudEventRoom = new EntityDeletionOrUpdateAdapter<CloudEventRoom>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so only the id of each entity passed to delete
                // matters.
                return "DELETE FROM `cloud_event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudEventRoom value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfCloudEventRoom = new EntityDeletionOrUpdateAdapter<CloudEventRoom>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement. An entity whose id has
                // no row changes nothing.
                return "UPDATE OR ABORT `cloud_event` SET `id` = ?,`sensorId` = ?,`type` = ?,`event` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudEventRoom value) {
                stmt.bindLong(1, value.id);
                if (value.sensorId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sensorId);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.event == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.event);
                }
                // The fifth placeholder is the WHERE id and is bound to the same id as the first,
                // so the key is rewritten to its own value.
                stmt.bindLong(5, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cloud_event";
            }
        };
    }

    @Override
    public void delete(final CloudEventRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity inside this single transaction, so
            // either every listed row goes or, on an exception, none do.
            __deletionAdapterOfCloudEventRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when execution throws.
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
    public long getCount() {
        final String _sql = "SELECT COUNT(*) FROM cloud_event";
        // The second argument is the number of bind placeholders, zero here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // COUNT(*) yields one row; the fallback to 0 only covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final CloudEventRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are inserted in one transaction, so a failure partway rolls back the
            // ones already written.
            __insertionAdapterOfCloudEventRoom.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CloudEventRoom> query(final String vitalID) {
        final String _sql = "SELECT * FROM cloud_event WHERE sensorId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vitalID binds SQL NULL, and sensorId = NULL is never true in SQL, so the result
        // is then an empty list rather than the rows with a null sensorId.
        if (vitalID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vitalID);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            // Sized to the cursor's row count so the list does not grow while filling.
            final List<CloudEventRoom> _result = new ArrayList<CloudEventRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CloudEventRoom _item;
                _item = new CloudEventRoom();
                // id is read without a NULL check because it is the integer primary key; each text
                // column is checked for NULL first and then stored as null.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSensorId)) {
                    _item.sensorId = null;
                } else {
                    _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _item.event = null;
                } else {
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CloudEventRoom> queryAll() {
        // No ORDER BY, so the query does not fix the row order.
        final String _sql = "SELECT * FROM cloud_event";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final List<CloudEventRoom> _result = new ArrayList<CloudEventRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CloudEventRoom _item;
                _item = new CloudEventRoom();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSensorId)) {
                    _item.sensorId = null;
                } else {
                    _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _item.event = null;
                } else {
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CloudEventRoom> queryAllAscById() {
        // Same row mapping as queryAll but ordered by id ascending, lowest id first.
        final String _sql = "SELECT * FROM cloud_event ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final List<CloudEventRoom> _result = new ArrayList<CloudEventRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CloudEventRoom _item;
                _item = new CloudEventRoom();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSensorId)) {
                    _item.sensorId = null;
                } else {
                    _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _item.event = null;
                } else {
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CloudEventRoom> queryLatestCount(final int limit) {
        final String _sql = "SELECT * FROM cloud_event ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is bound as a long into LIMIT ?. A limit of 0 returns an empty list, and SQLite
        // treats a negative limit as no limit. With ids 1 to 5 and limit 2, rows 5 and 4 come back
        // in that order.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final List<CloudEventRoom> _result = new ArrayList<CloudEventRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CloudEventRoom _item;
                _item = new CloudEventRoom();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSensorId)) {
                    _item.sensorId = null;
                } else {
                    _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _item.event = null;
                } else {
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CloudEventRoom> queryOldestCount(final int limit) {
        final String _sql = "SELECT * FROM cloud_event ORDER BY id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With ids 1 to 5 and limit 2, rows 1 and 2 come back in that order.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final List<CloudEventRoom> _result = new ArrayList<CloudEventRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CloudEventRoom _item;
                _item = new CloudEventRoom();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSensorId)) {
                    _item.sensorId = null;
                } else {
                    _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _item.event = null;
                } else {
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final CloudEventRoom... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity is updated by its id within one transaction; an id with no row updates
            // zero rows without raising an error.
            __updateAdapterOfCloudEventRoom.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long getCount(final String deviceSN) {
        final String _sql = "SELECT COUNT(*) FROM cloud_event where sensorId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in query, a null deviceSN matches no rows, so the count is 0.
        if (deviceSN == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceSN);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because none of this DAO's queries use a type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
