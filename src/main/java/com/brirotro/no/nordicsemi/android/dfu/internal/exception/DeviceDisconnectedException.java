package com.brirotro.no.nordicsemi.android.dfu.internal.exception;

/** The device disconnected during DFU. Thrown through the DfuService interface. */
public class DeviceDisconnectedException extends Exception {
}
