/*
 * Room DAO for the cloud_event table. ICloudEventDAORoom_Impl carries out these declarations with
 * the same SQL, so each query here must match the table and the CloudEventRoom columns.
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
public interface ICloudEventDAORoom {
    @Delete
    void delete(CloudEventRoom... data);

    @Query("DELETE FROM cloud_event")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM cloud_event")
    long getCount();


    /**
     * REPLACE means inserting a row whose id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CloudEventRoom... data);

    @Query("SELECT * FROM cloud_event WHERE sensorId = :vitalID")
    List<CloudEventRoom> query(String vitalID);

    @Query("SELECT * FROM cloud_event")
    List<CloudEventRoom> queryAll();

    @Query("SELECT * FROM cloud_event ORDER BY id ASC")
    List<CloudEventRoom> queryAllAscById();

    /**
     * Newest rows first, capped at limit; queryOldestCount is the ascending counterpart.
     */
    @Query("SELECT * FROM cloud_event ORDER BY id DESC LIMIT :limit")
    List<CloudEventRoom> queryLatestCount(int limit);

    @Query("SELECT * FROM cloud_event ORDER BY id ASC LIMIT :limit")
    List<CloudEventRoom> queryOldestCount(int limit);

    @Update
    void update(CloudEventRoom... data);

    @Query("SELECT COUNT(*) FROM cloud_event where sensorId = :deviceSN")
    long getCount(String deviceSN);

}
