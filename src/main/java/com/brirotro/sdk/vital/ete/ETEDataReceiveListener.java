package com.brirotro.sdk.vital.ete;

/**
 * Receives each result the ETE analysis produces.
 */
public interface ETEDataReceiveListener {

    /**
     * ETEManager stores the listener but never calls it, since analyzerData makes no result.
     */
    void onETEResultUpdated(ETEResult result);
}
