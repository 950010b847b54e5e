/*
 * Builds the SQLite side of VitalDatabase for Room: an open helper that creates, drops and checks
 * the four tables, an invalidation tracker over them, a routine that empties them, and lazily made
 * DAO instances. Room calls createOpenHelper with its DatabaseConfiguration. The helper's callback
 * then creates the tables in a new file and validates the schema whenever an existing file is
 * opened. It also hands the open database to mDatabase and to the invalidation tracker. Each DAO
 * getter builds its implementation on first use and returns that same instance afterwards.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of VitalDatabase (what Room's annotation processor generates; written by
 * hand here). Room.databaseBuilder finds it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VitalDatabase_Impl extends VitalDatabase {
    // Each DAO field is volatile, so the unsynchronized first read in its getter sees a fully
    // built instance once another thread has set it.
    private volatile IDataDAORoom _iDataDAORoom;

    private volatile IDeviceDAORoom _iDeviceDAORoom;

    private volatile ICloudEventDAORoom _iCloudEventDAORoom;

    private volatile ILogEventDAORoom _iLogEventDAORoom;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) carries the schema version, which agrees with version = 1 in the @Database
        // annotation on VitalDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Every statement uses IF NOT EXISTS, so running it on a file that already has a
                // table leaves that table as it is.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vital_data` (`_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT, `device_sn` TEXT, `device_model` INTEGER, `extras` TEXT, PRIMARY KEY(`device_id`, `_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `vital_device` (`device_id` TEXT NOT NULL, `device_name` TEXT, `extras` TEXT, PRIMARY KEY(`device_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorId` TEXT, `type` TEXT, `event` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `log_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `timestamp` INTEGER NOT NULL, `message` TEXT)");
                // room_master_table holds the identity hash. RoomOpenHelper reads it back on open
                // and compares it with the identity hash passed after this delegate, so the string
                // written below and that argument must stay identical.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b0f3c1e9d2a4a5f8c7e1b2d3f4a5c6e')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when a destructive migration is allowed: every table is dropped, then each
                // registered callback is told through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `vital_data`");
                db.execSQL("DROP TABLE IF EXISTS `vital_device`");
                db.execSQL("DROP TABLE IF EXISTS `cloud_event`");
                db.execSQL("DROP TABLE IF EXISTS `log_event`");
                // mCallbacks is read into a local once, so the null check and the loop see the
                // same list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stores the open database in RoomDatabase's mDatabase first, then sets up change
                // tracking on it, and only then lets registered callbacks run against it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes FTS sync triggers from the file before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each TableInfo.Column gives the name, SQL type, not-null flag and primary-key
                // position, with 0 for non-key columns. The expected TableInfo is compared with
                // what TableInfo.read finds in the file, and the first table that differs ends
                // validation with a message showing both.
                final HashMap<String, TableInfo.Column> _columnsVitalData = new HashMap<String, TableInfo.Column>(6);
                // _id is key position 2 and device_id position 1, matching PRIMARY
                // KEY(`device_id`, `_id`) in the CREATE statement.
                _columnsVitalData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalData.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalData.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalData.put("device_sn", new TableInfo.Column("device_sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalData.put("device_model", new TableInfo.Column("device_model", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalData.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoVitalData = new TableInfo("vital_data", _columnsVitalData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingVitalData = TableInfo.read(db, "vital_data");
                // A mismatch returns a failed ValidationResult rather than throwing;
                // RoomOpenHelper turns it into an error when the database is opened.
                if (!_infoVitalData.equals(_existingVitalData)) {
                    return new RoomOpenHelper.ValidationResult(false, "vital_data(com.brirotro.sdk.repository.local.database.room.VitalDataRoom).\n"
                            + " Expected:\n" + _infoVitalData + "\n"
                            + " Found:\n" + _existingVitalData);
                }
                final HashMap<String, TableInfo.Column> _columnsVitalDevice = new HashMap<String, TableInfo.Column>(3);
                _columnsVitalDevice.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVitalDevice.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoVitalDevice = new TableInfo("vital_device", _columnsVitalDevice, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingVitalDevice = TableInfo.read(db, "vital_device");
                if (!_infoVitalDevice.equals(_existingVitalDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "vital_device(com.brirotro.sdk.repository.local.database.room.VitalDeviceRoom).\n"
                            + " Expected:\n" + _infoVitalDevice + "\n"
                            + " Found:\n" + _existingVitalDevice);
                }
                final HashMap<String, TableInfo.Column> _columnsCloudEvent = new HashMap<String, TableInfo.Column>(4);
                _columnsCloudEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCloudEvent.put("sensorId", new TableInfo.Column("sensorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCloudEvent.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCloudEvent.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoCloudEvent = new TableInfo("cloud_event", _columnsCloudEvent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingCloudEvent = TableInfo.read(db, "cloud_event");
                if (!_infoCloudEvent.equals(_existingCloudEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "cloud_event(com.brirotro.sdk.repository.local.database.room.CloudEventRoom).\n"
                            + " Expected:\n" + _infoCloudEvent + "\n"
                            + " Found:\n" + _existingCloudEvent);
                }
                final HashMap<String, TableInfo.Column> _columnsLogEvent = new HashMap<String, TableInfo.Column>(4);
                _columnsLogEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogEvent.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // timestamp is not null because LogEvent.timestamp is a long; deviceName and
                // message may be NULL.
                _columnsLogEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogEvent.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoLogEvent = new TableInfo("log_event", _columnsLogEvent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingLogEvent = TableInfo.read(db, "log_event");
                if (!_infoLogEvent.equals(_existingLogEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "log_event(com.brirotro.sdk.repository.local.database.room.LogEvent).\n"
                            + " Expected:\n" + _infoLogEvent + "\n"
                            + " Found:\n" + _existingLogEvent);
                }
                // Reached only when all four tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6b0f3c1e9d2a4a5f8c7e1b2d3f4a5c6e", "1d9c2e7b4f8a6c3e5b0a9d8c7f6e5d4c");
        // The file name and the open callback go into the configuration, and the factory from
        // Room's configuration builds the actual helper from it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty; the tracker
        // watches just the four entity tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vital_data", "vital_device", "cloud_event", "log_event");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since deleting every row and vacuuming can take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs share one transaction, so the tables are emptied together or not at
            // all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `vital_data`");
            _db.execSQL("DELETE FROM `vital_device`");
            _db.execSQL("DELETE FROM `cloud_event`");
            _db.execSQL("DELETE FROM `log_event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file. VACUUM then shrinks the file, but only when no outer transaction is still
            // open, because SQLite does not allow VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter list its implementation reports. The log DAO's
        // list is empty; the other lists come from their own implementations.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(IDataDAORoom.class, IDataDAORoom_Impl.getRequiredConverters());
        _typeConvertersMap.put(IDeviceDAORoom.class, IDeviceDAORoom_Impl.getRequiredConverters());
        _typeConvertersMap.put(ICloudEventDAORoom.class, ICloudEventDAORoom_Impl.getRequiredConverters());
        _typeConvertersMap.put(ILogEventDAORoom.class, ILogEventDAORoom_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Version 1 has no auto-migrations, so both the spec set and the migration list are empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public IDataDAORoom getDataDAO() {
        // Double-checked locking: the volatile read returns an existing DAO without locking, and
        // the second check inside synchronized(this) keeps two threads from each building one.
        if (_iDataDAORoom != null) {
            return _iDataDAORoom;
        } else {
            synchronized (this) {
                if (_iDataDAORoom == null) {
                    // The DAO is given this database, whose transactions and queries it uses.
                    _iDataDAORoom = new IDataDAORoom_Impl(this);
                }
                return _iDataDAORoom;
            }
        }
    }

    @Override
    public IDeviceDAORoom getDeviceDAO() {
        // Same double-checked pattern as getDataDAO, for the device DAO.
        if (_iDeviceDAORoom != null) {
            return _iDeviceDAORoom;
        } else {
            synchronized (this) {
                if (_iDeviceDAORoom == null) {
                    _iDeviceDAORoom = new IDeviceDAORoom_Impl(this);
                }
                return _iDeviceDAORoom;
            }
        }
    }

    @Override
    public ICloudEventDAORoom getCloudEventDAO() {
        // Same double-checked pattern, for the cloud event DAO.
        if (_iCloudEventDAORoom != null) {
            return _iCloudEventDAORoom;
        } else {
            synchronized (this) {
                if (_iCloudEventDAORoom == null) {
                    _iCloudEventDAORoom = new ICloudEventDAORoom_Impl(this);
                }
                return _iCloudEventDAORoom;
            }
        }
    }

    @Override
    public ILogEventDAORoom getLogEventDAO() {
        // Same double-checked pattern, for the log DAO.
        if (_iLogEventDAORoom != null) {
            return _iLogEventDAORoom;
        } else {
            synchronized (this) {
                if (_iLogEventDAORoom == null) {
                    _iLogEventDAORoom = new ILogEventDAORoom_Impl(this);
                }
                return _iLogEventDAORoom;
            }
        }
    }
}
