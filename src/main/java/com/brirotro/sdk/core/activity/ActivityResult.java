package com.brirotro.sdk.core.activity;

/**
 * The activity found in a window of acceleration; the score is 0 until a window is full.
 */
public class ActivityResult {
    /**
     * A double, not an int; 0 also means a full window has not been scored yet.
     */
    public double score;
}
