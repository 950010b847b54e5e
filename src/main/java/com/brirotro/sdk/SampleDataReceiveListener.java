/*
 * Receives each device's sample data with a flash flag; the default ignores it.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public interface SampleDataReceiveListener {
    default void onReceiveSampleData(Device device, boolean flash, SampleData sampleData) {

    }
}
