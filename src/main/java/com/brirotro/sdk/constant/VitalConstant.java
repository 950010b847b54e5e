package com.brirotro.sdk.constant;

public class VitalConstant {
    /** The SDK's folder in the app's data directory. */
    public static final String VITALSDK_ROOT_DIR = "vitalsdk";
}
