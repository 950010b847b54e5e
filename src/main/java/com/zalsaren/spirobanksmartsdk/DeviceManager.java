/*
 * A process-wide manager that keeps at most one GATT link. Scanning reports only advertisers whose
 * name DeviceInfo maps to a protocol. Once connect opens a link, mGattCallback discovers services
 * and queues reads of the software version, Bluetooth version and volume step, then turns on data
 * notifications. After that, onReady builds the Device, saves it as the last device and reports
 * it. Commands, battery reads and firmware chunks all pass through the same serial request queue.
 * Data notifications go to Parser, and a dropped link is reported as a disconnection or, before
 * onReady, as a failed connection.
 */
package com.zalsaren.spirobanksmartsdk;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * DeviceManager finds Spirobank Smart devices, connects one at a time and carries commands and data
 * between the app and the connected {@link Device}.
 *
 * The device serves a data service with a command characteristic (written with 18-byte packets laid
 * out like the ones it sends), a data characteristic that notifies the 18-byte packets read by
 * {@link Parser}, a volume step characteristic (16-bit, little-endian) and a firmware update
 * characteristic; besides the standard Battery service and Device Information (software revision =
 * software version, firmware revision = Bluetooth version).
 */
public class DeviceManager {

    public static final UUID DATA_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID COMMAND_CHARACTERISTIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DATA_CHARACTERISTIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID VOLUME_STEP_CHARACTERISTIC = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UPDATE_CHARACTERISTIC = UUID.fromString("6e400005-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Expands a 16-bit id onto the Bluetooth base UUID.
     */
    private static final UUID BATTERY_SERVICE = uuid16(0x180F);
    private static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    private static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    private static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    private static final UUID SOFTWARE_REVISION = uuid16(0x2A28);
    private static final UUID CLIENT_CONFIG = uuid16(0x2902);
    /**
     * Command packets and data packets are both 18 bytes long.
     */
    private static final int PACKET_LENGTH = 18;
    /**
     * Firmware is written 20 bytes at a time; a 45-byte image goes out as 20, 20 and 5 bytes.
     */
    private static final int UPDATE_CHUNK = 20;

    /**
     * 设备命令，值为命令包第2个字节。
     */
    public enum Command {
        COD_START_PefFev1_09(0x09),
        COD_START_PefFev1_0B(0x0B),
        COD_START_Fvc(0x0A),
        COD_START_Oxi(0x6D),
        Cod_TEST_FLOW_TIME(0x0C),
        cod_STOP_TEST(0x1B);

        /**
         * Every listed code is below 0x80, so the cast to byte keeps its value.
         */
        final byte code;

        Command(int code) {
            this.code = (byte) code;
        }
    }

    /**
     * Created by getInstance only; getCurrentTestType reads it without creating it.
     */
    private static DeviceManager sInstance;

    private final Context mContext;
    /**
     * Null when the system has no Bluetooth manager. startDiscovery reports this as no LE support.
     */
    private final BluetoothAdapter mAdapter;
    private DeviceManagerCallback mCallback;
    /**
     * Addresses already reported in the current scan; cleared each time a scan starts.
     */
    private final Set<String> mDiscovered = new HashSet<>();
    private boolean mScanning;
    private BluetoothGatt mGatt;
    /**
     * The DeviceInfo from the latest connect call. It is used to build the Device and is passed to
     * the failure callback.
     */
    private DeviceInfo mConnectingInfo;
    /**
     * Set only between onReady and closeLink.
     */
    private Device mDevice;
    /**
     * Filled by onCharacteristicRead during setup and reset in each onServicesDiscovered.
     */
    private String mSoftwareVersion;
    private String mBluetoothVersion;
    private int mVolumeStep;
    /** GATT requests run one at a time; each completion starts the next. */
    private final ArrayDeque<Runnable> mRequests = new ArrayDeque<>();
    /**
     * True while a GATT request is outstanding. It and mRequests are only touched while holding
     * this object's lock.
     */
    private boolean mBusy;
    /**
     * The image being sent and the offset of its next chunk; mUpdateImage is null when no update
     * is running.
     */
    private byte[] mUpdateImage;
    private int mUpdateOffset;

    private DeviceManager(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * The context is used only by the first call.
     */
    public static synchronized DeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceManager(context);
        }
        return sInstance;
    }

    /**
     * 当前连接设备正在进行的测试类型，没有连接设备时为null。
     */
    public static Device.TestType getCurrentTestType() {
        DeviceManager manager = sInstance;
        Device device = manager == null ? null : manager.mDevice;
        return device == null ? null : device.currentTestType();
    }

