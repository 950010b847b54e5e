/*
 * Holds the settings for one BLE connection: how many times to retry, how long to wait,
 * auto-connect, the RSSI threshold and free-form extras. Values are set on the nested Builder,
 * which starts from the defaults below and returns itself from each setter so calls can be
 * chained. build() copies the plain values into a new options object. The extras map is handed
 * over as the same instance rather than copied, so it can still change after building.
 */
package com.brirotro.sdk.common.ble.connect;

import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BleConnectOptions implements Serializable {

    public class Keys {
        public static final String options = "options";
    }

    /**
     * Builder defaults. Each timeout is 30 * 1000 = 30000, labelled 30s in the Builder. Retries
     * and timeouts are not range-checked anywhere here.
     */
    public static final int DEFAULT_CONNECT_RETRY = 6;
    public static final long DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_SERVICE_DISCOVER_RETRY = 3;
    public static final long DEFAULT_SERVICE_DISCOVER_TIMEOUT = 30 * 1000;

    /**
     * The value -1 is reserved as a connectRetry value; the Builder accepts it like any other int.
     */
    public static final int CONNECT_RETRY_INFINITY = -1;
    private int connectRetry;              //连接失败之后的重试次数
    private int serviceDiscoverRetry;      //服务发现失败时重试的次数
    private long connectTimeout;           //连接超时
    private long serviceDiscoverTimeout;   //服务发现超时

    private boolean autoConnect;           //是否自动建立连接

    private int rssiThreshold;             //连接信号强度阀值

    /**
     * This is the same map instance as the Builder's extras (see the constructor).
     */
    private Map<String, Object> extras;

    private BleConnectOptions(Builder builder) {
        this.connectRetry = builder.connectRetry;
        this.serviceDiscoverRetry = builder.serviceDiscoverRetry;
        this.connectTimeout = builder.connectTimeout;
        this.serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
        this.autoConnect = builder.autoConnect;
        this.rssiThreshold = builder.rssiThreshold;
        // The map is handed over, not copied. Extras added to the Builder after build(), or
        // through putExtra on one options object, show up in every options object built from that
        // Builder.
        this.extras = builder.extras;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public int getRSSIThreshold() {
        return rssiThreshold;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * The cast is unchecked. A type mismatch fails with ClassCastException where the caller
     * assigns the result, not here. A missing key or a null value gives null.
     */
    public <T> T getExtra(String key) {
        return extras.get(key) == null ? null : (T) extras.get(key);
    }

    public void putExtra(String key, Object value) {
        this.extras.put(key, value);
    }

    @Override
    public String toString() {
        // Delegates to the project's GSON helper to render this object as JSON.
        return GSON.toJson(this);
    }

    public static class Builder {
        private int connectRetry = DEFAULT_CONNECT_RETRY;    // 6次
        private int serviceDiscoverRetry = DEFAULT_SERVICE_DISCOVER_RETRY; // 3次
        private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;  // 30s
        private long serviceDiscoverTimeout = DEFAULT_SERVICE_DISCOVER_TIMEOUT;  // 30s
        private boolean autoConnect = true;
        private int rssiThreshold = -95; // dBm
        /**
         * Created once per Builder and passed on by every build(), so reusing a Builder shares
         * this map.
         */
        private Map<String, Object> extras = new HashMap<>();

        public Builder() {
        }

        public Builder setConnectRetry(int connectRetry) {
            this.connectRetry = connectRetry;
            return this;
        }

        public Builder setServiceDiscoverRetry(int serviceDiscoverRetry) {
            this.serviceDiscoverRetry = serviceDiscoverRetry;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setServiceDiscoverTimeout(long serviceDiscoverTimeout) {
            this.serviceDiscoverTimeout = serviceDiscoverTimeout;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setRSSIThreshold(int rssiThreshold) {
            this.rssiThreshold = rssiThreshold;
            return this;
        }

        /**
         * Adds to the shared extras map; a repeated key replaces the earlier value, as with any
         * HashMap.
         */
        public Builder addParam(String key, Object value) {
            this.extras.put(key, value);
            return this;
        }

        /**
         * Each call makes a new options object from the builder's current values, and all of them
         * share the extras map.
         */
        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
