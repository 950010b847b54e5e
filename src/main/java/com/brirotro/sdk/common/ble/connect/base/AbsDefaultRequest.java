/*
 * Gives every IOOperation request method an empty body and passes the connection-update callback
 * on to the interface default. Because it extends BluetoothGattCallback, a request object derived
 * from it can receive the same GATT callback methods as the connection itself. Subclasses override
 * only the callbacks they handle, and anything left alone falls through to these bodies.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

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

public class AbsDefaultRequest extends BluetoothGattCallback implements ConnectionUpdateCallback, IOOperation {

    /**
     * Calls the interface default, which does nothing. A subclass that overrides this gets
     * connection parameter updates without changing any other callback.
     */
    @Override
    public void onConnectionUpdated(BluetoothGatt bluetoothGatt, int interval, int latency, int timeout, int status) {
        ConnectionUpdateCallback.super.onConnectionUpdated(bluetoothGatt, interval, latency, timeout, status);
    }


    /**
     * This method and every request method below it do nothing and never call the listener they
     * receive. A caller that issues operations through a request object gets no callback. Requests
     * are meant to be started through BaseGattIOOperation, which queues them on its dispatcher.
     */
    @Override
    public void discoverService(DiscoverService.DiscoverServiceListener listener, boolean loggable) {

    }

    @Override
    public void readRemoteRssi(ReadRemoteRssi.ReadRssiListener mReadRssiListener, boolean loggable) {

    }

    @Override
    public void requestMtu(int mtu, MtuRequest.MtuListener mtuListener, boolean loggable) {

    }

    @Override
    public void readCharacteristic(UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener characterReadListener, boolean loggable) {

    }

    @Override
    public void setCharacteristicNotification(UUID serviceUUID, UUID characterUUID, boolean enable, NotifyRequest.NotifyChangeListener mNotifyListener, boolean loggable) {

    }

    @Override
    public void setCharacteristicIndication(UUID serviceUUID, UUID characterUUID, boolean enable, IndicateRequest.IndicateListener callback, boolean loggable) {

    }

    @Override
    public void writeCharacteristic(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWrite.CharacterWriteListener characterWriteListener, boolean loggable) {

    }

    @Override
    public void writeCharacteristicReliable(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWriteReliable.CharacterWriteReliableListener characterWriteListener, boolean loggable) {

    }

    @Override
    public void readDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener descriptorReadListener, boolean loggable) {

    }

    @Override
    public void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] data, DescriptorWrite.DescriptorWriteListener descriptorWriteListener, boolean loggable) {

    }

    @Override
    public void readPhy(ReadPhyRequest.PhyListener callback, boolean loggable) {

    }

    @Override
    public void requestConnectionPriority(int priority, ConnectionPriorityRequest.ConnectionPriorityListener callback, boolean loggable) {

    }
}
