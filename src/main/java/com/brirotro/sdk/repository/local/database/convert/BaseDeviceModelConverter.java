/*
 * Maps a DeviceModel to its integer value for storage and back through DeviceModel.valueOf,
 * passing null through unchanged in both directions.
 */
package com.brirotro.sdk.repository.local.database.convert;

import com.brirotro.sdk.model.DeviceModel;

public class BaseDeviceModelConverter {
    public Integer convertToDatabaseValue(DeviceModel entityProperty) {
        return entityProperty == null ? null : entityProperty.value;
    }

    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return DeviceModel.valueOf(databaseValue);
    }
}
