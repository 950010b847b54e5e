/*
 * Room generates the implementation from these annotations: inserts with the default conflict
 * handling, deletes matched by primary key, a row count, and an oldest-first read.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the log_event table.
 */
@Dao
public interface ILogEventDAORoom {
    @Insert
    void insert(LogEvent data);

    @Insert
    void insert(LogEvent... data);

    @Delete
    void delete(LogEvent... data);

    @Query("SELECT COUNT(*) FROM log_event")
    long getCount();

    /**
     * A limit of 5 returns the rows with the five lowest ids.
     */
    @Query("SELECT * FROM log_event ORDER BY id ASC LIMIT :limit")
    List<LogEvent> queryOldestCount(int limit);
}
