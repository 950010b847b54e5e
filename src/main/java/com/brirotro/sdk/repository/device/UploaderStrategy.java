package com.brirotro.sdk.repository.device;

/**
 * What happens to the data a device sends: kept in the local database, and uploaded to the cloud.
 */
public class UploaderStrategy {
    /**
     * save and upload are independent, and both default to true.
     */
    public boolean save = true;
    public boolean upload = true;
}
