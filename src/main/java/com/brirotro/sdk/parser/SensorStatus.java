/*
 * Holds one decoded sensor status record. toMap copies its five fields into a new map under the
 * matching DataType keys, with the floats and ints boxed.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.model.common.DataType;

import java.util.HashMap;
import java.util.Map;

public class SensorStatus {
    public float accTemperature;
    public float chipTemperature;
    public int accActivity;
    public int accStepOffset;
    /**
     * The parsers read this from three bytes, unlike activity and offset, which each take a single
     * byte.
     */
    public int accStepTotal;

    public Map<String, Object> toMap() {
        Map<String, Object> results = new HashMap<>();
        results.put(DataType.DataKey.accTemperature, this.accTemperature);
        results.put(DataType.DataKey.chipTemperature, this.chipTemperature);
        results.put(DataType.DataKey.accActivity, this.accActivity);
        results.put(DataType.DataKey.accStepOffset, this.accStepOffset);
        results.put(DataType.DataKey.accStepTotal, this.accStepTotal);
        return results;
    }
}
