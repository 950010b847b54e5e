/*
 * Declares the GATT calls a connection exposes. Each call pairs its inputs with a listener type
 * nested in the matching request class and a loggable flag. Every method returns void, so results
 * and failures arrive only through the listener.
 */
package com.brirotro.sdk.common.ble.connect.base;

import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.ConnectionPriorityRequest;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadPhyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;

import java.util.UUID;

/**
 * The GATT operations one device connection offers.
 */
public interface IOOperation {

    void discoverService(DiscoverService.DiscoverServiceListener listener, boolean loggable);

    void readRemoteRssi(ReadRemoteRssi.ReadRssiListener listener, boolean loggable);

    void requestMtu(int mtu, MtuRequest.MtuListener listener, boolean loggable);

    /**
     * Characteristic methods address their target by service UUID, then characteristic UUID. The
     * descriptor methods add a third UUID for the descriptor.
     */
    void readCharacteristic(UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener listener, boolean loggable);

    /**
     * enable chooses between switching notifications on and off; indications have their own method
     * below.
     */
    void setCharacteristicNotification(UUID serviceUUID, UUID characterUUID, boolean enable, NotifyRequest.NotifyChangeListener listener, boolean loggable);

    void setCharacteristicIndication(UUID serviceUUID, UUID characterUUID, boolean enable, IndicateRequest.IndicateListener listener, boolean loggable);

    void writeCharacteristic(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWrite.CharacterWriteListener listener, boolean loggable);

    /**
     * Takes the same arguments as writeCharacteristic but reports through its own reliable-write
     * listener.
     */
    void writeCharacteristicReliable(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWriteReliable.CharacterWriteReliableListener listener, boolean loggable);

    void readDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener listener, boolean loggable);

    /**
     * Writing BleConstants.CLIENT_CHARACTERISTIC_CONFIG is one use of this method, since that
     * descriptor switches notify or indicate on or off.
     */
    void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] data, DescriptorWrite.DescriptorWriteListener listener, boolean loggable);

    void readPhy(ReadPhyRequest.PhyListener listener, boolean loggable);

    void requestConnectionPriority(int priority, ConnectionPriorityRequest.ConnectionPriorityListener listener, boolean loggable);
}
