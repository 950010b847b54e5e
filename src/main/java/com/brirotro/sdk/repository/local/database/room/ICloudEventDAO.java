/*
 * Storage contract for cloud events in terms of CloudEvent rather than Room rows;
 * CloudEventDAORoom implements it over the cloud_event table.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.model.cloud.CloudEvent;

import java.util.List;

public interface ICloudEventDAO {
    void delete(CloudEvent... data);

    void deleteAll();

    long getCount();

    void insert(CloudEvent... data);

    List<CloudEvent> query(String time);

    List<CloudEvent> queryAll();

    List<CloudEvent> queryOldestCount(int count);

    void update(CloudEvent... data);

    long getCount(String deviceSN);
}
