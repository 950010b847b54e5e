/*
 * Wraps one Android BLE GATT connection to the device held in a ChScanResult and turns system
 * callbacks into Message objects sent to a caller-supplied Handler, whose what codes are the
 * class's STATE_ and DEVICE_ constants. connect() opens the link and arms a 60 s timeout. Once
 * connected, service discovery starts on the caller handler, and after a successful discovery the
 * Device Information characteristics are read, retrying every second until each read is accepted.
 * A private gattHandler owns the discovery, connection and MTU timeouts, which the callbacks and
 * disconnect() cancel. The handler must be set before connect(), since the connected branch posts
 * to it, and writeCmd and the notification methods work only while isConnected().
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.melnovio.cherosdk.tool.ChSimpleQueue;
import com.melnovio.cherosdk.tool.ChSimpleTypeQueue;
import com.melnovio.cherosdk.tool.CrLog;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * mGatt and state are read and written from the GATT callbacks, from Runnables posted to the
 * caller handler, and from gattHandler.
 */
public class GattListener extends BluetoothGattCallback implements Callable {
    private String Tag = "GattListener";

    private BluetoothGatt mGatt;
    private ChScanResult scanResult;
    private Context context;
    private Handler handler;
    /**
     * Only DISCONNECTED, CONNECTING and CONNECTED are ever stored here; the other constants serve
     * only as Message.what codes.
     */
    private int state = STATE_DISCONNECTED;
    private boolean readDeviceInfo = true; //是否读取版本号

    /**
     * The same values double as Message.what codes sent to the handler, so a receiver tells
     * connection changes from data events by these numbers.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_CHARACTERISTIC_READ = 4;
    public static final int STATE_CHARACTERISTIC_WRITE = 5;
    public static final int STATE_CHARACTERISTIC_CHANGE = 6;
    public static final int STATE_DESCRIPTOR_READ = 7;
    public static final int STATE_DESCRIPTOR_WRITE = 8;
    public static final int STATE_RELIABLE_WRITE_COMPLETED = 9;
    public static final int STATE_READ_REMOTE_RSSI = 10;
    public static final int STATE_MTU_CHANGE = 11;
    public static final int STATE_SERVICES_DISCOVERED = 12;
    public static final int READ_METHOD = 12;

    /**
     * Codes 13, 15 and 17 are timeouts armed on gattHandler and then forwarded to the caller; 14
     * only drives the internal discovery retry; 16 carries the new MTU as an Integer in msg.obj.
     */
    public static final int DISCOVER_SERVICE_TIMEOUT = 13;
    public static final int DISCOVER_SERVICE_FAILED = 14;
    public static final int DEVICE_CONNECT_TIMEOUT = 15;
    public static final int DEVICE_MTU_CHANGED = 16;
    public static final int DEVICE_MTU_TIMEOUT = 17;

    /**
     * Window size for checkSpeed; throughput is logged only once 200 samples have accumulated.
     */
    private static final int SPEED_SIZE = 200;

    /**
     * Flags for requestDeviceInfo, set to true once readCharacteristic accepted that read, so the
     * 1 s retry loop skips it. They are reset on each successful service discovery.
     */
    private boolean readSoftResult = false;
    private boolean readHardResult = false;
    private boolean readModelResult = false;
    private boolean readFirwareResult = false;

