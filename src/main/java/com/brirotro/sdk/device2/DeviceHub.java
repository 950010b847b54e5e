/*
 * Keeps one DeviceConnection per Device in a concurrent map and forwards connection, listener,
 * notification, MTU, RSSI and command calls to it, creating the handler on first use. Connecting
 * goes through a ConnectionManager built in initialize. initialize must therefore run before any
 * handler is created, because handlers receive the stored context and that manager as their
 * watchdog. Bluetooth adapter calls go straight to the BleController singleton, scans to the
 * BleScanner singleton and firmware updates to the OTAManager. destroy releases and removes every
 * handler, then releases the BLE controller.
 */
package com.brirotro.sdk.device2;

import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DeviceStatusListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.connect.ConnectionManager;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceHub implements DeviceApi {

    public static final String TAG = "DeviceHub";

    public static final DeviceHub getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final DeviceHub INSTANCE = new DeviceHub();

        public static DeviceHub getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Keyed by Device, so which lookups match depends on Device's equals and hashCode. Of the code
     * shown, only getOrCreateHandler adds entries.
     */
    public ConcurrentHashMap<Device, DeviceConnection> deviceHandlers = new ConcurrentHashMap<>();
    public ConnectionManager connectionManager;
    public OTAManager otaManager;
    public Context context;

    public DeviceHub() {

    }

    /**
     * The connect listener and resume strategy are read from the VitalClient builder, so it must
     * be configured first. reconnectAll runs as soon as the manager is wired, before otaManager
     * exists.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        BleController.getInstance().initialize(context);
        VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
        connectionManager = new ConnectionManager(context, this);
        connectionManager.setConnectListener(builder.listener);
        connectionManager.setResumeStrategy(builder.resumeStrategy);
        connectionManager.reconnectAll();
        otaManager = new OTAManager(this.context);
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    @Override
    public void destroy() {
        // Each handler is released, then destroyed, then removed through the iterator, which
        // ConcurrentHashMap allows during iteration. The BLE controller is released only after the
        // loop.
        Iterator<Map.Entry<Device, DeviceConnection>> iterator = deviceHandlers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Device, DeviceConnection> next = iterator.next();
            next.getValue().releaseConnection();
            next.getValue().destroy();
            iterator.remove();
        }
        BleController.getInstance().release();
    }

    /**
     * Unlike removeHandler, which only drops the map entry, this also destroys the handler; a
     * device with no handler is ignored.
     */
    public void removeDevice(Device device) {
        DeviceConnection removed = deviceHandlers.remove(device);
        if (removed != null) {
            removed.destroy();
        }
    }

    /**
     * Returns true at the first handler whose device model is BP5S and whose isPaired is true.
     * doConnect uses this to refuse every new connection while such a handler exists.
     */
    public boolean isBp5Connected() {
        for (Map.Entry<Device, DeviceConnection> entry : deviceHandlers.entrySet()) {
            if (entry.getValue().getDevice().getModel() == DeviceModel.BP5S && entry.getValue().isPaired()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes through the connection manager rather than the handler map, so any handler for the
     * device stays registered.
     */
    public void removeManagedDevice(Device device) {
        connectionManager.disconnect(device);
    }

    /**
     * The handler leaves the map here, unlike removeDevice, which also destroys it. Its link is
     * disconnected and it is re-attached to the given device, which the watchdog then drops.
     */
    public void disconnectAndRemove(Device device) {
        DeviceConnection removed = deviceHandlers.remove(device);
        if (removed != null) {
            removed.disconnectDevice();
            removed.attachDevice(device);
        }
    }

    /**
     * Returns the handler's own Device object when a handler exists, otherwise the argument
     * itself.
     */
    public Device getRealDevice(Device device) {
        DeviceConnection handler = deviceHandlers.get(device);
        if (handler != null) {
            return handler.getDevice();
        }
        return device;
    }

    /**
     * Synchronised so two threads asking for the same new device cannot both build a handler and
     * overwrite each other's entry. The model picks the class, and every model not listed,
     * including a null model, gets an EcgDeviceMaster. A BleSig_BP device, for example, gets a
     * SigBpDevice.
     */
    public synchronized DeviceConnection getOrCreateHandler(Device device) {
        DeviceConnection handler = deviceHandlers.get(device);
        if (handler == null) {
            if (device.getModel() == DeviceModel.Checkme_O2) {
                handler = new CheckmeO2Handler(context, this, device);
            } else if (device.getModel() == DeviceModel.BP5S) {
                handler = new Bp5sDeviceMaster(context, this, device);
            } else if (device.getModel() == DeviceModel.BleSig_Glucose) {
                handler = new GlucoseHandler(context, this, device);
            } else if (device.getModel() == DeviceModel.BleSig_BP) {
                handler = new SigBpDevice(context, this, device);
            } else if (device.getModel() == DeviceModel.ChoiceMMed_C208S) {
                handler = new DeviceMasterC208S(context, this, device);
            } else {
                handler = new EcgDeviceMaster(context, this, device);
            }
            handler.setConnectWatchDog(connectionManager);
            deviceHandlers.put(device, handler);
        }
        return handler;
    }

    public void clearConnections() {
        connectionManager.clear();
    }

    public List<Device> getManagedDevices() {
        return connectionManager.getSavedDevices();
    }

    public void removeHandler(Device device) {
        deviceHandlers.remove(device);
    }

    /**
     * connectInternal and connect differ only in the internal flag passed on to
     * ConnectionManager.connectWithListener.
     */
    public void connectInternal(final Device device, final BleConnectOptions options, final BluetoothConnectListener vivalListener) {
        doConnect(device, options, vivalListener, true);
    }

    @Override
    public void connect(final Device device, final BleConnectOptions options, final BluetoothConnectListener vivalListener) {
        doConnect(device, options, vivalListener, false);
    }

    /**
     * Checks run in this order, and each failure after the first returns early. A null device or
     * blank id throws. An unknown or null model is first resolved with DeviceInfoUtils.initModel
     * and only then rejected with 3106. Then come 3111 if BLE is still connecting to that id, 3112
     * if disconnecting, and 6001 if any BP5S handler is paired. listener must be non-null on these
     * error paths.
     */
    public final void doConnect(final Device device, final BleConnectOptions options, final BluetoothConnectListener listener, boolean internal) {
        if (device == null || StringUtils.isBlank(device.getId())) {
            throw new RuntimeException("Device can not be null, or it's id can not be blank");
        }
        if (device.getModel() == null || device.getModel() == DeviceModel.Unknown) {
            DeviceInfoUtils.initModel(device);
        }
        if (device.getModel() == null || device.getModel() == DeviceModel.Unknown) {
            listener.onError(device, 3106, "device model should not be empty/unknown");
            return;
        }

        if (BleController.getInstance().isConnecting(device.getId())) {
            listener.onError(device, 3111, "pre-connect is on connecting");
            return;
        }
        if (BleController.getInstance().isDisconnecting(device.getId())) {
            listener.onError(device, 3112, "pre-connect is on disconnecting");
            return;
        }

        if (DeviceHub.getInstance().isBp5Connected()) {
            listener.onError(device, 6001, "BP5 device is connecting");
            return;
        }
        // The options are stored on the device under "options" before the manager connects, the
        // same key updateConnectOptions writes.
        device.putExtraInfo("options", options);
        connectionManager.connectWithListener(device, options, listener, internal);
    }

    @Override
    public void disconnect(Device device, BluetoothConnectListener vivalListener) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.connectWithListener(vivalListener);
    }


    @Override
    public void disconnect(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.disconnectDevice();
    }

    @Override
    public void disconnectAll() {
        BleController.getInstance().disconnectAll();
    }

    /**
     * As with the other per-device queries here, asking about a device with no handler creates and
     * registers one.
     */
    @Override
    public boolean isConnected(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        return handler.isConnected();
    }

    @Override
    public boolean isConnecting(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        return handler.isPaired();
    }

    @Override
    public boolean isDeviceReady(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        return handler.isDeviceReady();
    }

    @Override
    public int getConnectStatus(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        return handler.getConnectState();
    }

    /**
     * Comes from the connection manager's list, not from deviceHandlers.
     */
    public List<Device> getAllDevices() {
        return connectionManager.getConnectedDevices();
    }

    /**
     * Only devices that already have a handler are checked. Because the key set is weakly
     * consistent, handlers added or removed during the loop may or may not be seen.
     */
    @Override
    public List<Device> getConnectedDeviceList() {
        ArrayList<Device> devices = new ArrayList<>();
        Set<Device> allDevices = deviceHandlers.keySet();
        for (Device device : allDevices) {
            if (isConnected(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    @Override
    public void registerDataReceiver(final Device device, final DataReceiveListener dataReceiveListener) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.setDataListener(dataReceiveListener);
    }

    @Override
    public void unregisterDataReceiver(final Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.clearDataListener();
    }

    @Override
    public void registerSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.setSampleDataListener(listener);
    }

    @Override
    public void unregisterSampleDataReceiver(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.clearSampleDataListener();
    }

    @Override
    public void registerDeviceStatusListener(Device device, DeviceStatusListener deviceListener) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.setDeviceStatusListener(deviceListener);
    }

    @Override
    public void unregisterDeviceStatusListener(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.clearDeviceStatusListener();
    }

    /**
     * Releases the connection but, unlike destroy, leaves the handler in the map.
     */
    public void releaseHandler(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.releaseConnection();
    }

    /**
     * The handler is chosen by the command's device, and one is created if none exists yet.
     */
    public void sendCommand(RealCommand command) {
        DeviceConnection handler = getOrCreateHandler(command.getDevice());
        handler.handleCommand(command);
    }

    @Override
    public void readRemoteRssi(Device device, final Callback callback, boolean enableLog) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.readRssiWithLog(callback, enableLog);
    }

    @Override
    public void enableBle() {
        BleController.getInstance().enableBle();
    }

    @Override
    public void disableBle() {
        BleController.getInstance().disableBle();
    }

    @Override
    public int checkBle() {
        return BleController.getInstance().checkBleRuntime();
    }

    @Override
    public void registStateListener(BluetoothStateListener listener) {
        BleController.getInstance().addBluetoothStateListener(listener);
    }

    @Override
    public void unregistStateListener(BluetoothStateListener listener) {
        BleController.getInstance().removeBluetoothStateListener(listener);
    }

    @Override
    public void startScan(ScanOptions options, BluetoothScanListener listener) {
        BleScanner.getInstance().startScan(options, listener);
    }

    @Override
    @Deprecated
    public void stopScan() {
        // The cast only selects the listener overload; a null listener is passed on to the
        // scanner.
        BleScanner.getInstance().stopScan((BluetoothScanListener) null);
    }

    @Override
    public void stopScan(BluetoothScanListener listener) {
        BleScanner.getInstance().stopScan(listener);
    }

    @Override
    public void enableNotification(Device device, final Callback callback) {
        DeviceConnection handler = getOrCreateHandler(device);
        // Adapts the notify listener to the Callback: start and error pass through, and completion
        // reports null, dropping isEnable. callback must be non-null because every event calls it.
        handler.enableNotification(new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(boolean isEnable) {
                callback.onComplete(null);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    @Override
    public void disableNotification(Device device, final Callback callback) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.disableNotification(callback);
    }

    @Override
    public void requestMtu(Device device, int mtu, final Callback callback, boolean enableLog) {
        DeviceConnection handler = getOrCreateHandler(device);
        handler.requestMtu(mtu, callback, enableLog);
    }

    /**
     * The options are stored on the device first, then the handler, created if needed, is asked to
     * auto-connect with them.
     */
    public void updateConnectOptions(Device device, BleConnectOptions options) {
        device.putExtraInfo("options", options);
        DeviceConnection handler = getOrCreateHandler(device);
        handler.autoConnect(device, options);
    }

    @Override
    public long getPatchClock(Device device) {
        DeviceConnection handler = getOrCreateHandler(device);
        return handler.getLastTime();
    }

    @Override
    public void startOTA(Device device, File updateFile, OTAListener listener, boolean force) {
        otaManager.startOTA(device, updateFile, listener, force);
    }

    @Override
    public void startOTA(Device device, File updateFile, OTAListener listener) {
        // The three-argument overload always passes force as true.
        startOTA(device, updateFile, listener, true);
    }
}
