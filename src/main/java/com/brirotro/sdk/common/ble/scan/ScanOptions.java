/*
 * Carries scan settings (timeout, logging and device filters) built through Builder, which
 * defaults to a 15-second timeout, logging on and no filters. Options have no setters after build,
 * though the filter array is kept as passed. Both classes are Serializable, and toString renders
 * the options as JSON via GSON.
 */
package com.brirotro.sdk.common.ble.scan;

import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;

public class ScanOptions implements Serializable {

    private long scanTimeout;
    private boolean enableLog;
    private Filter[] scanFilters;

    private ScanOptions(Builder builder) {
        this.scanTimeout = builder.scanTimeout;
        this.enableLog = builder.enableLog;
        this.scanFilters = builder.scanFilters;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public boolean getEnableLog() {
        return enableLog;
    }

    /**
     * Returns the stored array itself, which is null when no filters were set.
     */
    public Filter[] getScanFilter() {
        return scanFilters;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }

    public static class Builder {

        private static final long DEFAULT_TIME_OUT = 15 * 1000;

        private long scanTimeout;
        private boolean enableLog;
        private Filter[] scanFilters;

        public Builder() {
            enableLog = true;
            scanTimeout = DEFAULT_TIME_OUT;
        }

        public Builder setTimeout(long timeoutMillis) {
            // Negative values are turned positive and large ones are capped. For example,
            // setTimeout(-5000) gives 5000, and setTimeout(Long.MAX_VALUE) gives Long.MAX_VALUE
            // minus the current time minus 1, so the current time plus the timeout still fits in a
            // long.
            this.scanTimeout = Math.abs(Math.min(Long.MAX_VALUE - System.currentTimeMillis() - 1, timeoutMillis));
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * Called with no arguments, this stores an empty array, not null.
         */
        public Builder setScanFilter(Filter... filter) {
            this.scanFilters = filter;
            return this;
        }

        public ScanOptions build() {
            return new ScanOptions(this);
        }
    }

    public static class Filter implements Serializable {
        public String deviceName;
        public String deviceAddress;
        /**
         * manufacturerId starts at -1, while every other filter field starts null.
         */
        public int manufacturerId = -1;
        public byte[] manufacturerData;
        public byte[] manufacturerDataMask;
        public String serviceUuid;
        public String serviceUuidMask;
        public String serviceDataUuid;
        public byte[] serviceData;
        public byte[] serviceDataMask;
    }

}