    public GattListener(Context context, ChScanResult scanResult) {
        CrLog.i("[SDK Manager] GattListener init");
        this.context = context;
        this.scanResult = scanResult;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Delivers events only while a handler is set; after release() nulls it, every later event is
     * dropped here. Message.obtain takes a pooled message, which the handler owns once it is sent.
     */
    private void sendMsg(int msgID, Object obj) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = msgID;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the GATT callback thread. A connection is finished on the caller handler, so the
     * state change and the discoverServices call happen in that thread's order. A disconnect
     * cancels the discovery and MTU timeouts, then closes and clears mGatt. The 60 s connect
     * timeout is cancelled on every state change, whatever newState is.
     */
    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        CrLog.i(Tag, "[SDK Manager] pid: " + scanResult.pid + " connect status : " + status + " onConnectionStateChange " + newState);
        // bleStatus is final so the posted Runnables can capture it; the caller receives newState
        // and status unchanged.
        final ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.state = newState;
        bleStatus.gatt = gatt;
        bleStatus.status = status;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setState(STATE_CONNECTED);
                    sendMsg(STATE_CONNECTED, bleStatus);
                    discoverServices();
                }
            });
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Cancelled at once rather than inside the Runnable, so a timeout cannot fire for a
            // link that is already gone while the Runnable waits in the queue.
            gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);
            gattHandler.removeMessages(DEVICE_MTU_TIMEOUT);
            Runnable disconnected = new Runnable() {
                @Override
                public void run() {
                    if (mGatt != null) {
                        // 这种错误，需要disconnect
                        if (status == 133) {
                            mGatt.disconnect();
                        }
                        // Runs on the caller's handler when one is set, so mGatt is cleared in
                        // order with connect() and the posted reads. Anything queued after this
                        // sees null and returns early.
                        mGatt.close();
                    }
                    mGatt = null;
                    setState(STATE_DISCONNECTED);
                    sendMsg(STATE_DISCONNECTED, bleStatus);
                }
            };
            // Without a handler, as after release(), the cleanup runs inline on the callback
            // thread, so the gatt is still closed.
            if (handler != null) {
                handler.post(disconnected);
            } else {
                disconnected.run();
            }
        }
        gattHandler.removeMessages(DEVICE_CONNECT_TIMEOUT);
    }

    /**
     * Always cancels the discovery timeout and reports STATE_SERVICES_DISCOVERED with its status,
     * even on failure, which leaves the reaction to the caller. Device info is read only on
     * GATT_SUCCESS, with readDeviceInfo on and a handler set.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);
        if(status == BluetoothGatt.GATT_SUCCESS && readDeviceInfo && handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared on the handler thread just before requestDeviceInfo starts, so a
                    // discovery after reconnecting reads every characteristic again.
                    readSoftResult = false;
                    readHardResult = false;
                    readModelResult = false;
                    readFirwareResult = false;
                    requestDeviceInfo();
                }
            });
        }
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.gatt = gatt;
        bleStatus.status = status;
        sendMsg(STATE_SERVICES_DISCOVERED, bleStatus);
        CrLog.i(Tag," [SDK Manager] " + status + " onServicesDiscovered " + gatt.getServices().size());
        for (BluetoothGattService service : gatt.getServices()) {
            CrLog.i(Tag," [SDK Manager] onServicesDiscovered " + service.getUuid().toString() + " getType= " + service.getType());
            for (BluetoothGattCharacteristic item : service.getCharacteristics()) {
                CrLog.i(Tag," [SDK Manager] onServicesDiscovered character:" + item.getUuid().toString());
            }
        }
    }

    /**
     * The value is taken at callback time. Reads started by readBattery and requestDeviceInfo all
     * come back here, and the receiver can tell them apart by the characteristic UUID.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        CrLog.i(Tag," [SDK Manager] "  + status + " onCharacteristicRead  getUuid=" + characteristic.getUuid().toString() + " " + characteristic.getDescriptors());
        ChBleData bleData = new ChBleData();
        bleData.characteristic = characteristic;
        bleData.values = characteristic.getValue();
        sendMsg(STATE_CHARACTERISTIC_READ, bleData);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.status = status;
        bleStatus.gatt = gatt;
        bleStatus.characteristic = characteristic;
        sendMsg(STATE_CHARACTERISTIC_WRITE, bleStatus);
        CrLog.i(Tag," [SDK Manager] "  + status + " onCharacteristicWrite  getUuid=" + characteristic.getUuid().toString() + " " + characteristic.getDescriptors());
    }

    /**
     * Notification and indication data arrive here. Each packet is forwarded first and then
     * counted by checkSpeed; any exception is printed and not rethrown.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        try {
            ChBleData bleData = new ChBleData();
            bleData.characteristic = characteristic;
            bleData.values = characteristic.getValue();
            sendMsg(STATE_CHARACTERISTIC_CHANGE, bleData);
            if (characteristic.getValue() != null) {
                checkSpeed(characteristic.getValue().length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        CrLog.i(Tag," [SDK Manager] "  + status + " onDescriptorRead ");
    }

    /**
     * Reports completion of the descriptor write made by notifyCharacteristic or
     * indicationCharacteristic; only the characteristic is sent, while the status is just logged.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        ChBleData bleData = new ChBleData();
        bleData.characteristic = descriptor.getCharacteristic();
        sendMsg(STATE_DESCRIPTOR_WRITE, bleData);
        CrLog.i(Tag," [SDK Manager] "  + status + " onDescriptorWrite descriptor uuid: " + descriptor.getCharacteristic().getUuid());
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
        CrLog.i(Tag," [SDK Manager] "  + status + " onReliableWriteCompleted ");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.gatt = gatt;
        bleStatus.rssi = rssi;
        bleStatus.status = status;
        sendMsg(STATE_READ_REMOTE_RSSI, bleStatus);
    }

    /**
     * Cancels the pending MTU timeout so the caller gets DEVICE_MTU_CHANGED instead; the mtu is
     * boxed into msg.obj.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        gattHandler.removeMessages(DEVICE_MTU_TIMEOUT);
        CrLog.i(Tag, " [SDK Manager] " + status + " onMtuChanged :" + mtu);
        sendMsg(DEVICE_MTU_CHANGED, mtu);
    }

    /**
     * When the stack refuses to start discovery, DISCOVER_SERVICE_FAILED calls this again 1 s
     * later. That repeats until discovery starts, mGatt is null, or disconnect() removes the
     * message. Once discovery has started, a 5 s DISCOVER_SERVICE_TIMEOUT is armed, which
     * onServicesDiscovered or a disconnect cancels.
     */
    private void discoverServices() {
        if (mGatt == null) {
            return;
        }
        boolean result = mGatt.discoverServices();
        if (!result) {
            CrLog.e(Tag, " [SDK Manager]  discover service failed.. retry after 1s");
            gattHandler.sendEmptyMessageDelayed(DISCOVER_SERVICE_FAILED, 1000);
        } else {
            gattHandler.sendEmptyMessageDelayed(DISCOVER_SERVICE_TIMEOUT, 5000);
            CrLog.i("[SDK Manager] discover service doing..");
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    private int getState() {
        return state;
    }

    /**
     * Posted to the caller handler so it sees mGatt in the same order as connect() and the
     * disconnect cleanup. The value arrives via onReadRemoteRssi as STATE_READ_REMOTE_RSSI.
     */
    public void readRssi() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mGatt == null || !isConnected()) {
                    return;
                }
                mGatt.readRemoteRssi();
            }
        });
    }

    /**
     * Standard Bluetooth SIG 16-bit numbers placed in the base UUID. 0x2902 is the Client
     * Characteristic Configuration descriptor, which is written to turn notifications or
     * indications on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 0x180A is the Device Information service and 0x2A24 to 0x2A29 are its characteristics;
     * 0x180F and 0x2A19 are the Battery service and Battery Level.
     */
    public static final UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_MANUFACTURER_NAME = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_HARDWARE_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_ECG_BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_ECG_BATTERY_CHARACTER = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    /**
     * Only starts the read; the level arrives later through onCharacteristicRead as
     * STATE_CHARACTERISTIC_READ. Returns quietly when not connected or when the battery service is
     * absent.
     */
    public void readBattery() {
        if (!isConnected()) {
            return;
        }
        CrLog.i("[SDK Manager] readBattery");
        BluetoothGattService gettBatteryService = mGatt.getService(UUID_ECG_BATTERY_SERVICE);
        if (gettBatteryService == null) {
            CrLog.e("[SDK Manager] can not find battery service");
            return;
        }

        BluetoothGattCharacteristic readBatteryCharacteristic = gettBatteryService.getCharacteristic(UUID_ECG_BATTERY_CHARACTER);
        boolean result = mGatt.readCharacteristic(readBatteryCharacteristic);
        if (!result) {
            CrLog.e("[SDK Manager] read battery failed");
        }
    }

    /**
     * On API 21 and later, asks for the given MTU, and the granted value comes back through
     * onMtuChanged. A timeout is always armed: 5 s when the request started, and 500 ms when it
     * was refused, the gatt is null or the API is older. Either way the caller soon gets a message
     * and can go on.
     */
    public boolean requestMTU(int mtu) {
        boolean result = false;
        if (mGatt != null && Build.VERSION.SDK_INT >= 21) {
            result = mGatt.requestMtu(mtu);
        }
        CrLog.i("[SDK Manager] request mtu result:" + result);

        if(result){
            gattHandler.sendEmptyMessageDelayed(DEVICE_MTU_TIMEOUT, 5000);
        }else {
            gattHandler.sendEmptyMessageDelayed(DEVICE_MTU_TIMEOUT, 500);
        }
        return result;
    }

    public boolean requestConnectionPriority(int connectionPriority) {

        boolean result = mGatt.requestConnectionPriority(connectionPriority);
        CrLog.i("[SDK Manager] requestConnectionPriority: " + connectionPriority + " result:" + result);
        return result;
    }

    /**
     * Starts a connection only from DISCONNECTED; in any other state it returns true and does
     * nothing. A leftover gatt is closed first, so the listener holds one gatt at a time.
     * autoConnect is false, so this is a direct attempt, and on Android 6 and later TRANSPORT_LE
     * forces the LE transport. True means the attempt started; the outcome arrives via
     * onConnectionStateChange or DEVICE_CONNECT_TIMEOUT.
     */
    public boolean connect() {
        if (scanResult == null) {
            return false;
        }
        CrLog.i("[SDK Manager] connect current state:" + state);
        if (state == STATE_DISCONNECTED) {
            setState(STATE_CONNECTING);
            if (handler != null) {
                // Sent as an empty message, so msg.obj is null here, unlike the ChBleStatus
                // carried by messages from onConnectionStateChange.
                handler.sendEmptyMessage(STATE_CONNECTING);
            }
            if (mGatt != null) {
                mGatt.disconnect();
                mGatt.close();
                mGatt = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGatt = scanResult.device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } else {
                mGatt = scanResult.device.connectGatt(context, false, this);
            }

            if (mGatt != null) {
                // 设定链接超时60秒
                CrLog.i("[SDK Manager] connectGatt success..");
                // If neither the connection callback nor disconnect() cancels it, gattHandler
                // closes the gatt after this delay and reports DEVICE_CONNECT_TIMEOUT.
                gattHandler.sendEmptyMessageDelayed(DEVICE_CONNECT_TIMEOUT, 60 * 1000);
                return true;
            } else {
                CrLog.e("[SDK Manager] connectGatt failed..");
                // connectGatt returned null, so the state goes back to DISCONNECTED and a later
                // connect() can try again.
                setState(STATE_DISCONNECTED);
                if (handler != null) {
                    handler.sendEmptyMessage(STATE_DISCONNECTED);
                }
            }
        } else {
            // 设备可能已经连接上
            return true;
        }
        return false;
    }

    /**
     * Cancels every gattHandler timeout and the discovery retry first, so none of them reaches a
     * closed link.
     */
    public void disconnect() {
        CrLog.i("[SDK Manager] gattlistener disconnect.. state:" + state);
        gattHandler.removeMessages(DISCOVER_SERVICE_FAILED);
        gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);
        gattHandler.removeMessages(DEVICE_CONNECT_TIMEOUT);
        gattHandler.removeMessages(DEVICE_MTU_TIMEOUT);
        // Closed here without waiting for the disconnect callback. A CONNECTING or CONNECTED link
        // goes straight to DISCONNECTED, since the closed gatt reports no further callback, so
        // connect() can be called again right away.
        if (mGatt != null && state != STATE_DISCONNECTING && state != STATE_DISCONNECTED) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
            if (state == STATE_CONNECTING) {
                state = STATE_DISCONNECTED;

            } else {
                state = STATE_DISCONNECTED;
            }
        }
    }

    /**
     * Only STATE_CONNECTED counts. A link that is still connecting reports false, which gates
     * writeCmd, the notification methods, readBattery and readRssi.
     */
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }


    /**
     * Needs a connected link, and both UUIDs must exist among the discovered services, so it works
     * only after STATE_SERVICES_DISCOVERED. True means the write was queued; its completion comes
     * back as STATE_CHARACTERISTIC_WRITE.
     */
    public boolean writeCmd(UUID serviceUUID, UUID characterUUID, byte[] bytes) {
        BluetoothGattService service = null;

        if (mGatt != null && isConnected()) {
            service = mGatt.getService(serviceUUID);
            if (service == null) {
                CrLog.e("write cmd failed, service can not found");
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterUUID);
            if (characteristic == null) {
                CrLog.e("write cmd failed, characteristic can not found");
                return false;
            }

            characteristic.setValue(bytes);
            boolean result = mGatt.writeCharacteristic(characteristic);
            CrLog.e("write cmd, mGatt writeCharacteristic.. " + result);
            return result;
        } else {
            CrLog.e("write cmd failed, mGatt is null");
            return false;
        }
    }

    /**
     * Two steps are needed: setCharacteristicNotification makes the local stack deliver changes to
     * onCharacteristicChanged, and writing ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor
     * makes the peripheral send them. Returns the result of the descriptor write, or false when
     * enable is false, the descriptor is missing or the link is down.
     */
    public boolean notifyCharacteristic(UUID serviceUUID, UUID characterUUID, boolean enable) {
        BluetoothGattService service = null;
        BluetoothGattDescriptor descriptor = null;

        if (mGatt != null && isConnected()) {
            service = mGatt.getService(serviceUUID);
            if (service == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterUUID);
            if (characteristic == null) {
                return false;
            }
            if (!mGatt.setCharacteristicNotification(characteristic, true)) {
                CrLog.e("[SDK Manager] set setCharacteristicNotification failed, uuid:" + characterUUID.toString());
                return false;
            }

            descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            if (descriptor != null && enable) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean result = mGatt.writeDescriptor(descriptor);
                CrLog.e("notify cmd, mGatt notifyCharacteristic.. " + result);
                return result;
            } else {
                CrLog.e("[SDK Manager] get descriptor failed.");
            }
        }
        return false;
    }

    /**
     * Same steps as notifyCharacteristic, but writes ENABLE_INDICATION_VALUE, so the peripheral
     * sends indications, which the central acknowledges.
     */
    public boolean indicationCharacteristic(UUID serviceUUID, UUID characterUUID, boolean enable) {
        BluetoothGattService service = null;
        BluetoothGattDescriptor descriptor = null;

        if (mGatt != null && isConnected()) {
            service = mGatt.getService(serviceUUID);
            if (service == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterUUID);
            if (characteristic == null) {
                return false;
            }
            if (!mGatt.setCharacteristicNotification(characteristic, true)) {
                CrLog.e("[SDK Manager] set setCharacteristicNotification failed, uuid:" + characterUUID.toString());
                return false;
            }

            descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            if (descriptor != null && enable) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                boolean result = mGatt.writeDescriptor(descriptor);
                CrLog.e("indication cmd, mGatt indicationCharacteristic.. " + result);
                return result;
            } else {
                CrLog.e("[SDK Manager] get descriptor failed.");
            }
        }

        return false;
    }

    /**
     * Only switches off local delivery; the 0x2902 descriptor on the peripheral is left as it was.
     */
    public boolean stopNotifyCharacteristic(UUID serviceUUID, UUID characterUUID) {
        BluetoothGattService service = null;

        if (mGatt != null && isConnected()) {
            service = mGatt.getService(serviceUUID);
            if (service == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterUUID);
            return mGatt.setCharacteristicNotification(characteristic, false);
        }

        return false;
    }

    /**
     * Drops the handler before disconnecting, so the later disconnect callback finds no handler,
     * runs its cleanup inline, closes the gatt and reports nothing.
     */
    public void release() {
        CrLog.i("[SDK Manager] gatt listener release");
        if (mGatt == null) {
            return;
        }
        handler = null;
        if (isConnected()) {
            mGatt.disconnect();
        }
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates this listener. It holds the internal timeouts and the discovery retry, kept apart
     * from the caller's handler.
     */
    private Handler gattHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISCOVER_SERVICE_TIMEOUT) {
                CrLog.e("[SDK Manager] Discover service timeout, current state : " + state);
                if (state == STATE_CONNECTED) {
                    // 发现主服务超时，发送该消息
                    sendMsg(DISCOVER_SERVICE_TIMEOUT, null);
                }
            } else if (msg.what == DISCOVER_SERVICE_FAILED) {
                discoverServices();
            }  else if (msg.what == DEVICE_CONNECT_TIMEOUT) {
                CrLog.e("[SDK Manager] connect device timeout.");
                // The connection attempt gave up: the gatt is closed and the state returns to
                // DISCONNECTED, so connect() can start over.
                mGatt.close();
                mGatt = null;
                state = STATE_DISCONNECTED;
                sendMsg(DEVICE_CONNECT_TIMEOUT, null);

            } else if (msg.what == DEVICE_MTU_TIMEOUT) {
                CrLog.e("[SDK Manager] request mtu timeout.");
                sendMsg(DEVICE_MTU_TIMEOUT, null);
            }
        }
    };
    /**
     * Two windows of the last SPEED_SIZE packet arrival times and sizes, which checkSpeed always
     * feeds together.
     */
    ChSimpleTypeQueue<Long> timeQueue = new ChSimpleTypeQueue<>(SPEED_SIZE, Long.class);
    ChSimpleQueue lenQueueNum = new ChSimpleQueue(SPEED_SIZE);
    long lastSpeedCheckTime = 0;

    /**
     * Every packet is recorded, but the rate is logged at most once every 5 s. Packets per second
     * is SPEED_SIZE divided by the spread in seconds between the times at indexes SPEED_SIZE - 1
     * and 0. For example, 200 packets spread over 4000 ms give 200 / 4.0 = 50 per second, and a
     * byte total of 4000 over the same 4.0 s logs 1000 bytes per second.
     */
    private void checkSpeed(int lenth) {
        long cureentTime = System.currentTimeMillis();
        timeQueue.addValue(cureentTime);
        lenQueueNum.addValue(lenth);

        if (cureentTime - lastSpeedCheckTime > 5000) {
            lastSpeedCheckTime = cureentTime;
            // These defaults keep the divisions defined while the time window is not yet full.
            long timeDiff = 1;
            float numPerSecond = 1;
            if (timeQueue.getCount() >= SPEED_SIZE) {
                timeDiff = timeQueue.getValue(SPEED_SIZE - 1) - timeQueue.getValue(0);
                numPerSecond = SPEED_SIZE / (float) (timeDiff / 1000.0f);
                CrLog.d("r [SDK Manager] ecevice data 每秒 : " + numPerSecond + " 个包");
            }
            if (lenQueueNum.getCount() >= SPEED_SIZE) {
                CrLog.d("[SDK Manager] recevice data =====> 平均每秒 收到: " + lenQueueNum.getTotal() / (timeDiff / 1000.0f) + "个byte");
                CrLog.d("[SDK Manager] recevice data 每包数据: " + lenQueueNum.getAvg() + " 个byte");
            }
        }
    }

    /**
     * Satisfies Callable; computes nothing and returns null.
     */
    @Override
    public Object call() throws Exception {
        return null;
    }

    /**
     * Takes effect at the next successful service discovery; when false, no Device Information
     * reads are made.
     */
    public void setReadDeviceInfo(boolean readDeviceInfo) {
        this.readDeviceInfo = readDeviceInfo;
    }

    /**
     * Looks up the Device Information characteristics, then 1 s later, on the caller handler,
     * issues each read not yet accepted and calls itself again until every needed flag is true.
     * Each pass rechecks mGatt, the service and the CONNECTED state, so the loop ends when the
     * link drops. A read can be refused while another GATT operation is in flight, and the retries
     * absorb that. The values themselves arrive through onCharacteristicRead.
     */
    private void requestDeviceInfo(){
        if (mGatt == null) {
            return;
        }
        BluetoothGattService service = mGatt.getService(SERVICE_DEVICE_INFO);
        if (state != STATE_CONNECTED || service == null) {
            return;
        }

        BluetoothGattCharacteristic characteristicSoftWare = service.getCharacteristic(CHARACTERISTIC_SOFTWARE_REVISION);
        BluetoothGattCharacteristic characteristicHardWare = service.getCharacteristic(CHARACTERISTIC_HARDWARE_REVISION);
        BluetoothGattCharacteristic characteristicModelNumber = service.getCharacteristic(CHARACTERISTIC_MODEL_NUMBER);
        BluetoothGattCharacteristic characteristicFirmwareNumber = service.getCharacteristic(CHARACTERISTIC_FIRMWARE_REVISION);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGatt == null) {
                    return;
                }
                if(characteristicSoftWare != null && !readSoftResult){
                    readSoftResult = mGatt.readCharacteristic(characteristicSoftWare);
                    CrLog.e(" [SDK Manager] read software:" + readSoftResult);
                }

                if(characteristicHardWare != null && !readHardResult){
                    readHardResult = mGatt.readCharacteristic(characteristicHardWare);
                    CrLog.e(" [SDK Manager] read hardware:" + readHardResult);
                }

                // Devices with systemVersion 3 need the software, hardware and firmware revisions;
                // all others need software, hardware and model number. A missing firmware
                // characteristic counts as read, so it does not hold the loop open.
                if (scanResult.systemVersion == 3){
                    if(characteristicFirmwareNumber == null) {
                        CrLog.i("[SDK Manager] not found FirmwareNumber");
                        readFirwareResult = true;
                    }

                    if(characteristicFirmwareNumber != null && !readFirwareResult){
                        readFirwareResult = mGatt.readCharacteristic(characteristicFirmwareNumber);
                        CrLog.e(" [SDK Manager] read firmware:" + readFirwareResult);
                    }

                    // If none of the three reads has been accepted yet, the link is torn down and
                    // reopened. The recursive call below then finds the state CONNECTING, or mGatt
                    // null, and stops.
                    if(!readHardResult && !readSoftResult && !readFirwareResult){
                        CrLog.e("[SDK Manager] read software hardware firmware all failed, try disconnect and connect");
                        disconnect();
                        connect();
                    }

                    if(readHardResult && readSoftResult && readFirwareResult){

                    }else {
                        requestDeviceInfo();
                    }
                }else {
                    if(characteristicModelNumber != null && !readModelResult){
                        readModelResult = mGatt.readCharacteristic(characteristicModelNumber);
                        CrLog.e(" [SDK Manager] read model:" + readModelResult);
                    }

                    if(readHardResult && readSoftResult && readModelResult){

                    }else {
                        requestDeviceInfo();
                    }

                }
            }
        }, 1000);
    }
}
