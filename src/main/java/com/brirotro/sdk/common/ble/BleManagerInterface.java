/*
 * Declares the Bluetooth LE operations a manager offers: scanning, connecting and disconnecting by
 * MAC, characteristic and descriptor reads and writes, notifications, indications, MTU, PHY, RSSI,
 * connection priority, cache refresh and switching the adapter. Only stopScan is abstract. Every
 * other method has a default that does nothing or, for the three state queries, returns false, so
 * an implementation overrides only what it supports. Per-device methods take the target MAC first,
 * a listener from the matching request class and a loggable flag.
 */
package com.brirotro.sdk.common.ble;

import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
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
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.UUID;

public interface BleManagerInterface {

    default void startScan(ScanOptions options, BleScanListener listener){}

    /**
     * The only method without a default, so every implementation must provide it.
     */
    void stopScan(BleScanListener listener);

    /**
     * The defaults never call the listener they are given, so a caller of a method that is not
     * overridden gets no callback at all.
     */
    default void connect(String mac, BleConnectOptions options, BleConnectListener response){}

    default void disconnectQuietly(String mac){}

    default void forceCloseGatt(String mac){}

    default void disconnect(String mac){}

    default void disconnect(String mac, BleConnectListener listener){}

    default void disconnectAll(){}

    /**
     * With these defaults, a manager that overrides nothing reports every device as neither
     * connected, connecting nor disconnecting.
     */
    default boolean isConnected(String mac){ return false;}

    default boolean isConnecting(String mac){ return false;}

    default boolean isDisconnecting(String mac){ return false;}

    default void readCharacter(String mac, UUID service, UUID character,
                                        CharacterRead.CharacterReadListener response, boolean loggable){}

    default void writeCharacter(String mac, UUID service, UUID character, byte[] value,
                                         CharacterWrite.CharacterWriteListener response, boolean loggable){}

    default void writeCharacterNoRsp(String mac, UUID service, UUID character, byte[] value,
                                              CharacterWrite.CharacterWriteListener response, boolean loggable){}

    default void writeCharacterReliable(String mac, UUID service, UUID character, byte[] value,
                                                 CharacterWriteReliable.CharacterWriteReliableListener listener, boolean loggable){}

    default void readDescriptor(String mac, UUID service, UUID character, UUID descriptor,
                                         DescriptorRead.DescriptorReadListener response, boolean loggable){}

    default void writeDescriptor(String mac, UUID service, UUID character, UUID descriptor, byte[] value,
                                          DescriptorWrite.DescriptorWriteListener response, boolean loggable){}

    default void openNotify(String mac, UUID service, UUID character,
                                     NotifyRequest.NotifyChangeListener response, boolean loggable){}

    default void closeNotify(String mac, UUID service, UUID character,
                                      NotifyRequest.NotifyChangeListener response, boolean loggable){}

    default void readRemoteRssi(String mac, ReadRemoteRssi.ReadRssiListener response, boolean loggable){}

    default void openIndicate(String mac, UUID service, UUID character, IndicateRequest.IndicateListener response, boolean loggable){}

    default void closeIndicate(String mac, UUID service, UUID character, IndicateRequest.IndicateListener response, boolean loggable){}

    default void requestMtu(String mac, int mtu, MtuRequest.MtuListener response, boolean loggable){}

    default void readPhy(String mac, ReadPhyRequest.PhyListener response, boolean loggable){}

    default void requestConnectionPriority(String mac, int priority, ConnectionPriorityRequest.ConnectionPriorityListener listener, boolean loggable){}

    default void refreshDeviceCache(String mac, RefreshCache.RefreshCacheListener listener, boolean loggable){}

    default void disableBle(){}

    default void enableBle(){}

    /**
     * The default is a no-op; an implementation puts its own teardown here.
     */
    default void destroy(){}
}
