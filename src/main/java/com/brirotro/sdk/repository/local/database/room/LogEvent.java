package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored SDK log line waiting for upload. An id of 0 means "not yet stored".
 */
@Entity(tableName = "log_event")
public class LogEvent {
    /**
     * An id of 0 is bound as NULL on insert, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String deviceName;

    public long timestamp;

    public String message;

    public String getMessage() {
        return message;
    }
}
