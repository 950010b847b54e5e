/*
 * Gives every IOOperation method an empty body on top of Android's BluetoothGattCallback. A
 * subclass overrides only the operations it supports and keeps the inherited GATT callbacks. Each
 * operation takes a listener and an urgent flag, but here none is acted on. A request sent to a
 * method that was not overridden returns at once without touching the GATT connection and without
 * calling its listener.
 */
package com.brirotro.sdk.common.ble.connect.base;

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

/**
 * 通过继承该类可以不用实现IOOperation中所有的方法
 */
public class AbsDefaulRequest extends BluetoothGattCallback implements IOOperation {

    /**
     * Enabling or disabling here changes no notification state, and the NotifyChangeListener never
     * hears back.
     */
    @Override
    public void setCharacteristicNotification(UUID service, UUID character, boolean enable, final NotifyRequest.NotifyChangeListener listener, boolean urgent) {

    }

    /**
     * The indication request is dropped the same way, and IndicateListener gets no callback.
     */
    @Override
    public void setCharacteristicIndication(UUID service, UUID character, boolean enable, final IndicateRequest.IndicateListener listener, boolean urgent) {

    }

    /**
     * No discovery starts, so a caller waiting on DiscoverServiceListener gets nothing until a
     * subclass overrides this.
     */
    @Override
    public void discoverService(final DiscoverService.DiscoverServiceListener listener, boolean urgent) {

    }

    /**
     * Nothing is read and the reader is never invoked.
     */
    @Override
    public void readCharacteristic(final UUID service, final UUID character, final CharacterRead.CharacterReadListener reader, boolean urgent) {

    }

    /**
     * The value array is neither sent nor kept.
     */
    @Override
    public void writeCharacteristic(final UUID service, final UUID character, final byte[] value, final CharacterWrite.CharacterWriteListener listener, boolean urgent) {

    }

    /**
     * The reliable write does nothing and its listener is not called.
     */
    @Override
    public void writeCharacteristicReliable(final UUID service, final UUID character, final byte[] value, final CharacterWriteReliable.CharacterWriteReliableListener listener, boolean urgent) {

    }

    @Override
    public void readDescriptor(final UUID service, final UUID character, final UUID descriptor, final DescriptorRead.DescriptorReadListener listener, boolean urgent) {

    }

    /**
     * The descriptor value is discarded.
     */
    @Override
    public void writeDescriptor(final UUID service, final UUID character, final UUID descriptor, final byte[] value, final DescriptorWrite.DescriptorWriteListener listener, boolean urgent) {

    }

    /**
     * The requested mtu is ignored, so the negotiated MTU stays as it was.
     */
    @Override
    public void requestMtu(int mtu, final MtuRequest.MtuListener listener, boolean urgent) {

    }

    @Override
    public void readRemoteRssi(ReadRemoteRssi.ReadRssiListener listener, boolean urgent) {

    }

    @Override
    public void readPhy(ReadPhyRequest.PhyListener listener, boolean urgent) {

    }

    /**
     * The priority argument has no effect here.
     */
    @Override
    public void requestConnectionPriority(int priority, ConnectionPriorityRequest.ConnectionPriorityListener listener, boolean urgent) {

    }
}
