package com.brirotro.sdk.core.hr;

/**
 * What the native heart-rate calculator makes of a sample's RR intervals: the cleaned intervals,
 * and whether it had to change any.
 */
public class HRResult {
    public int[] dest_rri;
    /**
     * False means dest_rri holds the input intervals unchanged.
     */
    public boolean is_modified;
}
