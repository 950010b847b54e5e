package com.brirotro.no.nordicsemi.android.dfu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks int values that hold DFU service or bond states.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DfuScope{}
