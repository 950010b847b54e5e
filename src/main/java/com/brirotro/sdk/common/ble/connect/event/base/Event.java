/*
 * Holds a string key plus a map of named values; posters fill it with addData and subscribers read
 * the values back with getData.
 */
package com.brirotro.sdk.common.ble.connect.event.base;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private String key = "Event";

    private Map<String, Object> datas;

    public Event() {
        this.key = "Event";
        datas = new HashMap<>();
    }
    
    public void addData(String key, Object data) {
        datas.put(key, data);
    }

    /**
     * Returns null when the key is absent or mapped to null; otherwise the stored object is
     * returned as whatever type the caller assigns it to.
     */
    public <T> T getData(String key) {
        if (datas.get(key) != null) {
            try {
                return (T) datas.get(key);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
