/*
 * Turns BLE operations on one device into request objects queued on a BleIODispatcher, and sends
 * the platform's GATT callbacks back to whichever request is current. Each operation builds
 * IORequestOptions that set only the logging flag and passes a new request to dispatcher.execute.
 * Each GATT callback is wrapped in a Runnable and pushed into a serialized PublishSubject observed
 * on the io scheduler. Callbacks therefore run one at a time, off the thread that delivered them,
 * and read currentRequest when they run rather than when they arrive. onDestroy completes the
 * subject and tears down the dispatcher, and the object is unusable afterwards.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.ble.connect.BleIODispatcher;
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
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.UUID;

public abstract class BaseGattIOOperation extends BluetoothGattCallback implements
        IOOperation {


    /**
     * Holds the application context, so this object keeps no reference to a shorter-lived
     * Activity.
     */
    protected Context mContext;

    /**
     * Posts to the main thread. Subclasses can use it, because GATT callbacks here run on io
     * threads.
     */
    protected Handler mMainHandler;

    /**
     * Created per instance and bound back to this object. It is null after onDestroy.
     */
    protected BleIODispatcher dispatcher;

    /**
     * Device address that every request built here is tagged with.
     */
    protected String mac;

    /**
     * Queue of wrapped GATT callbacks. It is set to null by onDestroy, which makes post drop
     * anything that arrives later.
     */
    protected Subject<Runnable> subject;

    /**
     * Target of every queued callback. While it is null, callbacks are logged and discarded.
     */
    protected BaseIORequest currentRequest;

    public BaseGattIOOperation(Context context, String mac) {
        // toSerialized lets post be called from several threads at once without breaking the
        // single-producer rule of the subject.
        subject = PublishSubject.<Runnable>create().toSerialized();
        mContext = context.getApplicationContext();
        this.mac = mac;
        mMainHandler = new Handler(Looper.getMainLooper());
        // The dispatcher gets this object as its connect master right away, before any request can
        // be executed.
        dispatcher = new BleIODispatcher(mContext, mac);
        dispatcher.setConnectMaster(this);
        // GATT callbacks are serialized and handled on an io thread
        subject.observeOn(Schedulers.io()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Runnable runnable) {
                // Runs on an io worker, one runnable at a time in arrival order.
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                // Upstream errors are only logged. The subscription ends and later posts are not
                // run.
                VitalLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Callbacks are read when their runnable runs, not when they arrive. If this changes in
     * between, a late callback goes to the new request.
     */
    public void setCurrentRequest(BaseIORequest currentRequest) {
        this.currentRequest = currentRequest;
    }

    public BaseIORequest getCurrentRequest() {
        return currentRequest;
    }


    @Override
    public void discoverService(DiscoverService.DiscoverServiceListener mDiscoverListener, boolean loggable) {
        // Only the logging flag is set here, so the timeout stays at the builder default of 30000
        // ms. Every operation below builds its options the same way.
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new DiscoverService(mac, options, mDiscoverListener));
    }

    @Override
    public void readCharacteristic(UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener characterReadListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new CharacterRead(mac, options, characterReadListener, serviceUUID, characterUUID));
    }

    @Override
    public void writeCharacteristic(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWrite.CharacterWriteListener characterWriteListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new CharacterWrite(mac, options, characterWriteListener, serviceUUID, characterUUID, data));
    }

    @Override
    public void writeCharacteristicReliable(UUID serviceUUID, UUID characterUUID, byte[] data, CharacterWriteReliable.CharacterWriteReliableListener characterWriteListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new CharacterWriteReliable(mac, options, characterWriteListener, serviceUUID, characterUUID, data));
    }

    @Override
    public void setCharacteristicNotification(UUID serviceUUID, UUID characterUUID, boolean enable, NotifyRequest.NotifyChangeListener mNotifyChangeListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new NotifyRequest(mac, options, mNotifyChangeListener, serviceUUID, characterUUID, enable));
    }

    @Override
    public void setCharacteristicIndication(UUID serviceUUID, UUID characterUUID, boolean enable, IndicateRequest.IndicateListener mNotifyChangeListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new IndicateRequest(mac, options, mNotifyChangeListener, serviceUUID, characterUUID, enable));
    }

    @Override
    public void readDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener listener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new DescriptorRead(mac, options, listener, serviceUUID, characterUUID, descriptorUUID));
    }

    @Override
    public void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] data, DescriptorWrite.DescriptorWriteListener descriptorWriteListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new DescriptorWrite(mac, options, descriptorWriteListener, serviceUUID, characterUUID, descriptorUUID, data));
    }

    @Override
    public void requestMtu(int mtu, MtuRequest.MtuListener mtuListener, boolean loggable) {
        // Below API 21 nothing is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
            dispatcher.execute(new MtuRequest(mac, options, mtuListener, mtu));
        } else if (mtuListener != null) {
            // The error is reported synchronously on the caller's thread. With a null listener the
            // call has no effect at all.
            mtuListener.onError(3209, "Android Api must >= 21(Lollipop)");
        }
    }

    @Override
    public void readPhy(ReadPhyRequest.PhyListener callback, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new ReadPhyRequest(mac, options, callback));
    }

    @Override
    public void readRemoteRssi(ReadRemoteRssi.ReadRssiListener mReadRssiListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new ReadRemoteRssi(mac, options, mReadRssiListener));
    }

    @Override
    public void requestConnectionPriority(int priority, ConnectionPriorityRequest.ConnectionPriorityListener callback, boolean loggable) {
        // Same API 21 gate and synchronous 3209 error as requestMtu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
            dispatcher.execute(new ConnectionPriorityRequest(mac, options, callback, priority));
        } else if (callback != null) {
            callback.onError(3209, "Android Api must >= 21(Lollipop)");
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        // Every GATT override follows this pattern: wrap the call, post it to the subject, and
        // forward it to currentRequest on the io thread.
        post(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the runnable, so it sees the request that is current
                // when the callback is processed.
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onServicesDiscovered currentRequest is null");
                    return;
                }
                currentRequest.onServicesDiscovered(gatt, status);
            }
        });
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onCharacteristicRead currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicRead(gatt, characteristic, status);
            }
        });
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onCharacteristicWrite currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicWrite(gatt, characteristic, status);
            }
        });
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        // Notifications and indications also go only to the current request, so any that arrive
        // while no request is set are dropped.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicChanged(gatt, characteristic);
            }
        });
    }

    @Override
    public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onDescriptorRead currentRequest is null");
                    return;
                }
                currentRequest.onDescriptorRead(gatt, descriptor, status);
            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onDescriptorWrite currentRequest is null");
                    return;
                }
                currentRequest.onDescriptorWrite(gatt, descriptor, status);
            }
        });
    }

    @Override
    public void onReliableWriteCompleted(final BluetoothGatt gatt, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onReliableWriteCompleted currentRequest is null");
                    return;
                }
                currentRequest.onReliableWriteCompleted(gatt, status);
            }
        });
    }

    @Override
    public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onReadRemoteRssi currentRequest is null");
                    return;
                }
                currentRequest.onReadRemoteRssi(gatt, rssi, status);
            }
        });
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onMtuChanged currentRequest is null");
                    return;
                }
                currentRequest.onMtuChanged(gatt, mtu, status);
            }
        });
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // txPhy, rxPhy and status are effectively final, which lets the anonymous class capture
        // them.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w("BleConnectMaster", "onPhyRead currentRequest is null");
                    return;
                }
                currentRequest.onPhyRead(gatt, txPhy, rxPhy, status);
            }
        });
    }

    /**
     * Always returns true in this class. Subclasses can override it to reject a device whose GATT
     * profile lacks what they need.
     */
    public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        return true;
    }

    /**
     * Same as setCharacteristicNotification with enable set to true.
     */
    public void notify(UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener mNotifyChangeListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new NotifyRequest(mac, options, mNotifyChangeListener, serviceUUID, characterUUID, true));
    }

    /**
     * Same as setCharacteristicNotification with enable set to false.
     */
    public void unnotify(UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener mNotifyChangeListener, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new NotifyRequest(mac, options, mNotifyChangeListener, serviceUUID, characterUUID, false));
    }

    /**
     * The listener comes first here, unlike setCharacteristicIndication. The request is built with
     * enable set to true.
     */
    public void openIndicate(IndicateRequest.IndicateListener mIndicateListener, UUID serviceUUID, UUID characterUUID, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new IndicateRequest(mac, options, mIndicateListener, serviceUUID, characterUUID, true));
    }

    /**
     * Builds the same IndicateRequest as openIndicate but with enable set to false.
     */
    public void closeIndicate(IndicateRequest.IndicateListener mIndicateListener, UUID serviceUUID, UUID characterUUID, boolean loggable) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(loggable).build();
        dispatcher.execute(new IndicateRequest(mac, options, mIndicateListener, serviceUUID, characterUUID, false));
    }

    /**
     * Drops every queued request held by the dispatcher.
     */
    public void clearAllRequest() {
        dispatcher.clearAllRequest();
    }

    public void refreshDeviceCache(RefreshCache.RefreshCacheListener refreshCacheListener) {
        // RefreshCache is built without IORequestOptions, so the caller's logging choice does not
        // apply here.
        dispatcher.execute(new RefreshCache(mac, refreshCacheListener));
    }

    protected void post(Runnable runnable) {
        // The field is read once into a local. If onDestroy nulls it between the check and onNext,
        // this call still uses a non-null reference.
        Subject<Runnable> s = subject;
        if (s != null) {
            s.onNext(runnable);
        }
    }

    /**
     * Completing the subject first stops further callbacks from being run. Callbacks arriving
     * after this are dropped.
     */
    public void onDestroy() {
        if (subject != null) {
            subject.onComplete();
            subject = null;
        }
        // Pending requests are cleared before the dispatcher is destroyed and released. Call this
        // once: a second call reaches the null dispatcher, and so does any request method used
        // after it.
        dispatcher.clearAllRequest();
        dispatcher.onDestroy();
        dispatcher = null;
    }
}
