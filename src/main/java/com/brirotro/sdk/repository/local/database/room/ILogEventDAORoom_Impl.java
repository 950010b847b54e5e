/*
 * Carries out the log-table operations on a RoomDatabase with plain SQL. Writes go through two
 * adapters built once in the constructor, one for insertion and one for deletion. Each write runs
 * inside its own transaction, which is committed only when the adapter returns without throwing.
 * Reads take a pooled RoomSQLiteQuery, run it through DBUtil.query and map the cursor back to
 * LogEvent objects, closing the cursor and releasing the statement in every case.
 */
package com.brirotro.sdk.repository.local.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ILogEventDAORoom (what Room's annotation processor generates; written by
 * hand here).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ILogEventDAORoom_Impl implements ILogEventDAORoom {
    // Shared with both adapters, which compile their statements against this database.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LogEvent> __insertionAdapterOfLogEvent;

    private final EntityDeletionOrUpdateAdapter<LogEvent> __deletionAdapterOfLogEvent;

    public ILogEventDAORoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogEvent = new EntityInsertionAdapter<LogEvent>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns an id
                // larger than any used before. Any other id is stored as given, and OR ABORT makes
                // a duplicate id throw. Example: a new LogEvent with id 0 gets a fresh id, while
                // one read back with id 7 and inserted again fails.
                return "INSERT OR ABORT INTO `log_event` (`id`,`deviceName`,`timestamp`,`message`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogEvent value) {
                // Parameter positions must follow the column list in createQuery: id, deviceName,
                // timestamp, message. Null strings are bound as SQL NULL rather than passed to
                // bindString.
                stmt.bindLong(1, value.id);
                if (value.deviceName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.deviceName);
                }
                stmt.bindLong(3, value.timestamp);
                if (value.message == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.message);
                }
            }
        };
        this.__deletionAdapterOfLogEvent = new EntityDeletionOrUpdateAdapter<LogEvent>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so only the id of each passed LogEvent matters.
                return "DELETE FROM `log_event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogEvent value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void insert(final LogEvent data) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLogEvent.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final LogEvent... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All events go in one transaction, so one failing insert, such as a duplicate id,
            // rolls back the whole batch.
            __insertionAdapterOfLogEvent.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LogEvent... data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each event is deleted by its id inside the same transaction. An id with no row
            // deletes nothing and raises no error.
            __deletionAdapterOfLogEvent.handleMultiple(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long getCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM log_event", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            // Released after the cursor is closed, so the pooled statement can be reused.
            _statement.release();
        }
    }

    @Override
    public List<LogEvent> queryOldestCount(final int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM log_event ORDER BY id ASC LIMIT ?", 1);
        // Ids grow with each insert, so ascending id order gives the oldest events first. A limit
        // of 0 returns an empty list, and in SQLite a negative limit means no limit.
        _statement.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop; a missing column throws
            // instead of being read at a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final List<LogEvent> _result = new ArrayList<LogEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LogEvent _item = new LogEvent();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // Null columns map back to null fields, mirroring the null binding on insert.
                _item.deviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.message = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because these queries use no type converter; VitalDatabase_Impl puts this list into
    // its converter map.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
