/*
 * Static checks for recognising devices from scan data: advertised-name prefixes for the ECG
 * patch, blood pressure and glucose names, and advertised 16-bit Bluetooth SIG service UUIDs for
 * blood pressure and glucose. All checks return false on null input instead of throwing.
 */
package com.brirotro.sdk.device2;

import android.os.ParcelUuid;

import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Tells the SDK's devices apart by advertised name and, for Bluetooth SIG devices, by the
 * service they advertise.
 */
public class DeviceNameMatcher {

    public static final ParcelUuid BLOOD_PRESSURE_SERVICE = ParcelUuid.fromString("00001810-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid GLUCOSE_SERVICE = ParcelUuid.fromString("00001808-0000-1000-8000-00805f9b34fb");

    /**
     * An ECG patch name: "ECGRec_" or "Vitalscout_" followed by its serial number.
     */
    public static boolean matches(String name) {
        // The first prefix must match in exact case; the second is compared ignoring case through
        // regionMatches(true, ...).
        return name != null && (name.startsWith(DeviceInfoUtils.ECG_PREFIX)
                || name.regionMatches(true, 0, DeviceInfoUtils.SCOUT_PREFIX, 0, DeviceInfoUtils.SCOUT_PREFIX.length()));
    }

    public static boolean isBpName(String name) {
        // Prefix tests are case-sensitive.
        return name != null && (name.startsWith("BP5S") || name.startsWith("BP5C") || name.startsWith("BP_"));
    }

    public static boolean isGlucoseName(String name) {
        return name != null && name.startsWith("GL_");
    }

    public static boolean isBpDevice(ScanResult scanResult) {
        return advertises(scanResult, BLOOD_PRESSURE_SERVICE);
    }

    public static boolean isGlucoseDevice(ScanResult scanResult) {
        return advertises(scanResult, GLUCOSE_SERVICE);
    }

    private static boolean advertises(ScanResult scanResult, ParcelUuid service) {
        // Each step may be absent: a missing result, scan record or service list all give false.
        // Only the advertised service list is checked, not the name.
        ScanRecord record = scanResult == null ? null : scanResult.getScanRecord();
        List<ParcelUuid> uuids = record == null ? null : record.getServiceUuids();
        return uuids != null && uuids.contains(service);
    }
}
