package com.brirotro.sdk.sensor;

/**
 * Keys of the settings a sensor is configured with.
 */
public class SensorConfig {
    /** The phone's time zone offset sent to the sensor (command 2035). */
    public static final String TIME_ZONE_KEY = "timeZone";
}
