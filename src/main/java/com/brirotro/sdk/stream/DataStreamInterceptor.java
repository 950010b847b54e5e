package com.brirotro.sdk.stream;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.poster.DataPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the data handlers: hands each processed sample, real-time (RtsDataHandler) or from
 * the patch's flash (FlashDataHandler), to the poster as {"data": sample}.
 */
public class DataStreamInterceptor {

    public Device device;
    public DataPoster dataPoster;

    public DataStreamInterceptor(Device device, DataPoster dataPoster) {
        this.device = device;
        this.dataPoster = dataPoster;
    }

    /**
     * This only forwards to record, so both entry points behave the same.
     */
    public void onData(SampleData sampleData) {
        record(sampleData);
    }

    /**
     * Each sample gets its own new map. A null sample is still put under "data" and forwarded.
     */
    public void record(SampleData sampleData) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", sampleData);
        dataPoster.onReceiveData(device, map);
    }
}
