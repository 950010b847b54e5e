package com.brirotro.sdk.core.bp;

/**
 * A blood pressure estimate of the native estimator, mmHg.
 */
public class BP_Result {
    /**
     * Native code creates and fills this object, so the class and field names and types must stay
     * as they are.
     */
    public int sys;
    public int dia;
}
