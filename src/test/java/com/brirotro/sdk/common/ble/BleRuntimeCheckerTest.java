/*
 * BleRuntimeChecker.checkBleRuntime folds the Bluetooth permission and location states into a
 * single int code. CheckCodeUtils reads that code back one flag at a time. The tests change the
 * state through Robolectric shadows and then recompute the code, because a code captured earlier
 * does not change afterwards.
 */
package com.brirotro.sdk.common.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.brirotro.sdk.common.ble.utils.CheckCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** Scanning and connecting need the Android 12 Bluetooth permissions, which the search screens check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleRuntimeCheckerTest {

    @Test
    public void scanAndConnectPermissionsAreCheckedOnAndroid12AndLater() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has no runtime permissions granted, so both Bluetooth
        // flags start out false.
        int code = BleRuntimeChecker.checkBleRuntime(app);
        assertFalse(CheckCodeUtils.hasBluetoothScanPermission(code));
        assertFalse(CheckCodeUtils.hasBluetoothConnectPermission(code));

        // The code is computed again after the grant, since the earlier value was taken before the
        // permissions existed.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        code = BleRuntimeChecker.checkBleRuntime(app);
        assertTrue(CheckCodeUtils.hasBluetoothScanPermission(code));
        assertTrue(CheckCodeUtils.hasBluetoothConnectPermission(code));
    }

    @Test
    public void locationSwitchedOffIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider on, the check reports location as enabled.
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(CheckCodeUtils.isLocationEnable(BleRuntimeChecker.checkBleRuntime(app)));
        // Both providers are switched off before the check reports location as disabled.
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(CheckCodeUtils.isLocationEnable(BleRuntimeChecker.checkBleRuntime(app)));
    }
}
