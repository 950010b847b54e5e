/*
 * Offers one app-wide entry point for Bluetooth LE work, forwarding scanning, connecting, GATT
 * reads and writes, notifications and link settings by MAC address to a BleDeviceManager.
 * initialize must run first: it obtains and inits that manager, registers the adapter-state and
 * pairing-request receivers, and subscribes this object to the event bus. release undoes these
 * steps and nulls the manager, so delegating calls after release fail until initialize runs again.
 * Characteristic-change events arriving on the bus go to at most one callback per device address,
 * and adapter on/off broadcasts go to every registered state listener.
 */
package com.brirotro.sdk.bleclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brirotro.sdk.ble.PairRequestReceiver;
import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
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
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleController {

    public static final String TAG = "BleManager";


    /**
     * The holder's static field is built when the holder class is first used, and JVM class
     * initialization makes that creation happen once even across threads; the public constructor
     * still allows other, separate instances.
     */
    public static class SingletonHolder {
        public static final BleController instance = new BleController();

        public static BleController getInstance() {
            return instance;
        }
    }

    public static BleController getInstance() {
        return SingletonHolder.getInstance();
    }

    public BleController() {

    }

    /**
     * Set by initialize and null before it; registerReceivers, unregisterReceivers and
     * checkBleRuntime all depend on it.
     */
    public Context context;

    /**
     * The manager must be obtained before registerReceivers, because that method registers the
     * state receiver through it. The isRegistered check stops a repeated call from subscribing
     * twice, but the receivers are registered again on every call.
     */
    public void initialize(Context _context) {
        context = _context;
        bleDeviceManager = BleDeviceManager.getInstance();
        bleDeviceManager.init(context);

        registerReceivers();

        if(!EventBusHelper.getDefault().isRegistered(this)){
            EventBusHelper.register(this);
        }
    }

    /**
     * Receivers are unregistered first, while the manager is still non-null, because
     * unregisterReceivers goes through it; the manager is destroyed and nulled last.
     */
    public void release(){
        unregisterReceivers();
        EventBusHelper.unregister(this);
        dataListeners.clear();

        this.bleDeviceManager.destroy();
        this.bleDeviceManager=null;
    }

    /**
     * The callback is looked up by exact string equality on the device address, so a MAC passed to
     * addDataListener must match that format. Events for a device with no callback are dropped.
     */
    @Subscribe
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        CharacteristicChangedCallback listener = dataListeners.get(event.device.getAddress());
        if (null != listener) {
            listener.onCharacteristicChanged(event);
        }
    }

    /**
     * Null until initialize and again after release; every delegating method below dereferences it
     * without a check.
     */
    public BleDeviceManager bleDeviceManager;

    /**
     * This and the following delegating methods pass their arguments to the manager unchanged.
     */
    public void startScan(ScanOptions options, BleScanListener scanListener) {
        bleDeviceManager.startScan(options, scanListener);
    }

    public void stopScan(BleScanListener scanListener) {
        bleDeviceManager.stopScan(scanListener);
    }

    public void connect(final String mac, BleConnectOptions options, final BleConnectListener connectStatusListener) {
        bleDeviceManager.connect(mac, options,connectStatusListener);
    }

    public void disconnect(String mac){
        bleDeviceManager.disconnect(mac);
    }

    public void disconnect(String mac, BleConnectListener listener){
        bleDeviceManager.disconnect(mac,listener);
    }

    /** The connection's disconnect with a listener (DeviceHub.disconnect(device, listener)). */
    public void setConnectCallback(String mac, BleConnectListener listener) {
        disconnect(mac, listener);
    }

    public void disconnectQuietly(String mac){
        bleDeviceManager.disconnectQuietly(mac);
    }

    public void forceCloseGatt(String mac){
        bleDeviceManager.forceCloseGatt(mac);
    }

    public void disconnectAll(){
        bleDeviceManager.disconnectAll();
    }

    public void disableBle(){
        bleDeviceManager.disableBle();
    }

    public void enableBle(){
        bleDeviceManager.enableBle();
    }

    public void openNotify(String mac, UUID service, UUID character, NotifyRequest.NotifyChangeListener response, boolean loggable){
        bleDeviceManager.openNotify(mac,service,character,response,loggable);
    }

    public void closeNotify(String mac, UUID service, UUID character, NotifyRequest.NotifyChangeListener response, boolean loggable){
        bleDeviceManager.closeNotify(mac,service,character,response,loggable);
    }

    public void openIndicate(String mac, UUID service, UUID character, IndicateRequest.IndicateListener response, boolean loggable){
        bleDeviceManager.openIndicate(mac,service,character,response,loggable);
    }

    public void closeIndicate(String mac, UUID service, UUID character, IndicateRequest.IndicateListener response, boolean loggable){
        bleDeviceManager.closeIndicate(mac,service,character,response,loggable);
    }

    public void readRemoteRssi(String mac, ReadRemoteRssi.ReadRssiListener response, boolean loggable){
        bleDeviceManager.readRemoteRssi(mac,response,loggable);
    }

    public void requestMtu(String mac, int mtu, MtuRequest.MtuListener response, boolean loggable){
        bleDeviceManager.requestMtu(mac,mtu,response,loggable);
    }

    public void readPhy(String mac, ReadPhyRequest.PhyListener response, boolean loggable){
        bleDeviceManager.readPhy(mac,response,loggable);
    }

    public void requestConnectionPriority(String mac, int connectionPriority, ConnectionPriorityRequest.ConnectionPriorityListener response, boolean loggable){
        bleDeviceManager.requestConnectionPriority(mac,connectionPriority,response,loggable);
    }

    public void refreshDeviceCache(String mac, RefreshCache.RefreshCacheListener response, boolean loggable){
        bleDeviceManager.refreshDeviceCache(mac,response,loggable);
    }

    public BluetoothDevice getBluetoothDevice(String mac){
        return bleDeviceManager.getBluetoothDevice(mac);
    }

    public BluetoothGatt getBluetoothGatt(String mac){
        return bleDeviceManager.getBluetoothGatt(mac);
    }

    public int getConnectStatus(String mac) {
        return bleDeviceManager.getConnectStatus(mac);
    }

    public boolean isConnected(String mac){
        return bleDeviceManager.isConnected(mac);
    }

    /**
     * Bond state must be BOND_BONDED, so a device still in BOND_BONDING counts as not paired, and
     * a null device from the manager gives false.
     */
    public boolean isPaired(String mac){
        BluetoothDevice device = getBluetoothDevice(mac);
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean isConnecting(String mac){
        return bleDeviceManager.isConnecting(mac);
    }

    public boolean isDisconnecting(String mac){
        return bleDeviceManager.isDisconnecting(mac);
    }

    public void writeCharacter(String mac, UUID service, UUID character, byte[] data, CharacterWrite.CharacterWriteListener response, boolean loggable){
        bleDeviceManager.writeCharacter(mac,service,character,data,response,loggable);
    }

    public void writeCharacterReliable(String mac, UUID service, UUID character, byte[] data, CharacterWriteReliable.CharacterWriteReliableListener response, boolean loggable){
        bleDeviceManager.writeCharacterReliable(mac,service,character,data,response,loggable);
    }

    public void readCharacter(String mac, UUID service, UUID character, CharacterRead.CharacterReadListener response, boolean loggable){
        bleDeviceManager.readCharacter(mac,service,character,response,loggable);
    }

    public void readDescriptor(String mac, UUID service, UUID character, UUID descriptor, DescriptorRead.DescriptorReadListener response, boolean loggable){
        bleDeviceManager.readDescriptor(mac,service,character,descriptor,response,loggable);
    }

    public void writeDescriptor(String mac, UUID service, UUID character, UUID descriptor, byte[] data, DescriptorWrite.DescriptorWriteListener response, boolean loggable){
        bleDeviceManager.writeDescriptor(mac,service,character,descriptor,data,response,loggable);
    }

    /**
     * Duplicates are rejected on add. Listeners are walked with a for-each loop in stateReceiver,
     * so adding or removing one from inside a callback throws ConcurrentModificationException.
     */
    public final List<BluetoothStateListener> stateListeners = new ArrayList<BluetoothStateListener>();
    public void addBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Passes the stored context, so this needs initialize to have run.
     */
    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    public interface CharacteristicChangedCallback {
        void onCharacteristicChanged(CharacteristicChangedEvent event);
    }

    /**
     * Holds one callback per MAC: adding again for the same MAC replaces the earlier callback.
     * release empties the map.
     */
    public Map<String, CharacteristicChangedCallback> dataListeners = new HashMap<String, CharacteristicChangedCallback>();
    public void addDataListener(String mac, CharacteristicChangedCallback listener) {
        dataListeners.put(mac, listener);
    }
    public void removeDataListener(String mac) {
        dataListeners.remove(mac);
    }


    public BroadcastReceiver pairRequestReceiver = new PairRequestReceiver();
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which matches neither case, so nothing is dispatched. The
            // intermediate turning-on and turning-off states are ignored as well; only the final
            // on and off states reach the listeners.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            int previousState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    for (BluetoothStateListener listener : stateListeners) {
                        listener.onBlutoothOpen();
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    for (BluetoothStateListener listener : stateListeners) {
                        listener.onBlutoothClose();
                    }
                    break;
            }
        }
    };

    /**
     * The pairing request is an ordered broadcast, and priority 999 has this receiver get it
     * before receivers with lower priority. The adapter-state receiver is registered through the
     * manager, not the context.
     */
    public final void registerReceivers() {
        bleDeviceManager.registerBluetoothReceiver(stateReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.setPriority(999);
        context.registerReceiver(pairRequestReceiver, filter);
    }

    public final void unregisterReceivers() {
        bleDeviceManager.unregisterBluetoothReceiver();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when release runs twice; the exception is swallowed so release can continue.
        try { context.unregisterReceiver(pairRequestReceiver); }
        catch (Exception e) {}
    }



}
