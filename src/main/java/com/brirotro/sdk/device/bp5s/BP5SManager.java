/*
 * Manages BP5S devices by looking up, on each call, a Bp5sDeviceMaster from the shared DeviceHub
 * and forwarding the device and callback to it. The iHealth SDK is set up first: the constructor
 * initializes its manager, and an init overload authenticates it with a license. The Map overload
 * takes a "fileName" path, the String overload opens that file, and the stream overload reads and
 * closes it. The stream overload then reports success or INIT_ERROR to the callback.
 */
package com.brirotro.sdk.device.bp5s;

import android.app.Application;
import android.content.Context;

import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.IManager;
import com.brirotro.sdk.device2.Bp5sDeviceMaster;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

public class BP5SManager implements IManager {
    public static final String TAG = "BP5SManager";
    public Context mContext;

    public BP5SManager(Application context) {
        this.mContext = context.getApplicationContext();
        iHealthDevicesManager.getInstance().init(context, 5, 5);
    }

    private Bp5sDeviceMaster getBP5SMaster(Device device) {
        // Casts whatever handler the hub returns for the device; a handler that is not a
        // Bp5sDeviceMaster throws ClassCastException here.
        return (Bp5sDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    public void getHistoryDataNum(Device mocker, Callback callback) {
        getBP5SMaster(mocker).getOfflineDataNum(mocker, callback);
    }

    /**
     * Authenticates the iHealth SDK with the license read from the given stream.
     */
    public void init(Callback callback, InputStream inputStream) {
        try {
            // The buffer is sized from available(); any exception from reading or closing lands in
            // the catch, which reports INIT_ERROR with the exception message.
            byte[] licenseInfo = new byte[inputStream.available()];
            inputStream.read(licenseInfo);
            // The stream is closed before authentication, so the caller does not close it on the
            // success path.
            inputStream.close();
            boolean isLicenseOK = iHealthDevicesManager.getInstance().sdkAuthWithLicense(licenseInfo);
            if (!isLicenseOK) {
                callback.onError(ResultEnum.INIT_ERROR.code, ResultEnum.INIT_ERROR.msg);
            } else {
                // Success carries no payload, only null.
                callback.onComplete(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VitalLog.e(TAG, "init key error: " + e);
            callback.onError(ResultEnum.INIT_ERROR.code, e.getMessage());
        }
    }

    public void readDeviceBattery(Device mocker, Callback callback) {
        getBP5SMaster(mocker).readDeviceBattery(mocker, callback);
    }

    public void readDeviceInfo(Device mocker, Callback callback) {
        getBP5SMaster(mocker).readDeviceInfo(mocker, callback);
    }

    public void readHistory(Device mocker, Callback callback) {
        getBP5SMaster(mocker).readHistory(mocker, callback, true);
    }

    public void setOfflineDetector(Device mocker, boolean on, Callback callback) {
        getBP5SMaster(mocker).setOfflineDetector(mocker, on, callback);
    }

    public void startMeasure(Device mocker, Callback callback) {
        getBP5SMaster(mocker).startMeasure(mocker, callback);
    }

    public void stopMeasure(Device mocker, Callback callback) {
        getBP5SMaster(mocker).stopMeasure(mocker, callback);
    }

    /**
     * Authenticates the iHealth SDK with the license file at the given path.
     */
    public void init(Callback callback, String plistPath) {
        try {
            // A missing file throws FileNotFoundException here, and a null path makes the File
            // constructor throw NullPointerException; both end in the catch below with INIT_ERROR.
            InputStream inputStream = new FileInputStream(new File(plistPath));
            init(callback, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            VitalLog.e(TAG, "init key error: " + e);
            callback.onError(ResultEnum.INIT_ERROR.code, e.getMessage());
        }
    }


    @Override
    public void init(Callback callback, Map<String, Object>... args) {
        // Only the first map is read: a null array throws, an empty one is rejected, and extra
        // maps are ignored.
        Objects.requireNonNull(args);
        if (args.length <= 0) {
            throw new IllegalArgumentException("empty input argument");
        }
        // If the key is absent the path is null, and the String overload reports that through
        // onError instead of throwing.
        String path = (String) args[0].get("fileName");
        init(callback, path);
    }


    public enum UnitName {
        mmHg,
        kPa;
    }
}
