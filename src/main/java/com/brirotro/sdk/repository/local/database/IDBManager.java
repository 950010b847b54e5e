package com.brirotro.sdk.repository.local.database;

import android.content.Context;

/**
 * The local database: which storage backs it, and its tables.
 */
public interface IDBManager {
    /**
     * dbType selects the storage that backs the database.
     */
    void init(Context applicationContext, String dbType);

    IDataDAO getDataDAO();

    IDeviceDAO getDeviceDAO();
}
