/*
 * Adapts the Room DAO for the cloud_event table to the ICloudEventDAO interface. Each CloudEvent
 * is converted to a CloudEventRoom with CloudEvent.toRoom on the way in, and back with
 * CloudEvent.fromRoom on the way out. The Room DAO comes from the VitalDatabase passed to the
 * constructor and is kept for the object's life. Insert, update and delete catch any exception and
 * only log it, so callers get no signal of failure; the other methods let exceptions propagate.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.cloud.CloudEvent;

import java.util.List;

import kotlin.collections.ArrayDeque;

public class CloudEventDAORoom implements ICloudEventDAO {

    public ICloudEventDAORoom dao;

    public CloudEventDAORoom(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getCloudEventDAO();
    }

    private CloudEvent convertFromRoom(CloudEventRoom event_room) {
        return CloudEvent.fromRoom(event_room);
    }

    private List<CloudEvent> convertFromRoomList(List<CloudEventRoom> eventRoomList) {
        // Collects the converted events in row order, one per row; an empty row list gives an
        // empty result.
        List<CloudEvent> list = new ArrayDeque<>();
        for (CloudEventRoom cloudEventRoom : eventRoomList) {
            CloudEvent data = convertFromRoom(cloudEventRoom);
            list.add(data);
        }
        return list;
    }

    private CloudEventRoom convertToRoom(CloudEvent cloudEvent) {
        return CloudEvent.toRoom(cloudEvent);
    }

    @Override
    public void delete(CloudEvent... data) {
        try {
            // The whole array is converted before the DAO is called, so a conversion failure on
            // any element writes nothing and is only logged.
            CloudEventRoom[] dataRooms = new CloudEventRoom[data.length];
            for (int i = 0; i < data.length; i++) {
                dataRooms[i] = convertToRoom(data[i]);
            }
            dao.delete(dataRooms);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public long getCount() {
        return dao.getCount();
    }

    @Override
    public void insert(CloudEvent... data) {
        try {
            CloudEventRoom[] dataRooms = new CloudEventRoom[data.length];
            for (int i = 0; i < data.length; i++) {
                dataRooms[i] = convertToRoom(data[i]);
            }
            dao.insert(dataRooms);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public List<CloudEvent> query(String maxTime) {
        // The argument is handed to the Room query as its sensorId filter.
        return convertFromRoomList(dao.query(maxTime));
    }

    @Override
    public List<CloudEvent> queryAll() {
        // Uses the ascending-by-id query, so events come back lowest id first.
        List<CloudEventRoom> list = dao.queryAllAscById();
        return convertFromRoomList(list);
    }

    @Override
    public List<CloudEvent> queryOldestCount(int count) {
        List<CloudEventRoom> list = dao.queryOldestCount(count);
        return convertFromRoomList(list);
    }

    @Override
    public void update(CloudEvent... data) {
        try {
            CloudEventRoom[] dataRooms = new CloudEventRoom[data.length];
            for (int i = 0; i < data.length; i++) {
                dataRooms[i] = convertToRoom(data[i]);
            }
            dao.update(dataRooms);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public long getCount(String deviceSN) {
        return dao.getCount(deviceSN);
    }
}
