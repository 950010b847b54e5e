package com.brirotro.sdk.core.posture;

/**
 * The posture a sample is tagged with: what the native detector classified, or that the posture
 * is still being calculated or calibrated. A sample carries the ordinal.
 */
public enum PostureState {
    /**
     * The ordinal is the detector's code and the value samples store, so states may only be added
     * at the end.
     */
    unknown,
    sitting,
    lying,
    posture_calculating,
    sitting_calibrating,
    lying_calibrating;

    /** The state the detector's result code (an ordinal) stands for; other codes are unknown. */
    public static PostureState fromValue(int value) {
        PostureState[] states = values();
        // Negative or out-of-range codes map to unknown instead of throwing.
        return value >= 0 && value < states.length ? states[value] : unknown;
    }
}
