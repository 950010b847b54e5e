package com.brirotro.sdk.open.repository;

import com.brirotro.sdk.upload.DataUploader;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

/**
 * Read-only window onto the upload queue; all calls delegate to the DataUploader and
 * DatabaseManager singletons.
 */
public class UploadViewer {
    public UploadListener getListener() {
        return DataUploader.getInstance().getListener();
    }

    /**
     * Counts every row in the local data table, across all devices.
     */
    public long getRemainCount() {
        return DatabaseManager.getInstance().getDataDAO().getCount();
    }

    public void setListener(UploadListener listener) {
        DataUploader.getInstance().setListener(listener);
    }

    /**
     * Get the data size stored in local database.
     *
     * @param deviceId    The device id.
     * @return   The count
     */
    public long getRemainCount(String deviceId) {
        return DatabaseManager.getInstance().getDataDAO().getCount(deviceId);
    }
}
