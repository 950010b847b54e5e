package com.brirotro.sdk.open.repository;

/**
 * Upload progress of the stored data.
 */
public interface UploadListener {
    /** A batch of {@code count} samples went up; {@code totalCount} are still stored. */
    default void onTotalDataCountChange(int count, long totalCount) {
    }

    /** A device's samples up to {@code lastTime} are uploaded. */
    default void onUpload(String deviceId, long lastTime) {
    }

    /**
     * Every listener method has an empty default, so a listener overrides only the ones it needs.
     */
    default void onUpload(String deviceId, long lastTime, long count, long totalCount) {
    }
}
