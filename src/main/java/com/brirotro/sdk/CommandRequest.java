/*
 * Holds one command for a device: a type code, a device, a parameter map, a timeout in
 * milliseconds, a logging flag and a retry count. Callers fill in a Builder, whose constructor
 * supplies every default, and call build(); the request then copies the builder's fields. All
 * fields except device are final, so only the target device can change after build().
 */
package com.brirotro.sdk;

import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommandRequest implements Serializable {

    //设定默认 最小超时时间为 30s
    private static int DEFAULT_MIN_TIME_OUT = 30 * 1000;

    public final int type;
    public Device device;
    public final Map<String, Object> params;
    /**
     * Timeout for this request
     * Unit: ms
     */
    public final long timeout;
    public final boolean loggable;
    public final int retryCount;

    /**
     * Copies each builder field; params is the builder's own HashMap, not a copy, so a later
     * addParam on the same builder also changes this request's params.
     */
    public CommandRequest(Builder builder) {
        this.type = builder.type;
        this.device = builder.device;
        this.params = builder.params;
        this.timeout = builder.timeout;
        this.retryCount = builder.retryCount;
        this.loggable = builder.loggable;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    /**
     * Resolves the numeric type through CommandAllType, so toString shows a name rather than the
     * raw code.
     */
    public String getTypeName() {
        return CommandAllType.getTypeName(type);
    }

    public boolean isLoggable() {
        return loggable;
    }

    @Override
    public String toString() {
        // The device is left out of this text; only the type name and the request settings are
        // printed.
        return "CommandRequest{" +
                "type=" + getTypeName() +
                ", params=" + params +
                ", timeout=" + timeout +
                ", loggable=" + loggable +
                ", retryCount=" + retryCount +
                '}';
    }


    public  static final class  Builder{
        public int type;
        public Device device;
        public Map<String, Object> params;
        public long timeout;
        public boolean loggable;
        public int retryCount;

        /**
         * Defaults: type 1000, timeout 30 * 1000 = 30000 ms, logging on, 3 retries, and an empty
         * mutable map that addParam and addParams fill.
         */
        public Builder(){
          this.type = 1000;
          this.params = new HashMap<>();
          this.timeout = DEFAULT_MIN_TIME_OUT;
          this.loggable = true;
          this.retryCount = 3;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /**
         * putAll overwrites keys that are already present, and a null map throws
         * NullPointerException.
         */
        public Builder addParams(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        /**
         * Stored as given, in milliseconds; nothing here checks it against the 30000 ms default.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /**
         * Every call returns a new request, but all of them share this builder's params map.
         */
        public CommandRequest build() {
            return new CommandRequest(this);
        }
    }
}
