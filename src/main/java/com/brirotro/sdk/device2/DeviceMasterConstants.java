package com.brirotro.sdk.device2;

public class DeviceMasterConstants {
    /**
     * The name that marks the device master.
     */
    public static final String MASTER_NAME = "DeviceMaster";
}
