/*
 * Base class for one queued BLE request. The context, dispatcher and connect master arrive through
 * setters and must be set before process(IBleDispatcher) runs. That method reports onStart, checks
 * the Bluetooth runtime, and then processRequest picks the subclass's process() or an error based
 * on the connection status. A request ends through onError or finishRequest, which stop the
 * timeout, unregister from the event bus and tell the dispatcher it finished. The timeout only
 * runs once a subclass calls startRequestTiming.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.listener.IBleDispatcher;
import com.brirotro.sdk.common.ble.connect.listener.IBleRequest;
import com.brirotro.sdk.common.ble.connect.listener.IDispatchCallback;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.Map;
import java.util.UUID;

public abstract class BaseIORequest extends AbsDefaultRequest implements Handler.Callback,
        IBleRequest, IDispatchCallback {

    protected Context mContext;

    protected String mac;

    /**
     * In milliseconds. It is replaced by the options' timeout whenever options are given, and the
     * builder default is also 30000.
     */
    protected long requestTimeout = 30000L;

    protected IBleDispatcher dispatcher;

    /**
     * Set only if setConnectMaster receives a BleConnectMaster. While it is null, getCurrentStatus
     * returns 0, so processRequest fails with 3206.
     */
    protected BleConnectMaster connectMaster;

    protected Handler mMainHandler;

    protected static final int MSG_REQUEST_TIMEOUT = 32;


    protected RequestCallback callback;

    protected IORequestOptions requestOptions;

    public BaseIORequest(String mac, RequestCallback callback, IORequestOptions requestOptions) {
        this.mac = mac;
        this.callback = callback;
        this.requestOptions = requestOptions;
        if (requestOptions != null) {
            this.requestTimeout = requestOptions.getTimeout();
        }
        // Uses this object as the handler callback, so the timeout is handled on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        // Registered at construction and unregistered only in finishRequest.
        EventBusHelper.register(this);
    }

    protected abstract void process();

    protected abstract String getRequestName();

    @Subscribe
    public void onBluetoothStateChange(Integer state) {
        state.intValue();
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onError(int errorCode, String description) {
        // The request is finished before the listener hears about it. Clearing callback afterwards
        // means a later onError reaches no listener.
        finishRequest();
        if (callback != null) {
            callback.onError(errorCode, description);
            callback = null;
        }
    }

    @Override
    public void finishRequest() {
        stopRequestTiming();
        EventBusHelper.unregister(this);
        dispatcher.onRequestFinish(this);
    }

    @Override
    public void process(IBleDispatcher dispatcher) {
        onStart();
        // Example: a non-zero result such as 5 is reported as error 5, and processRequest is never
        // reached.
        int bleRuntime = BleRuntimeChecker.checkBleRuntime(mContext);
        if (requestOptions != null && requestOptions.isLoggable()) {
            BluetoothLog.i(String.format("Process %s, status %d", this.getClass().getName(), bleRuntime));
        }
        if (bleRuntime != 0) {
            onError(bleRuntime, "runtime checking not pass, code = " + bleRuntime);
            return;
        }

        // Any throwable from the status dispatch or from the subclass's process() becomes error
        // 3200 with its message.
        try {
            processRequest();
        } catch (Throwable throwable) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(throwable);
            }
            onError(3200, "request exception: " + throwable.getMessage());
        }
    }

    @Override
    public void cancel() {
        // callback is cleared first, so cancelling never notifies the listener.
        callback = null;
        finishRequest();
    }

    public String getMac() {
        return mac;
    }

    // status 0: disconnected, 2: connected, 3: disconnecting
    protected void processRequest() {
        // A status of 2 runs the request. Any value outside 0, 2 and 3 falls to the default branch
        // and fails with 3204 and that value.
        switch (getCurrentStatus()) {
            case 2:
                process();
                break;
            case 3:
                onError(3204, "STATUS_DEVICE_DISCONNECTING");
                break;
            case 0:
                onError(3206, "REQUEST_FAILED_DEVICE_DISCONNECTED");
                break;
            default:
                onError(3204, "REQUEST_FAILED, current connect status: " + getCurrentStatus());
                break;
        }
    }


    public int getCurrentStatus() {
        if (connectMaster == null) {
            return 0;
        }
        return connectMaster.getConnectStatus();
    }

    protected void startRequestTiming() {
        // Subclasses must call this to get a timeout. If they don't, a request whose callback
        // never arrives stays open.
        mMainHandler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, getRequestTimeout());
    }

    protected void stopRequestTiming() {
        mMainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
    }

    protected long getRequestTimeout() {
        return requestTimeout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_TIMEOUT:
                onError(3202, "REQUEST_TIMEOUT");
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, and it does nothing by
        // default.
        return false;
    }


    public void setContext(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public void setDispatcher(IBleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setConnectMaster(BaseGattIOOperation connectMaster) {
        // Any other BaseGattIOOperation is ignored, and the previous value is kept.
        if (connectMaster instanceof BleConnectMaster) {
            this.connectMaster = (BleConnectMaster) connectMaster;
        }
    }

    public BluetoothGattCharacteristic getCharacter(UUID serviceUUID, UUID characterUUID) {
        // This and the accessors below need a BleConnectMaster to be set.
        return connectMaster.getCharacter(serviceUUID, characterUUID);
    }

    protected BluetoothDevice getBluetoothDevice() {
        return connectMaster.getBluetoothDevice();
    }

    protected BluetoothGatt getBluetoothGatt() {
        return connectMaster.getBluetoothGatt();
    }

    protected BleGattProfile getBleGattProfile() {
        return connectMaster.getBleGattProfile();
    }

    protected Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return connectMaster.getDeviceProfile();
    }

}
