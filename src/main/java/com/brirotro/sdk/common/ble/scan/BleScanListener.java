/*
 * Callbacks for one scan: start, each result from the Nordic scanner library, stop, and errors.
 */
package com.brirotro.sdk.common.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface BleScanListener {

    void onStart();

    void onScanResult(ScanResult result);

    void onStop();

    void onError(int code, String msg);
}
