/*
 * Wraps the SdkCore tracker SDK behind one AM5Callback. init starts the SDK and registers four
 * listeners that forward scan, connection, auth and user-binding events to that callback. Scan
 * results are cached by MAC in mDevices, so startConnectDevice can look up the DeviceInfo to
 * connect. The chosen device is kept in mConnDevice and reported back in connection events that
 * carry no device of their own. Calls must go in order: init, then a scan that finds the device,
 * then startConnectDevice with its MAC.
 */
package com.ellelor.communication.manager;

import android.app.Application;
import android.content.Context;

import lib.tracker.core.SdkCore;
import lib.tracker.core.data.entity.DeviceInfo;
import lib.tracker.core.manager.ScanManager;
import lib.tracker.core.manager.UserManager;
import lib.tracker.core.manager.auth.AuthError;
import lib.tracker.core.manager.auth.AuthListener;
import lib.tracker.core.manager.connect.ConnectListener;

import com.ellelor.communication.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class AM5Manager {


    private Context mContext;
    /**
     * init sets this before registering the listeners that call it, so an SDK event never reaches
     * a null callback through init.
     */
    private AM5Callback mCallback;
    private String mTag = "AM5Manager";
    /**
     * Keyed by MAC. A later find with the same MAC replaces the earlier entry, and nothing shown
     * ever clears the map.
     */
    private HashMap<String, DeviceInfo> mDevices = new HashMap<String, DeviceInfo>();
    private HashMap<String, DeviceInfo> mPending = new HashMap<String, DeviceInfo>();
    /**
     * 正在使用的设备
     **/
    private DeviceInfo mConnDevice;

    private ScanManager.ScanListener mScanListener = new ScanManager.ScanListener() {
        @Override
        public void onFindDevice(DeviceInfo deviceInfo) {
            Log.d(mTag, "onFindDevice ---> type: " + deviceInfo.type + " mac: " + deviceInfo.mac);
            // The device is cached before the callback runs, so a callback that calls
            // startConnectDevice with this MAC finds it.
            mDevices.put(deviceInfo.mac, deviceInfo);
            mCallback.onDeviceFound(deviceInfo);
        }

        @Override
        public void onScanFinished() {
            Log.d(mTag, "onScanFinished --->");
            mCallback.onScanFinished();
        }

        @Override
        public void onStart() {
            mCallback.onScanStart();
        }
    };
    /**
     * Events without a device argument report mConnDevice, the device last picked in
     * startConnectDevice. onInDfuMode passes on the SDK's own DeviceInfo instead.
     */
    private ConnectListener mConnectListener = new ConnectListener() {
        @Override
        public void onConnectSuccess() {
            Log.d(mTag, "onConnectSuccess --->");
            mCallback.onConnectSuccess(mConnDevice);
        }

        @Override
        public void onInDfuMode(DeviceInfo deviceInfo) {
            mCallback.onInDfuMode(deviceInfo);
        }

        @Override
        public void onInitCompleted() {
            mCallback.onInitCompleted();
        }

        @Override
        public void onConnecting() {
            mCallback.onConnecting(mConnDevice);
        }

        @Override
        public void onConnectFailed() {
            Log.d(mTag, "onConnectFailed --->");
            mCallback.onConnectFailed(mConnDevice);
        }

        @Override
        public void onConnectStart() {
            mCallback.onConnectStart();
        }

        @Override
        public void onConnectBreak() {
            Log.d(mTag, "onConnectBreak --->");
            mCallback.onConnectBreak(mConnDevice);
        }
    };

    private AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onReject() {
            mCallback.onAuthReject();
        }

        @Override
        public void onNeedAuth() {
            mCallback.onAuthNeeded();
        }

        // The AuthError detail is dropped. The callback only learns that auth failed.
        @Override
        public void onFailed(AuthError authError) {
            mCallback.onAuthFailed();
        }

        @Override
        public void onCancel() {
            mCallback.onAuthCancel();
        }

        @Override
        public void onSuccess() {
            mCallback.onAuthSuccess();
        }
    };


    /**
     * Forwards the outcome of bindUser or unBindUser requests to the callback as bind success or
     * failure.
     */
    private UserManager.UserListener mUserListener = new UserManager.UserListener() {
        @Override
        public void onFailed() {
            mCallback.onUserBindFailed();
        }

        @Override
        public void onSuccess() {
            mCallback.onUserBindSuccess();
        }
    };

    private static AM5Manager instance;

    /**
     * The constructor is public and overwrites the shared instance, so a directly built manager
     * replaces what getInstance returns.
     */
    public AM5Manager() {
        instance = this;
    }

    /**
     * Creates the instance lazily on first use, rechecking inside the class lock so that two
     * racing callers build only one.
     */
    public static AM5Manager getInstance() {
        if (instance == null) {
            synchronized (AM5Manager.class) {
                if (instance == null) {
                    instance = new AM5Manager();
                }
            }
        }
        return instance;
    }

    /**
     * SdkCore.init and prepare run before the listeners are attached. mCallback is stored first so
     * forwarded events have a target.
     */
    public void init(Application application, AM5Callback callback) {
        mContext = application;
        mCallback = callback;
        SdkCore.init(application);
        SdkCore.prepare();
        SdkCore.setScanListener(mScanListener);
        SdkCore.setConnectListener(mConnectListener);
        SdkCore.setAuthListener(mAuthListener);
        SdkCore.setUserListener(mUserListener);
    }

    public boolean isBind() {
        return SdkCore.isBound();
    }

    public void bindUser() {
        SdkCore.bind();
    }

    public void unBindUser() {
        SdkCore.unbind();
    }

    /**
     * A null argument is ignored and the current callback stays in place.
     */
    public void setAM5Callback(AM5Callback callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    public void startScanDevice() {
        Log.d(mTag, "startScanDevice --->");
        SdkCore.startScan();
    }

    /**
     * mac must be non-null. An unknown MAC matches nothing, so no connect is issued and no
     * callback fires.
     */
    public void startConnectDevice(String mac) {
        Log.d(mTag, "startScanDevice ---> mac: " + mac);
        for (Map.Entry<String, DeviceInfo> entry : mDevices.entrySet()) {
            if (mac.equals(entry.getKey())) {
                SdkCore.connect(entry.getValue());
                mConnDevice = entry.getValue();
                break;
            }
        }
    }

    public void stopScanDevice() {
        Log.d(mTag, "stopScanDevice --->");
        SdkCore.stopScan();
    }

    /**
     * mConnDevice is not cleared, so later break or failure events still report the last chosen
     * device.
     */
    public void stopConnectDevice() {
        SdkCore.disconnect();
    }
}
