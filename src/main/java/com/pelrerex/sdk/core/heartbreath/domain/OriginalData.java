package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * A piece of the raw signal, and the same samples filtered when the filter is set up.
 */
public class OriginalData {

    private int[] values;
    private float[] filtered;

    /**
     * Both arrays are kept by reference. Nothing checks that filtered matches values in length, or
     * that it is present at all.
     */
    public OriginalData(int[] values, float[] filtered) {
        this.values = values;
        this.filtered = filtered;
    }

    public int[] getValues() {
        return values;
    }

    public float[] getFiltered() {
        return filtered;
    }
}
