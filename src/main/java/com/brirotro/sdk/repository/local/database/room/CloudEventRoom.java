/*
 * Row shape of the cloud_event table. An id of 0 lets the database assign the next key on insert,
 * and the three text columns may be null.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "cloud_event")
public class CloudEventRoom implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String sensorId;

    public String type;

    public String event;
}
