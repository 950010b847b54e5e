package com.brirotro.sdk.ingestion;

import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.repository.device.UploaderStrategy;

/**
 * A job that sends one kind of the SDK's data to the cloud. Each starts and stops in its own way;
 * the steps a job has no use for do nothing.
 */
public interface Uploader2 {
    /**
     * The only step every job must implement; all the others default to doing nothing.
     */
    void init(Context context, UploaderStrategy strategy);

    default void start() {
    }

    default void stop() {
    }

    default void startUpload() {
    }

    default void cancelUpload() {
    }

    default void destroy() {
    }

    /** Gets a cloud token (a new one when {@code force}) and hands it to the callback, if any. */
    default void fetchToken(Callback callback, boolean force) {
        // Every job shares the DataRtsUploader token, whatever kind of data it sends.
        DataRtsUploader.getInstance().fetchToken(callback, force);
    }
}
