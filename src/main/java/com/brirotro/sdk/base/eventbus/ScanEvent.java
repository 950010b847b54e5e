/*
 * Carries one scanner step over the event bus: each factory sets event to one of the four
 * constants and fills only the fields that step uses.
 */
package com.brirotro.sdk.base.eventbus;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanEvent {
    public static final String ON_START = "ON_START";
    public static final String ON_SCAN_RESULT = "ON_SCAN_RESULT";
    public static final String ON_STOP = "ON_STOP";
    public static final String ON_ERROR = "ON_ERROR";

    /**
     * Set only by onScanResult, and null for the other steps.
     */
    public ScanResult device;
    public String event;
    /**
     * Set only by onError; the other steps leave code at 0 and msg at null.
     */
    public int code;
    public String msg;

    public static ScanEvent onStart() {
        ScanEvent result = new ScanEvent();
        result.event = ON_START;
        return result;
    }

    public static ScanEvent onScanResult(ScanResult scanResult) {
        ScanEvent result = new ScanEvent();
        result.device = scanResult;
        result.event = ON_SCAN_RESULT;
        return result;
    }

    public static ScanEvent onStop() {
        ScanEvent result = new ScanEvent();
        result.event = ON_STOP;
        return result;
    }

    public static ScanEvent onError(int code, String msg) {
        ScanEvent result = new ScanEvent();
        result.event = ON_ERROR;
        result.code = code;
        result.msg = msg;
        return result;
    }

    @Override
    public String toString() {
        // Unset fields print as null or 0, for example ScanEvent{device=null, event='ON_STOP',
        // code=0, msg='null'}.
        return "ScanEvent{" +
                "device=" + device +
                ", event='" + event + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
