/*
 * Exposes the SDK's Bluetooth device API by passing each call to the DeviceHub singleton, logging
 * many of the calls through VitalLog first. init must run before the other methods: it stores the
 * application context in the static mContext and fetches and initializes mDeviceHub. Any
 * delegating call made before init finds mDeviceHub null. initApplication is a separate step and
 * only feeds the foreground tracker behind isForeground. The class is abstract, and destroy does
 * nothing at this level.
 */
package com.brirotro.sdk.base;

import android.app.Application;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DeviceStatusListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.device2.DeviceApi;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.lifecycle.ForegroundTracker;

import java.util.List;
import java.util.Objects;

public abstract class DefaultVitalBleManager implements DeviceApi {

    /**
     * Static, so the context from the most recent init call is shared by every instance and
     * subclass.
     */
    public static Context mContext;
    /**
     * Gets activity callbacks only after initApplication registers it with a non-null Application.
     */
    public ForegroundTracker appLifecycleTracker = new ForegroundTracker();
    public Application application;
    public DeviceHub mDeviceHub;

    @Override
    public int checkBle() {
        int ret = mDeviceHub.checkBle();
        VitalLog.i("VitalClient#checkBle(): ret = " + ret);
        return ret;
    }

    @Override
    public void connect(Device device, BleConnectOptions options, BluetoothConnectListener listener) {
        // Both device and options are turned into strings for the log before delegation, so
        // neither may be null here.
        VitalLog.i("VitalClient#connect(" + device.toString() + ", " + options.toString() + ")");
        mDeviceHub.connect(device, options, listener);
    }

    /**
     * Despite its name, this only returns the hub's full device list; no connection is started in
     * this method.
     */
    public List<Device> connectLastDevice() {
        VitalLog.i("VitalClient#connectLastDevice()");

        return mDeviceHub.getAllDevices();
    }

    @Override
    public void disableBle() {
        mDeviceHub.disableBle();
    }

    @Override
    public void disableNotification(Device device, Callback callback) {
        VitalLog.i("VitalClient#disableNotification(" + device.toString() + ")");
        mDeviceHub.disableNotification(device, callback);
    }

    @Override
    public void disconnect(Device device) {
        // Logs only the id and name rather than the whole device string. The device must still be
        // non-null because both are read before the hub is called.
        VitalLog.i("VitalClient#disconnect(" + device.getId() + ", " + device.getName() + ")");
        mDeviceHub.disconnect(device);
    }

    @Override
    public void disconnectAll() {
        mDeviceHub.disconnectAll();
    }

    @Override
    public void enableBle() {
        mDeviceHub.enableBle();
    }

    @Override
    public void enableNotification(Device device, Callback callback) {
        VitalLog.i("VitalClient#enableNotification(" + device.toString() + ")");
        mDeviceHub.enableNotification(device, callback);
    }

    public Context getAppContext() {
        return mContext;
    }

    @Override
    public int getConnectStatus(Device device) {
        return mDeviceHub.getConnectStatus(device);
    }

    @Override
    public List<Device> getConnectedDeviceList() {
        return mDeviceHub.getConnectedDeviceList();
    }

    @Override
    public long getPatchClock(Device device) {
        return mDeviceHub.getPatchClock(device);
    }

    public Device getSDKDevice(Device device) {
        return mDeviceHub.getRealDevice(device);
    }

    public void init(Context context) {
        Objects.requireNonNull(context, "context can not be null");
        // Keeps the application context rather than the one passed in, so an Activity context
        // passed to init is not what the static field holds.
        mContext = context.getApplicationContext();
        // getInstance returns the shared hub, so calling init again re-runs initialize on that
        // same hub with the new context.
        mDeviceHub = DeviceHub.getInstance();
        mDeviceHub.initialize(mContext);
    }

