/*
 * Immutable per-request settings built through Builder: a timeout in milliseconds and a logging
 * flag. Unset values keep the builder defaults of 30000 ms and logging off. BaseIORequest copies
 * the timeout into its own field.
 */
package com.brirotro.sdk.common.ble.connect.base;

import java.io.Serializable;

public class IORequestOptions implements Serializable {

    final long timeout;
    final boolean loggable;

    private IORequestOptions(Builder builder) {
        this.timeout = builder.timeout;
        this.loggable = builder.loggable;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public static class Builder {

        public static final long DEFAULT_TIME_OUT = 30000;

        private long timeout = DEFAULT_TIME_OUT;

        private boolean loggable = false;


        /**
         * The value is not checked. Handler treats a negative delay as zero, so a zero or negative
         * timeout fires as soon as timing starts.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public IORequestOptions build() {
            return new IORequestOptions(this);
        }
    }
}
