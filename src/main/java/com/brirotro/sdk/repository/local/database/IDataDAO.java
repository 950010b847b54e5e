package com.brirotro.sdk.repository.local.database;

import java.util.List;

/**
 * The stored samples waiting for upload.
 */
public interface IDataDAO {
    void insert(VitalData data);

    void insert(VitalData... data);

    void delete(VitalData... data);

    long getCount();

    /**
     * Counts only that device's stored samples.
     */
    long getCount(String deviceId);

    /** At most {@code limit} samples, oldest first. */
    List<VitalData> queryOldestAll(long limit);
}
