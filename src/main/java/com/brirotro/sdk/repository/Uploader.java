/*
 * Thin facade over two singletons. The listener is stored in and read from DataUploader's shared
 * instance, and pending counts come from DatabaseManager's data DAO. Saves go through
 * DatabaseManager.postDataSaveEvent, which drops them unless the client builder allows database
 * saving.
 */
package com.brirotro.sdk.repository;

import com.brirotro.sdk.open.repository.UploadListener;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.upload.DataUploader;

public class Uploader {
    public static final String key_urlGetToken = "key_urlGetToken";
    public static final String key_urlRegisterSubject = "key_urlRegisterSubject";
    public static final String key_urlBindSubject = "key_urlBindSubject";
    public static final String key_urlDataEvent = "key_urlDataEvent";

    public void setListener(UploadListener mListener) {
        DataUploader.getInstance().setListener(mListener);
    }


    public UploadListener getListener() {
        return DataUploader.getInstance().getListener();
    }


    /**
     * Needs a data DAO set by one of DatabaseManager's init methods first, since getDataDAO
     * returns the field as is.
     */
    public long getRemainCount() {
        return DatabaseManager.getInstance().getDataDAO().getCount();
    }

    public long getRemainCount(String mac) {
        return DatabaseManager.getInstance().getDataDAO().getCount(mac);
    }

    /**
     * Returns at once; the insert runs later on DatabaseManager's io queue.
     */
    public void postDataSaveEvent(VitalData... data) {
        DatabaseManager.postDataSaveEvent(data);
    }
}