    /**
     * For example, 0x180F gives "0000180f-0000-1000-8000-00805f9b34fb", since %04x writes four
     * lowercase hex digits.
     */
    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    public void setDeviceManagerCallback(DeviceManagerCallback callback) {
        mCallback = callback;
    }

    /**
     * 已连接的设备，没有时为null。
     */
    public Device getDeviceConnected() {
        return mDevice;
    }

    /**
     * 开始扫描设备；蓝牙、定位或权限不满足时通过回调通知，不扫描。
     */
    public void startDiscovery(Context context) {
        // Checks LE support, then Bluetooth power, then location, then the fine-location
        // permission. The first check that fails is reported and the scan does not start.
        if (mAdapter == null || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (mCallback != null) mCallback.bluetoothLowEnergieIsNotSupported();
            return;
        }
        if (!mAdapter.isEnabled()) {
            if (mCallback != null) mCallback.bluetoothIsPoweredOFF();
            return;
        }
        if (!LocationUtility.isLocationEnabled(mContext)) {
            if (mCallback != null) mCallback.locationEnabledRequired();
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (mCallback != null) mCallback.accessFineLocationPermissionRequired();
            return;
        }
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        // A second call while already scanning, or with no scanner available, does nothing.
        if (scanner == null || mScanning) {
            return;
        }
        // Cleared so that every device is reported again in the new scan.
        mDiscovered.clear();
        mScanning = true;
        scanner.startScan(mScanCallback);
    }

    public void stopDiscovery() {
        // Acts only on a scan this manager started.
        if (!mScanning) {
            return;
        }
        mScanning = false;
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
    }

