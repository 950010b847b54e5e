/*
 * Adapts an ACache instance to the BaseCache contract, so the base class's locked get, put, remove
 * and clear calls end up in ACache. Writes pick an ACache put overload from the value's runtime
 * class, and reads pick a getter from the requested Type, so a value must be read back with the
 * matching Type it was stored as. One shared instance is created through a holder class on first
 * use, and its constructor takes the app context from VitalClient at that moment.
 */
package com.brirotro.sdk.cache;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.utils.ACache;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ACacheStore extends BaseCache {
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824, which still fits in an int; one more doubling would pass
     * Integer.MAX_VALUE and overflow.
     */
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 1024;
    public static final int MAX_CACHE_COUNT = Integer.MAX_VALUE;
    public ACache cache;

    public static final ACacheStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public ACacheStore() {
        cache = ACache.get(VitalClient.getInstance().getAppContext(), "CheckmeO2");
    }

    @Override
    public boolean clearAll() {
        cache.clear();
        return true;
    }

    @Override
    public boolean removeEntry(String key) {
        return cache.remove(key);
    }

    @Override
    public long getSize() {
        return cache.getSize();
    }

    @Override
    public boolean isExpired(String key, long effectiveTime) {
        // Always reports not expired, so BaseCache.get() never evicts an entry here by age,
        // whatever effectiveTime it passes.
        return false;
    }

    @Override
    public <T> boolean store(String key, T value) {
        // String and byte[] are themselves Serializable, so they are tested before the
        // Serializable branch to reach their own overloads; a value matching no branch is not
        // stored, yet the method still returns true.
        if (value instanceof String) {
            cache.put(key, (String) value);
        } else if (value instanceof JsonObject) {
            cache.put(key, (JsonObject) value);
        } else if (value instanceof JsonArray) {
            cache.put(key, (JsonArray) value);
        } else if (value instanceof byte[]) {
            cache.put(key, (byte[]) value);
        } else if (value instanceof Serializable) {
            cache.put(key, (Serializable) value);
        }
        return true;
    }

    @Override
    public boolean containsEntry(Type type, String key) {
        // Presence is decided by fully loading the value, so the check costs as much as a read,
        // and a Type with no branch in load() always reports absent.
        Object value = load(type, key);
        return value != null;
    }

    @Override
    public <T> T load(Type type, String key) {
        // Type is compared by identity with these Class objects, so a parameterized Type or a
        // concrete Serializable model class gets null; Serializable values come back only when
        // Serializable.class itself is passed.
        if (type == String.class) {
            return (T) cache.getAsString(key);
        } else if (type == JsonObject.class) {
            return (T) cache.getAsJsonObject(key);
        } else if (type == JsonArray.class) {
            return (T) cache.getAsJsonArray(key);
        } else if (type == byte[].class) {
            return (T) cache.getAsBinary(key);
        } else if (type == Serializable.class) {
            return (T) cache.getAsSerializable(key);
        }
        return null;
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once, on the first
         * getInstance() call.
         */
        public static final ACacheStore INSTANCE = new ACacheStore();

        public static ACacheStore getInstance() {
            return INSTANCE;
        }
    }
}
