/*
 * Routes each per-device Bluetooth LE operation to a BleConnectMaster keyed by MAC address, and
 * routes scanning to one shared BleScanManager. Callers get the single instance from getInstance
 * and must call init first. init sets the application context that masters are built with, fetches
 * the scan manager and registers the adapter-state and bond/pairing receivers. Each per-device
 * method looks up the master for its MAC or creates one, so even a query such as isConnected adds
 * an entry. onDisconnected removes one entry, and destroy shuts down the scan manager and every
 * master.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.receiver.BluetoothStateReceiver;
import com.brirotro.sdk.common.ble.connect.receiver.BondStateReceiver;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.ConnectionPriorityRequest;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadPhyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanManager;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This manager is singleton, which means don't new BleDeviceManager, use BleDeviceManager.getInstance() instead.
 */
public class BleDeviceManager implements BleManagerInterface {

    private static final String TAG = "BleDeviceManager";
    /**
     * Handles pairing requests and bond-state changes; registerReceiver registers it at
     * system-high priority.
     */
    private BroadcastReceiver mBondStateReceiver = new BondStateReceiver();
    /**
     * Handles adapter on/off changes; callers can also hand it their own receiver through
     * registerBluetoothReceiver.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver = new BluetoothStateReceiver();

    /**
     * Application context set by init or setContext; it is passed to each new BleConnectMaster and
     * used to register receivers, so it must be set before any per-device call.
     */
    private Context mContext;

    private BleScanManager mScanManager;

    /**
     * Holds one master per MAC string, compared with equals, so the same address in a different
     * letter case gets a separate entry.
     */
    private ConcurrentHashMap<String, BleConnectMaster> mBleDeviceMasterMap = new ConcurrentHashMap<>();

    /**
     * Private so that instances come only from getInstance.
     */
    private BleDeviceManager() {

    }

    /**
     * Keeps the application context, which outlives any activity passed in, while BleScanManager
     * receives the context exactly as given.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();

        mScanManager = BleScanManager.getInstance(context);
        registerReceiver();
    }

    /**
     * Only drops the map entry; the next call for this MAC builds a fresh master, and nothing is
     * closed here.
     */
    public void onDisconnected(String mac) {
        mBleDeviceMasterMap.remove(mac);
    }

