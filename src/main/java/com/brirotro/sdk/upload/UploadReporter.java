/*
 * Declares one report method taking a sensor id, data type, timestamp and sleep duration.
 */
package com.brirotro.sdk.upload;

public interface UploadReporter {

    void report(String sensorId, String dataType, String dataTimestamp, long sleepDuration);

}