    public void initApplication(Application app) {
        application = app;
        // A null app is accepted and simply leaves the tracker unregistered, so isForeground then
        // reflects no activity events.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(appLifecycleTracker);
        }
    }

    @Override
    public boolean isConnected(Device device) {
        return mDeviceHub.isConnected(device);
    }

    @Override
    public boolean isConnecting(Device device) {
        return mDeviceHub.isConnecting(device);
    }

    @Override
    public boolean isDeviceReady(Device device) {
        return mDeviceHub.isDeviceReady(device);
    }

    public boolean isForeground() {
        return appLifecycleTracker.isForeground();
    }

    @Override
    public void readRemoteRssi(Device device, Callback callback, boolean loggable) {
        mDeviceHub.readRemoteRssi(device, callback, loggable);
    }

    @Override
    public void registStateListener(BluetoothStateListener stateListener) {
        mDeviceHub.registStateListener(stateListener);
    }

    @Override
    public void registerDataReceiver(Device device, DataReceiveListener receiveListener) {
        VitalLog.d("VitalClient#registerDataReceiver(" + device.toString() + ")");
        mDeviceHub.registerDataReceiver(device, receiveListener);
    }

    @Override
    public void registerDeviceStatusListener(Device device, DeviceStatusListener listener) {
        VitalLog.d("VitalClient#registerDeviceStatusListener(" + device.toString() + ")");
        mDeviceHub.registerDeviceStatusListener(device, listener);
    }

    @Override
    public void registerSampleDataReceiver(Device device, SampleDataReceiveListener receiveListener) {
        VitalLog.d("VitalClient#registerSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.registerSampleDataReceiver(device, receiveListener);
    }

    @Override
    public void requestMtu(Device device, int MTU, Callback callback, boolean loggable) {
        mDeviceHub.requestMtu(device, MTU, callback, loggable);
    }

    @Override
    public void startScan(ScanOptions options, BluetoothScanListener scanListener) {
        // Logging here is opt-in through the scan options, unlike connect or stopScan, which
        // always log.
        if (options.getEnableLog()) {
            VitalLog.i("VitalClient#startScan(" + options.toString() + ")");
        }
        mDeviceHub.startScan(options, scanListener);
    }

    @Override
    public void stopScan(BluetoothScanListener listener) {
        // The listener's identity hash is logged instead of its toString, so each stop can be
        // matched to the exact listener object it was given.
        VitalLog.i("VitalClient#stopScan(" + System.identityHashCode(listener) + ")");
        mDeviceHub.stopScan(listener);
    }

    @Override
    public void unregistStateListener(BluetoothStateListener stateListener) {
        mDeviceHub.unregistStateListener(stateListener);
    }

    @Override
    public void unregisterDataReceiver(Device device) {
        VitalLog.d("VitalClient#unregisterDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregisterDataReceiver(device);
    }

    @Override
    public void unregisterDeviceStatusListener(Device device) {
        VitalLog.d("VitalClient#unregisterDeviceStatusListener(" + device.toString() + ")");
        mDeviceHub.unregisterDeviceStatusListener(device);
    }

    @Override
    public void unregisterSampleDataReceiver(Device device) {
        VitalLog.d("VitalClient#unregisterSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregisterSampleDataReceiver(device);
    }

    @Override
    @Deprecated
    public void stopScan() {
        // The hub is asked to stop scanning without naming any listener, unlike stopScan(listener)
        // above.
        VitalLog.i("VitalClient#stopScan()");
        mDeviceHub.stopScan();
    }

    @Override
    public void disconnect(Device device, BluetoothConnectListener listener) {
        // Same identity-hash logging as stopScan, tying this disconnect to the listener object
        // passed in.
        VitalLog.i("VitalClient#disconnect(" + device.getId() + ", " + device.getName() + "), " + System.identityHashCode(listener));
        mDeviceHub.disconnect(device, listener);
    }

    /**
     * Does nothing at this level: the hub is not shut down and mContext stays set.
     */
    @Override
    public void destroy() {
    }
}