    /**
     * Returns the cached master or builds and caches a new one with mContext, so it never returns
     * null.
     */
    private BleConnectMaster getBleConnectMaster(String mac) {
        BleConnectMaster master = mBleDeviceMasterMap.get(mac);
        if (master == null) {
            master = new BleConnectMaster(mContext, mac);
            mBleDeviceMasterMap.put(mac, master);
        }
        return master;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile BleDeviceManager INSTANCE;

    /**
     * The lock is taken only while INSTANCE is still null, and the inner check stops a second
     * waiting thread from creating another instance.
     */
    public static BleDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BleDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleDeviceManager();
                }
            }
        }
        return INSTANCE;
    }


    public void registerBluetoothReceiver(BroadcastReceiver receiver) {
        mBluetoothStateReceiver.register(receiver);
    }

    public void unregisterBluetoothReceiver() {
        mBluetoothStateReceiver.unregister();
    }

    /**
     * Adapter state uses its own filter. Pairing and bond changes share a second filter at
     * SYSTEM_HIGH_PRIORITY, which puts this receiver ahead of lower-priority ones for ordered
     * broadcasts.
     */
    private void registerReceiver() {
        mContext.registerReceiver(mBluetoothStateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);


        mContext.registerReceiver(mBondStateReceiver,
                filter);
    }

    /**
     * Any exception is swallowed. If the first unregister throws, for example because init never
     * registered it, the second one is skipped.
     */
    public void unregisterAllReceiver() {
        try {
            mContext.unregisterReceiver(mBluetoothStateReceiver);
            mContext.unregisterReceiver(mBondStateReceiver);
        } catch (Exception e) {
        }
    }


    /**
     * clear all request in BleConnectMaster
     *
     * @param mac
     */
    public void clearAllRequest(String mac) {
        // Goes through getBleConnectMaster, so an unknown MAC gets a new, empty master.
        getBleConnectMaster(mac).clearAllRequest();
    }

    /**
     * Swaps only the stored context; receivers and the scan manager stay as they were, and only
     * masters created afterwards are built with the new context.
     */
    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The status code comes from the master, and its values are defined there.
     */
    public int getConnectStatus(String mac) {
        return getBleConnectMaster(mac).getConnectStatus();
    }

    @Override
    public void startScan(ScanOptions options, BleScanListener listener) {
        mScanManager.startScan(options, listener);
    }


    @Override
    public void stopScan(BleScanListener listener) {
        mScanManager.stopScanning(listener);
    }

    @Override
    public void connect(String mac, BleConnectOptions options, BleConnectListener response) {
        getBleConnectMaster(mac).connect(options, response);
    }
    @Override
    public void disconnectQuietly(String mac) {
        getBleConnectMaster(mac).disconnectQuietly();
    }

    @Override
    public void forceCloseGatt(String mac) {
        getBleConnectMaster(mac).forceCloseGatt();
    }

    @Override
    public void disconnect(String mac) {
        getBleConnectMaster(mac).disconnect();
    }

    @Override
    public void disconnect(String mac, BleConnectListener listener) {
        getBleConnectMaster(mac).disconnect(listener);
    }

    @Override
    public void disconnectAll() {
        // Walks only masters that already exist. ConcurrentHashMap iteration does not throw if
        // onDisconnected removes entries during the loop.
        for(Map.Entry<String, BleConnectMaster> entry: mBleDeviceMasterMap.entrySet()) {
            entry.getValue().disconnect();
        }
    }

    @Override
    public boolean isConnected(String mac) {
        // The MAC is passed again to the master's own connected check.
        return getBleConnectMaster(mac).isDeviceConnected(mac);
    }

    @Override
    public boolean isConnecting(String mac) {
        return getBleConnectMaster(mac).isConnecting();
    }

    @Override
    public boolean isDisconnecting(String mac) {
        return getBleConnectMaster(mac).isDisconnecting();
    }

    @Override
    public void readCharacter(String mac, UUID service, UUID character, CharacterRead.CharacterReadListener response
            , boolean loggable) {
        getBleConnectMaster(mac).readCharacteristic(service, character, response, loggable);
    }

    @Override
    public void writeCharacter(String mac, UUID service, UUID character, byte[] value
            , CharacterWrite.CharacterWriteListener response, boolean loggable) {
        getBleConnectMaster(mac).writeCharacteristic(service, character, value, response, loggable);
    }

    @Override
    public void writeCharacterReliable(String mac, UUID service, UUID character, byte[] value
            , CharacterWriteReliable.CharacterWriteReliableListener listener, boolean loggable) {
        getBleConnectMaster(mac).writeCharacteristicReliable(service, character, value, listener, loggable);
    }

    @Override
    public void readDescriptor(String mac, UUID service, UUID character, UUID descriptor
            , DescriptorRead.DescriptorReadListener response, boolean loggable) {
        getBleConnectMaster(mac).readDescriptor(service, character, descriptor, response, loggable);
    }

    @Override
    public void writeDescriptor(String mac, UUID service, UUID character, UUID descriptor, byte[] value,
                                DescriptorWrite.DescriptorWriteListener response, boolean loggable) {
        getBleConnectMaster(mac).writeDescriptor(service, character, descriptor, value, response, loggable);
    }

    @Override
    public void openNotify(String mac,UUID service, UUID character
            , NotifyRequest.NotifyChangeListener response, boolean loggable) {
        getBleConnectMaster(mac).notify(service, character, response, loggable);
    }

    @Override
    public void closeNotify(String mac, UUID service, UUID character
            , NotifyRequest.NotifyChangeListener response, boolean loggable) {
        getBleConnectMaster(mac).unnotify(service, character, response, loggable);
    }

    @Override
    public void readRemoteRssi(String mac, ReadRemoteRssi.ReadRssiListener response, boolean loggable) {
        getBleConnectMaster(mac).readRemoteRssi(response, loggable);
    }

    @Override
    public void writeCharacterNoRsp(String mac, UUID service, UUID character, byte[] value,
        CharacterWrite.CharacterWriteListener response, boolean loggable) {
    }

    @Override
    public void openIndicate(String mac, UUID service, UUID character,
                             IndicateRequest.IndicateListener response, boolean loggable) {
        getBleConnectMaster(mac).openIndicate(response, service, character, loggable);
    }
    @Override
    public void closeIndicate(String mac, UUID service, UUID character, IndicateRequest.IndicateListener response, boolean loggable) {
        getBleConnectMaster(mac).closeIndicate(response, service, character, loggable);
    }
    @Override
    public void requestMtu(String mac, int mtu, MtuRequest.MtuListener response, boolean loggable) {
        getBleConnectMaster(mac).requestMtu(mtu, response, loggable);
    }
    @Override
    public void readPhy(String mac, ReadPhyRequest.PhyListener response, boolean loggable) {
        getBleConnectMaster(mac).readPhy(response, loggable);
    }
    @Override
    public void requestConnectionPriority(String mac, int priority, ConnectionPriorityRequest.ConnectionPriorityListener listener, boolean loggable) {
        getBleConnectMaster(mac).requestConnectionPriority(priority, listener, loggable);
    }

    @Override
    public void refreshDeviceCache(String mac, RefreshCache.RefreshCacheListener listener, boolean loggable) {
        getBleConnectMaster(mac).refreshDeviceCache(listener);
    }

    // Access raw API ---------------------------------------------------------->
    public BluetoothDevice getBluetoothDevice(String mac) {
        // Gives callers the platform BluetoothDevice for APIs this manager does not wrap.
        return getBleConnectMaster(mac).getBluetoothDevice();
    }
    public BluetoothGatt getBluetoothGatt(String mac) {
        // Gives callers the master's platform BluetoothGatt for direct GATT access.
        return getBleConnectMaster(mac).getBluetoothGatt();
    }
    // <---------------------------------------------------------- Access raw API

    @Deprecated
    public static int checkBleRuntime(Context context) {
        // Delegates to BleRuntimeChecker, which builds a checker for the running Android version
        // on first use and returns its bit flags.
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    @Override
    public void disableBle() {
        // Does nothing on a device without an adapter or when Bluetooth is already off; disable()
        // only starts the shutdown, which finishes asynchronously.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }

    @Override
    public void enableBle() {
        // Does nothing without an adapter or when Bluetooth is already on; enable() returns before
        // the adapter is actually on.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    @Override
    public void destroy() {
        // destroy does not call unregisterAllReceiver, so the receivers registered with the
        // context in init stay registered.
        unregisterBluetoothReceiver();
        mScanManager.destroy();
        // Removing through the key iterator destroys and drops each master in one pass; the cast
        // to AbstractMap only widens the type, since ConcurrentHashMap extends it.
        for (Iterator<String> iterator = ((AbstractMap<String, BleConnectMaster>) mBleDeviceMasterMap).keySet().iterator(); iterator.hasNext(); ) {
            String mac = iterator.next();
            // Reads the map again because another thread may have removed the entry after its key
            // was returned, which is why the null check is needed.
            BleConnectMaster master = mBleDeviceMasterMap.get(mac);
            if (master != null) {
                master.onDestroy();
            }
            iterator.remove();
        }
    }

    public ScanResult getScanResult(String address) {
        // Returns whatever the scan manager holds for this address.
        return mScanManager.getScanResult(address);
    }
}
