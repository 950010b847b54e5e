package com.brirotro.no.nordicsemi.android.dfu.internal.exception;

/** A DFU step failed. Thrown through the DfuService interface. */
public class DfuException extends Exception {
}
