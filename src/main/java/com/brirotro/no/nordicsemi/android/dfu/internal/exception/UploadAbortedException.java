package com.brirotro.no.nordicsemi.android.dfu.internal.exception;

/** The DFU upload was aborted. Thrown through the DfuService interface. */
public class UploadAbortedException extends Exception {
}