    /**
     * Reports each device once per scan; only advertised names of a known model (see DeviceInfo)
     * are devices of this SDK.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Uses the name from the advertisement, or else the device's cached name. Advertisers
            // with no name are ignored.
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (name == null) {
                name = device.getName();
            }
            if (name == null || mDiscovered.contains(device.getAddress())) {
                return;
            }
            DeviceInfo info = new DeviceInfo(device.getAddress(), name);
            // Only recognised devices are remembered, so an unknown name is checked again on every
            // result.
            if (info.getProtocol() != null) {
                mDiscovered.add(device.getAddress());
                if (mCallback != null) mCallback.deviceDiscovered(info);
            }
        }
    };

    /**
     * 连接设备：读取版本和电量信息并开启数据通知后回调deviceConnected。
     */
    public void connect(Context context, DeviceInfo deviceInfo) {
        // Any previous link is closed first and its Device reported as disconnected. Events from
        // the closed gatt are then ignored by the gatt != mGatt check.
        stopDiscovery();
        if (mGatt != null) {
            Device previous = closeLink();
            if (previous != null && mCallback != null) mCallback.deviceDisconnected(previous);
        }
        mDevice = null;
        mConnectingInfo = deviceInfo;
        BluetoothDevice device = mAdapter.getRemoteDevice(deviceInfo.getAddress());
        // autoConnect is false, so this is a direct connection attempt; its outcome arrives in
        // onConnectionStateChange.
        mGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * Closes the current link and empties the request queue; returns the device it held, with its
     * timers stopped, or null when none was connected yet.
     */
    private Device closeLink() {
        // Requires a current link. Clearing the queue drops requests that have not started, and
        // resetting mBusy lets the next link's first request run at once.
        mGatt.close();
        mGatt = null;
        synchronized (this) {
            mRequests.clear();
            mBusy = false;
        }
        Device device = mDevice;
        mDevice = null;
        if (device != null) {
            device.stopTimerPPG();
            device.stopTimerFT();
        }
        return device;
    }

    public void disconnect() {
        if (mGatt != null) {
            // Only asks the link to close. The STATE_DISCONNECTED callback then calls closeLink
            // and reports the result.
            mGatt.disconnect();
        }
    }

    /**
     * 上次连接成功的设备，没有时为null。
     */
    public DeviceInfo getLastConnectedDeviceInfo(Context context) {
        SharedPreferences preferences = preferences();
        // onReady writes these values; both must be present for a DeviceInfo to be returned.
        String address = preferences.getString("address", null);
        String name = preferences.getString("name", null);
        if (address == null || name == null) {
            return null;
        }
        return new DeviceInfo(address, name);
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences("spirobank_last_device", Context.MODE_PRIVATE);
    }

    public void turnOnBluetooth(Context context) {
        startActivity(context, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public void openLocationSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void startActivity(Context context, Intent intent) {
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 发送命令：第2字节为命令，第3字节为大气压，第4字节为涡轮类型，最后一个字节为之前所有字节之和模256。
     */
    protected void sendCommand(Command command, byte ambientPressure, byte turbineType) {
        // Bytes 0 and 4 to 16 stay zero. Bytes are summed as unsigned values, so command 0x6D with
        // pressure 0xF0 and turbine 0x20 gives 109 + 240 + 32 = 381, and the checksum is 381 % 256
        // = 0x7D.
        final byte[] packet = new byte[PACKET_LENGTH];
        packet[1] = command.code;
        packet[2] = ambientPressure;
        packet[3] = turbineType;
        int sum = 0;
        for (int i = 0; i < PACKET_LENGTH - 1; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[PACKET_LENGTH - 1] = (byte) (sum % 256);
        write(COMMAND_CHARACTERISTIC, packet);
    }

    /**
     * 请求读取电池电量，结果写入已连接的设备。
     */
    protected void readBatteryCharacteristic() {
        final BluetoothGatt gatt = mGatt;
        final BluetoothGattCharacteristic level = gatt == null ? null : characteristic(gatt, BATTERY_SERVICE, BATTERY_LEVEL);
        // Does nothing without a link or a battery characteristic. onCharacteristicRead stores the
        // level only while a Device exists.
        if (level != null) {
            request(new Runnable() {
                @Override
                public void run() {
                    gatt.readCharacteristic(level);
                }
            });
        }
    }

    /**
     * 固件更新：镜像按20字节分包依次写入更新特征，每包写完报告一次进度。
     */
    protected void startSoftwareUpdateProcedure(byte[] image) {
        Device device = mDevice;
        // Needs a connected Device. A missing update characteristic or an empty image is reported
        // as an error with progress 0.
        if (device == null) {
            return;
        }
        if (mGatt == null || characteristic(mGatt, DATA_SERVICE, UPDATE_CHARACTERISTIC) == null || image == null || image.length == 0) {
            device.sofwareUpdateProgress(0, Device.UpdateStatus.UpdateError, "firmware update is not available");
            return;
        }
        mUpdateImage = image;
        mUpdateOffset = 0;
        device.sofwareUpdateProgress(0, Device.UpdateStatus.UpdateInProgress, "sending firmware");
        // Each chunk write completes in onCharacteristicWrite, which calls onUpdateChunkWritten,
        // which writes the next chunk.
        writeNextUpdateChunk();
    }

    private void writeNextUpdateChunk() {
        // The offset advances before the write, so progress includes the chunk just sent. For a
        // 45-byte image, progress is 20/45 and 40/45, then complete at 45.
        int length = Math.min(UPDATE_CHUNK, mUpdateImage.length - mUpdateOffset);
        byte[] chunk = new byte[length];
        System.arraycopy(mUpdateImage, mUpdateOffset, chunk, 0, length);
        mUpdateOffset += length;
        write(UPDATE_CHARACTERISTIC, chunk);
    }

    private void onUpdateChunkWritten(boolean ok) {
        Device device = mDevice;
        byte[] image = mUpdateImage;
        // Writes that arrive while no update is running are ignored.
        if (device == null || image == null) {
            return;
        }
        float progress = (float) mUpdateOffset / image.length;
        // A failed chunk ends the update; nothing is retried.
        if (!ok) {
            mUpdateImage = null;
            device.sofwareUpdateProgress(progress, Device.UpdateStatus.UpdateError, "firmware write failed");
        } else if (mUpdateOffset >= image.length) {
            mUpdateImage = null;
            device.sofwareUpdateProgress(1, Device.UpdateStatus.UpdateComplete, "firmware sent");
        } else {
            device.sofwareUpdateProgress(progress, Device.UpdateStatus.UpdateInProgress, "sending firmware");
            writeNextUpdateChunk();
        }
    }

    @SuppressWarnings("deprecation")
    private void write(UUID uuid, final byte[] value) {
        final BluetoothGatt gatt = mGatt;
        // Looks only in the data service. Without a link or the characteristic, the value is
        // dropped silently.
        final BluetoothGattCharacteristic target = gatt == null ? null : characteristic(gatt, DATA_SERVICE, uuid);
        if (target == null) {
            return;
        }
        request(new Runnable() {
            @Override
            public void run() {
                target.setValue(value);
                // The default write type asks for a response, so onCharacteristicWrite fires and
                // releases the queue.
                target.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                gatt.writeCharacteristic(target);
            }
        });
    }

    private synchronized void request(Runnable request) {
        // Runs the request at once when idle and otherwise queues it in FIFO order. The request
        // runs while the lock is held.
        if (mBusy) {
            mRequests.add(request);
        } else {
            mBusy = true;
            request.run();
        }
    }

    private synchronized void requestDone() {
        // Called once by the completion callback of each request, or by onReady. If a request is
        // never completed this way, mBusy stays true and every later request waits forever.
        Runnable next = mRequests.poll();
        if (next == null) {
            mBusy = false;
        } else {
            next.run();
        }
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService s = gatt.getService(service);
        // Null when either the service or the characteristic is missing.
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Ignores events from a gatt that connect or closeLink has already replaced.
            if (gatt != mGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Device device = closeLink();
                // A link that drops before onReady has no Device and is reported as a failed
                // connection for mConnectingInfo.
                if (device != null) {
                    if (mCallback != null) mCallback.deviceDisconnected(device);
                } else if (mCallback != null) {
                    mCallback.deviceConnectionFailed(mConnectingInfo);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            final BluetoothGattCharacteristic data = characteristic(gatt, DATA_SERVICE, DATA_CHARACTERISTIC);
            // Failed discovery or a missing data characteristic ends the link, which is then
            // reported as a failed connection.
            if (status != BluetoothGatt.GATT_SUCCESS || data == null) {
                gatt.disconnect();
                return;
            }
            // Reset so that values from an earlier link are not reused.
            mSoftwareVersion = null;
            mBluetoothVersion = null;
            mVolumeStep = 0;
            // Each characteristic that exists is queued for reading. The FIFO queue runs all these
            // reads before the notification request, so onReady sees their results.
            for (final BluetoothGattCharacteristic info : new BluetoothGattCharacteristic[]{
                    characteristic(gatt, DEVICE_INFORMATION, SOFTWARE_REVISION),
                    characteristic(gatt, DEVICE_INFORMATION, FIRMWARE_REVISION),
                    characteristic(gatt, DATA_SERVICE, VOLUME_STEP_CHARACTERISTIC)}) {
                if (info != null) {
                    request(new Runnable() {
                        @Override
                        public void run() {
                            gatt.readCharacteristic(info);
                        }
                    });
                }
            }
            request(new Runnable() {
                @Override
                @SuppressWarnings("deprecation")
                public void run() {
                    gatt.setCharacteristicNotification(data, true);
                    BluetoothGattDescriptor config = data.getDescriptor(CLIENT_CONFIG);
                    // Without the descriptor, setup ends inside this request, and onReady releases
                    // the queue.
                    if (config == null) {
                        onReady();
                        return;
                    }
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(config);
                }
            });
        }

        /**
         * The Device needs the software version (its start and restart rules compare it), so a
         * device without one is not taken.
         */
        private void onReady() {
            // A failed or missing software-version read rejects the device; the queue is released
            // before disconnecting.
            if (mSoftwareVersion == null) {
                requestDone();
                mGatt.disconnect();
                return;
            }
            mDevice = new Device(mConnectingInfo, mVolumeStep, mSoftwareVersion, mBluetoothVersion);
            // Saves the address and advertised name returned by getLastConnectedDeviceInfo.
            preferences().edit()
                    .putString("address", mConnectingInfo.getAddress())
                    .putString("name", mConnectingInfo.getAdvertisementDataName())
                    .apply();
            if (mCallback != null) mCallback.deviceConnected(mDevice);
            // Releasing the queue lets commands queued during setup go out.
            requestDone();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read leaves its value unset; a missing software version is refused later in
            // onReady.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID uuid = characteristic.getUuid();
                if (SOFTWARE_REVISION.equals(uuid)) {
                    mSoftwareVersion = characteristic.getStringValue(0);
                } else if (FIRMWARE_REVISION.equals(uuid)) {
                    mBluetoothVersion = characteristic.getStringValue(0);
                } else if (VOLUME_STEP_CHARACTERISTIC.equals(uuid)) {
                    // Little-endian: the bytes 2C 01 give 300.
                    mVolumeStep = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                } else if (BATTERY_LEVEL.equals(uuid) && mDevice != null) {
                    mDevice.setBatteryLevel(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0));
                }
            }
            // Called on success and on failure alike, so the queue always moves on.
            requestDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // During setup, the data descriptor write finishes the connection whatever its status.
            if (mDevice == null && DATA_CHARACTERISTIC.equals(descriptor.getCharacteristic().getUuid())) {
                onReady();
            } else {
                requestDone();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The queue is released first. A request already waiting goes out before the next
            // firmware chunk, which is queued behind it.
            requestDone();
            if (UPDATE_CHARACTERISTIC.equals(characteristic.getUuid())) {
                onUpdateChunkWritten(status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Device device = mDevice;
            // Notifications that arrive before onReady, or from other characteristics, are
            // dropped.
            if (device != null && DATA_CHARACTERISTIC.equals(characteristic.getUuid())) {
                Parser.parseData(device, characteristic.getValue());
            }
        }
    };
}
