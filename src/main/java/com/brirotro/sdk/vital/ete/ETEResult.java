package com.brirotro.sdk.vital.ete;

import fi.lorvonix.ete.ETEresults;

/**
 * One result of the ETE analysis (the ETE library's results) with the time of the data it was
 * computed from.
 */
public class ETEResult extends ETEresults {
    /**
     * The time of the source data, set apart from the library's own result fields.
     */
    public long dataTimeStamp;
}
