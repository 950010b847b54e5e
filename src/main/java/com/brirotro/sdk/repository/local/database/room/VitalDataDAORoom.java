/*
 * Maps VitalData objects to VitalDataRoom rows and back around the Room data DAO, with
 * BaseMapConverter turning the extras map into the stored string and back. Each write converts the
 * whole array first and then makes one DAO call. Reads convert the returned list in order.
 * Exceptions from the DAO are not caught here.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.local.database.convert.BaseMapConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored samples, converted to and from VitalDataRoom rows; the data map is stored as JSON and
 * read back with its values typed again.
 */
public class VitalDataDAORoom implements IDataDAO {

    public IDataDAORoom dao;
    private final BaseMapConverter mapConverter = new BaseMapConverter();

    public VitalDataDAORoom(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getDataDAO();
    }

    private VitalDataRoom toRoom(VitalData data) {
        VitalDataRoom room = new VitalDataRoom();
        // The sample time becomes the _id column, which together with device_id forms the primary
        // key. Two samples from one device with the same time therefore share a row key.
        room.id = data.time;
        room.deviceId = data.deviceID;
        room.deviceName = data.deviceName;
        room.deviceSn = data.deviceSN;
        room.deviceModel = data.deviceModel;
        room.extras = mapConverter.convertToDatabaseValue(data.extras);
        return room;
    }

    private VitalDataRoom[] toRoom(VitalData[] data) {
        VitalDataRoom[] rows = new VitalDataRoom[data.length];
        for (int i = 0; i < data.length; i++) {
            rows[i] = toRoom(data[i]);
        }
        return rows;
    }

    private List<VitalData> fromRoom(List<VitalDataRoom> rows) {
        List<VitalData> list = new ArrayList<>();
        for (VitalDataRoom row : rows) {
            VitalData data = new VitalData();
            data.time = row.id;
            data.deviceID = row.deviceId;
            data.deviceName = row.deviceName;
            data.deviceSN = row.deviceSn;
            data.deviceModel = row.deviceModel;
            // A row with no stored extras leaves the new VitalData's extras untouched; otherwise
            // the decoded entries are added to it.
            if (row.extras != null) {
                data.extras.putAll(mapConverter.convertToEntityProperty(row.extras));
            }
            list.add(data);
        }
        return list;
    }

    @Override
    public void insert(VitalData data) {
        dao.insert(toRoom(data));
    }

    @Override
    public void insert(VitalData... data) {
        dao.insert(toRoom(data));
    }

    @Override
    public void delete(VitalData... data) {
        dao.delete(toRoom(data));
    }

    @Override
    public long getCount() {
        return dao.getCount();
    }

    @Override
    public long getCount(String deviceId) {
        return dao.getCount(deviceId);
    }

    @Override
    public List<VitalData> queryOldestAll(long limit) {
        // Returns one VitalData per row, in the order the DAO returned the rows.
        return fromRoom(dao.queryOldestAll(limit));
    }
}
