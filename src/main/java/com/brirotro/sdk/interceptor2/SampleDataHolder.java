/*
 * Mutable box holding one SampleData reference that its holder can replace.
 */
package com.brirotro.sdk.interceptor2;

import com.brirotro.sdk.model.SampleData;

public class SampleDataHolder {
    public SampleData sampleData;
}
