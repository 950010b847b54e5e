package com.brirotro.sdk.stream;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.poster.DataPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the data handlers: hands each processed sample to the poster as {"data": sample}.
 * A real-time sample whose lead state differs from the one before is also told to the poster as a
 * lead status change.
 */
public class DataStreamInterceptor {

    public Device device;
    public DataPoster dataPoster;
    public Boolean leadOn;

    public DataStreamInterceptor(Device device, DataPoster dataPoster) {
        this.device = device;
        this.dataPoster = dataPoster;
    }

    /** A real-time sample. */
    public void onData(SampleData sampleData) {
        boolean on = sampleData.isLeadOn();
        if (leadOn == null || leadOn != on) {
            leadOn = on;
            dataPoster.onLeadStatusChange(device, on);
        }
        record(sampleData);
    }

    /** A sample, real-time or from the patch's flash. */
    public void record(SampleData sampleData) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", sampleData);
        dataPoster.onReceiveData(device, map);
    }
}
