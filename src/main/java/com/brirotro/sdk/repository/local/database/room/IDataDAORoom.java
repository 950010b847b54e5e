/*
 * Room DAO for the vital_data table, keyed by _id and filtered per device through device_id.
 * Single and varargs overloads of delete, insert and update let callers pass one row or many.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface IDataDAORoom {

    @Delete
    void delete(VitalDataRoom data);

    @Delete
    void delete(VitalDataRoom... data);

    @Query("DELETE FROM vital_data")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM vital_data")
    long getCount();

    @Query("SELECT COUNT(*) FROM vital_data WHERE device_id = :deviceId")
    long getCount(String deviceId);

    /**
     * Inserting a row whose key already exists replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalDataRoom data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalDataRoom... data);


    /**
     * Returns the one row matching both device and id, or null when none matches.
     */
    @Query("SELECT * FROM vital_data where device_id=:deviceId and _id=:id")
    VitalDataRoom query(String deviceId, long id);

    /**
     * Half-open range: with start=10 and end=20 it returns that device's rows with _id 10 through
     * 19.
     */
    @Query("SELECT * FROM vital_data where device_id=:deviceId and _id>=:start and _id<:end")
    List<VitalDataRoom> query(String deviceId, long start, long end);

    @Query("SELECT * FROM vital_data")
    List<VitalDataRoom> queryAll();

    @Query("SELECT * FROM vital_data where device_id=:deviceId")
    List<VitalDataRoom> queryAll(String deviceId);

    /**
     * Newest rows by _id first, at most limit of them; queryOldestAll is the ascending
     * counterpart.
     */
    @Query("SELECT * FROM vital_data ORDER BY _id DESC LIMIT :limit")
    List<VitalDataRoom> queryLatestAll(long limit);

    @Query("SELECT * FROM vital_data ORDER BY _id ASC LIMIT :limit")
    List<VitalDataRoom> queryOldestAll(long limit);

    @Update
    void update(VitalDataRoom data);

    @Update
    void update(VitalDataRoom... data);

}
