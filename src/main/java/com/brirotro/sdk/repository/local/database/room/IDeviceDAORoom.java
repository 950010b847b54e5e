/*
 * Room DAO for the vital_device table. Insert overwrites a row with the same key. query returns
 * every row whose device_id equals the argument, as a list that is empty when none match.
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
public interface IDeviceDAORoom {

    @Delete
    void delete(VitalDeviceRoom... data);

    @Query("DELETE FROM vital_device")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalDeviceRoom... data);

    @Query("SELECT * FROM vital_device WHERE device_id=:deviceId")
    List<VitalDeviceRoom> query(String deviceId);

    @Query("SELECT * FROM vital_device")
    List<VitalDeviceRoom> queryAll();

    @Update
    void update(VitalDeviceRoom... data);

}
