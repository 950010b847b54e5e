// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers (util/BleManager, BleSearchActivity,
// HomeFragment, MainActivity). It reads thermometers through the Bluetooth Health Thermometer
// service: a thermometer advertises service 0x1809 under its serial number as device name, and
// indicates each reading on characteristic 0x2A1C; battery (0x2A19) and firmware revision
// (0x2A26) are read once after connecting.
package com.brirotro.vdireaderimpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.model.DeviceInfo;
import com.brirotro.model.TemperatureInfo;
import com.brirotro.vdireader.VDICommonBleListener;
import com.brirotro.vdireader.VDICommonBleReader;
import com.brirotro.vdireader.VDIType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reader whose discovery uses BluetoothAdapter.startLeScan (the app takes it up to Android 5.0).
 */
public class VDIBleThermometer implements VDICommonBleReader {

    /** Patches count times in seconds. */
    public static long timeUnitMillis = 1000;

    public static final UUID THERMOMETER_SERVICE = uuid16(0x1809);
    public static final UUID TEMPERATURE_MEASUREMENT = uuid16(0x2A1C);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    public static final UUID CLIENT_CONFIG = uuid16(0x2902);

    protected final Context context;
    protected final BluetoothAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VDICommonBleListener listener;
    private int pairingRssi = -110;
    private final List<String> pdList = new CopyOnWriteArrayList<>();
    /** The last device seen under each serial number. */
    private final Map<String, BluetoothDevice> seen = new ConcurrentHashMap<>();
    private final Map<String, Integer> seenRssi = new ConcurrentHashMap<>();
    /** Addresses already reported by this discovery. */
    private final Set<String> reported = new HashSet<>();
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private boolean discovering, suspended, scanning, updating;

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    onScanned(device, device.getName(), rssi);
                }
            });
        }
    };

    public VDIBleThermometer(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        CommonFunction.init(this.context);
    }

    static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    @Override
    public void setListener(VDICommonBleListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPairingRssi(int rssi) {
        pairingRssi = rssi;
    }

    @Override
    public VDIType.CHECKBLE_STATUS_TYPE checkBle() {
        if (adapter == null || !adapter.isEnabled()) {
            return VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_BLE_NOT_ENABLED;
        }
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationOn = location == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? location.isLocationEnabled()
                : location.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || location.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        return locationOn ? VDIType.CHECKBLE_STATUS_TYPE.RESULT_OK : VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_LOCATION_NOT_ENABLED;
    }

    @Override
    public void startDeviceDiscovery() {
        VDIType.CHECKBLE_STATUS_TYPE status = checkBle();
        if (status == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_BLE_NOT_ENABLED) {
            notifyListener(Event.BLUETOOTH_OFF, null);
            return;
        }
        if (status == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_LOCATION_NOT_ENABLED) {
            notifyListener(Event.LOCATION_OFF, null);
            return;
        }
        discovering = true;
        reported.clear();
        updateScan();
    }

    @Override
    public void stopDeviceDiscovery() {
        discovering = false;
        updateScan();
    }

    /** Pauses what the reader does on its own for the paired list: connecting paired thermometers as they are seen. */
    @Override
    public void suspend() {
        suspended = true;
    }

    /** Resumes what suspend paused: paired thermometers seen meanwhile are connected. */
    @Override
    public void resume() {
        suspended = false;
        if (updating) {
            for (String sn : pdList) {
                connect(sn);
            }
        }
    }

    /** A discovery the app asks for runs while suspended too. */
    private void updateScan() {
        boolean wanted = discovering && adapter != null && adapter.isEnabled();
        if (wanted != scanning) {
            scanning = wanted;
            if (wanted) {
                startScan();
            } else {
                stopScan();
            }
        }
    }

    @SuppressWarnings("deprecation")
    protected void startScan() {
        adapter.startLeScan(new UUID[]{THERMOMETER_SERVICE}, leScanCallback);
    }

    @SuppressWarnings("deprecation")
    protected void stopScan() {
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * A thermometer seen by the scan (main thread): reported to discovery, and connected when it
     * is paired and readings are wanted.
     */
    protected void onScanned(BluetoothDevice device, String sn, int rssi) {
        if (sn == null || sn.isEmpty()) {
            return;
        }
        seen.put(sn, device);
        seenRssi.put(sn, rssi);
        if (discovering && rssi >= pairingRssi && reported.add(device.getAddress())) {
            notifyListener(Event.DISCOVERED, new DeviceInfo(sn, device.getAddress(), rssi));
        }
        if (updating && !suspended && pdList.contains(sn)) {
            connect(sn);
        }
    }

    @Override
    public void addPDList(String sn) {
        if (!pdList.contains(sn)) {
            pdList.add(sn);
        }
        if (updating) {
            connect(sn);
        }
    }

    @Override
    public void removePDList(String sn) {
        pdList.remove(sn);
        close(sn);
    }

    @Override
    public void purgePDList() {
        for (String sn : pdList) {
            removePDList(sn);
        }
    }

    @Override
    public List<String> iteratePDList() {
        return new ArrayList<>(pdList);
    }

    @Override
    public int getPDListLength() {
        return pdList.size();
    }

    @Override
    public void startTemperatureUpdate() {
        if (adapter == null || !adapter.isEnabled()) {
            notifyListener(Event.BLUETOOTH_OFF, null);
            return;
        }
        updating = true;
        for (String sn : pdList) {
            connect(sn);
        }
    }

    @Override
    public void stopTemperatureUpdate() {
        updating = false;
        for (String sn : new ArrayList<>(links.keySet())) {
            close(sn);
        }
    }

    /** Opens a link to a paired thermometer once it has been seen. */
    private void connect(String sn) {
        BluetoothDevice device = seen.get(sn);
        if (device == null || links.containsKey(sn)) {
            return;
        }
        Link link = new Link(sn, seenRssi.get(sn));
        links.put(sn, link);
        link.gatt = device.connectGatt(context, false, link);
    }

    private void close(String sn) {
        Link link = links.remove(sn);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
    }

    private enum Event { DISCOVERED, TEMPERATURE, LOST, BLUETOOTH_OFF, LOCATION_OFF }

    private void notifyListener(final Event event, final Object value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                VDICommonBleListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case DISCOVERED: l.onNewDeviceDiscovered((DeviceInfo) value); break;
                    case TEMPERATURE: l.onTemperatureUpdated((TemperatureInfo) value); break;
                    case LOST: l.onDeviceLost((String) value); break;
                    case BLUETOOTH_OFF: l.phoneBluetoothOff(); break;
                    case LOCATION_OFF: l.phoneLocationOff(); break;
                }
            }
        });
    }

    /**
     * The link to one paired thermometer. After connecting it reads firmware revision and battery
     * level, then turns on the temperature indications; GATT requests go one at a time.
     */
    private class Link extends BluetoothGattCallback {
        final String sn;
        final int rssi;
        BluetoothGatt gatt;
        String firmware;
        int battery;
        final ArrayDeque<Runnable> requests = new ArrayDeque<>();

        Link(String sn, int rssi) {
            this.sn = sn;
            this.rssi = rssi;
        }

        private boolean current() {
            return links.get(sn) == this;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!current()) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                notifyListener(Event.LOST, sn);
                // reconnects by itself once the thermometer is back in range
                gatt.connect();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            requests.clear();
            final BluetoothGattCharacteristic fw = characteristic(gatt, DEVICE_INFORMATION, FIRMWARE_REVISION);
            final BluetoothGattCharacteristic level = characteristic(gatt, BATTERY_SERVICE, BATTERY_LEVEL);
            final BluetoothGattCharacteristic measurement = characteristic(gatt, THERMOMETER_SERVICE, TEMPERATURE_MEASUREMENT);
            if (fw != null) {
                requests.add(new Runnable() {
                    public void run() { gatt.readCharacteristic(fw); }
                });
            }
            if (level != null) {
                requests.add(new Runnable() {
                    public void run() { gatt.readCharacteristic(level); }
                });
            }
            if (measurement != null) {
                requests.add(new Runnable() {
                    @SuppressWarnings("deprecation")
                    public void run() {
                        gatt.setCharacteristicNotification(measurement, true);
                        BluetoothGattDescriptor config = measurement.getDescriptor(CLIENT_CONFIG);
                        if (config == null) {
                            next();
                            return;
                        }
                        boolean indicate = (measurement.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                        config.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(config);
                    }
                });
            }
            next();
        }

        private void next() {
            Runnable request = requests.poll();
            if (request != null) {
                request.run();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (FIRMWARE_REVISION.equals(characteristic.getUuid())) {
                    firmware = characteristic.getStringValue(0);
                } else if (BATTERY_LEVEL.equals(characteristic.getUuid())) {
                    battery = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                }
            }
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            next();
        }

        /**
         * A Temperature Measurement: flags, then the temperature as an IEEE-11073 32-bit float, in
         * Fahrenheit when flag bit 0 is set.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (!TEMPERATURE_MEASUREMENT.equals(characteristic.getUuid()) || !current()) {
                return;
            }
            Integer flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            Float value = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1);
            if (flags == null || value == null) {
                return;
            }
            float celsius = (flags & 1) != 0 ? (value - 32f) * 5f / 9f : value;
            TemperatureInfo info = new TemperatureInfo(sn, celsius, battery);
            info.setDisplayTemperature(celsius);
            info.setPatchFW(firmware);
            info.setMacAddress(gatt.getDevice().getAddress());
            info.setRSSI(rssi);
            info.setTemperatureStatus(VDIType.TEMPERATURE_STATUS.NORMAL);
            notifyListener(Event.TEMPERATURE, info);
        }
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }
}
