package com.brirotro.sdk.open.proto.flatbuffer;

import com.brirotro.sdk.model.SampleData;

/**
 * The FlatBuffers form the SDK keeps samples in (its queues and caches): the current schema,
 * V2_FBS_SampleDataUtils.
 */
public class FBS_SampleDataUtils {

    /**
     * Every method delegates to V2, so data already stored in queues is read with whichever schema
     * is named here.
     */
    public static byte[] serializeSampleData(SampleData data) {
        return V2_FBS_SampleDataUtils.serializeSampleData(data);
    }

    public static SampleData deserializeSampleData(byte[] bytes) {
        return V2_FBS_SampleDataUtils.deserializeSampleData(bytes);
    }

    public static byte[] serializeSampleDataArray(SampleData[] array) {
        return V2_FBS_SampleDataUtils.serializeSampleDataArray(array);
    }

    public static SampleData[] deserializeSampleDataArray(byte[] bytes) {
        return V2_FBS_SampleDataUtils.deserializeSampleDataArray(bytes);
    }
}
