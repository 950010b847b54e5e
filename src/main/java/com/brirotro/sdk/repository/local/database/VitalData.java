package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

/**
 * A sample as it is kept in the local database until it is uploaded.
 */
public class VitalData extends SampleData {

    public VitalData() {
    }

    /**
     * Fields come in through SampleData's constructor.
     */
    public VitalData(IVitalData data) {
        super(data);
    }
}
