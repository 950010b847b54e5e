// Test stand-in kit, not a device: there is no Bluetooth hardware here, so a peripheral is played through
// Robolectric's Bluetooth shadows (see the README). It advertises to the scans that are running (applying
// their filters), reports a connection after connectGatt has returned, registers its GATT services on each
// connection, receives every value the app writes and sends notifications. The device stand-ins beside it
// extend it with the one format the project's code defines for each device.
package com.telravex.pore.devices;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Peripheral {

    public static final UUID CLIENT_CONFIG = uuid16(0x2902);
    /** How often an advertising peripheral is seen by the running scans. */
    public static final long ADVERTISING_INTERVAL_MS = 100;

    public final String address;
    public final String name;
    protected final BluetoothDevice device;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final List<UUID> advertisedServices = new ArrayList<>();
    private final Map<Integer, byte[]> manufacturerData = new LinkedHashMap<>();
    private final Map<UUID, BluetoothGattService> services = new LinkedHashMap<>();
    private final List<BluetoothGatt> gatts = new ArrayList<>();
    private int rssi = -60;
    private boolean advertising;

    private final Runnable advertisement = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            advertiseOnce();
            main.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    public Peripheral(String address, String name) {
        this.address = address;
        this.name = name;
        adapter = bluetooth(RuntimeEnvironment.getApplication());
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /**
     * The phone as a user sets it up for the device screens: Bluetooth LE on, location on, and the
     * app's Bluetooth and location permissions granted.
     */
    public static void phoneReady(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(bluetooth(app)).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private static BluetoothAdapter bluetooth(Application app) {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    // ---- advertising ----

    /** A service listed in the advertisement. */
    public Peripheral advertiseService(UUID service) {
        advertisedServices.add(service);
        return this;
    }

    public Peripheral manufacturerData(int companyId, byte[] data) {
        manufacturerData.put(companyId, data);
        return this;
    }

    public Peripheral rssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /** Advertises every ADVERTISING_INTERVAL_MS of the main looper's clock until stopAdvertising. */
    public void startAdvertising() {
        if (!advertising) {
            advertising = true;
            main.post(advertisement);
        }
    }

    public void stopAdvertising() {
        advertising = false;
        main.removeCallbacks(advertisement);
    }

    /** The advertising data: flags, service UUIDs (16- and 128-bit), manufacturer data, complete local name. */
    public byte[] advertisingData() {
        // Unlike a real legacy advertiser, which must fit flags, UUIDs, manufacturer data and name
        // into 31 bytes, this builds the record with no size limit.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0x01, new byte[]{0x06});
        ByteArrayOutputStream short16 = new ByteArrayOutputStream(), long128 = new ByteArrayOutputStream();
        for (UUID uuid : advertisedServices) {
            if (uuid16(uuidShort(uuid)).equals(uuid)) {
                short16.write(uuidShort(uuid) & 0xFF);
                short16.write(uuidShort(uuid) >> 8);
            } else {
                for (int i = 0; i < 16; i++) {
                    long half = i < 8 ? uuid.getLeastSignificantBits() : uuid.getMostSignificantBits();
                    long128.write((int) (half >>> (8 * (i % 8))) & 0xFF);
                }
            }
        }
        if (short16.size() > 0) field(out, 0x03, short16.toByteArray());
        if (long128.size() > 0) field(out, 0x07, long128.toByteArray());
        for (Map.Entry<Integer, byte[]> e : manufacturerData.entrySet()) {
            byte[] value = new byte[e.getValue().length + 2];
            value[0] = (byte) (e.getKey() & 0xFF);
            value[1] = (byte) (e.getKey() >> 8);
            System.arraycopy(e.getValue(), 0, value, 2, e.getValue().length);
            field(out, 0xFF, value);
        }
        if (name != null) field(out, 0x09, name.getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static int uuidShort(UUID uuid) {
        return (int) ((uuid.getMostSignificantBits() >>> 32) & 0xFFFF);
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(value.length + 1);
        out.write(type);
        out.write(value, 0, value.length);
    }

    /** One advertisement, seen by each running scan whose filters let it through (no filters: all). */
    private void advertiseOnce() {
        // Each advertisement carries the same fixed RSSI, -60 unless rssi() changed it, and
        // repeats at a fixed interval, whereas a real radio's signal strength varies and the
        // standard adds a random delay to each advertising event.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), rssi,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                ScanCallback callback = scan.scanCallback();
                if (callback != null && matches(scan.scanFilters(), result)) {
                    // Each hit is reported as CALLBACK_TYPE_ALL_MATCHES whatever callback type the
                    // scan asked for, unlike Android, which honours the first-match and match-lost
                    // settings.
                    callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, advertisingData());
        }
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    // ---- GATT server ----

    /**
     * A characteristic of a service of this peripheral (both made on first use); one that notifies or
     * indicates gets its client configuration descriptor.
     */
    public BluetoothGattCharacteristic characteristic(UUID service, UUID uuid, int properties) {
        BluetoothGattService s = services.get(service);
        if (s == null) {
            s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.put(service, s);
        }
        BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
        if (c == null) {
            int permissions = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
            c = new BluetoothGattCharacteristic(uuid, properties, permissions);
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            s.addCharacteristic(c);
        }
        return c;
    }

    /** A readable characteristic with its value. */
    @SuppressWarnings("deprecation")
    public BluetoothGattCharacteristic readable(UUID service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(service, uuid, BluetoothGattCharacteristic.PROPERTY_READ);
        c.setValue(value);
        return c;
    }

    /** Each connectGatt to this address: services registered, the relay put in front, connected once it returns. */
    private void onNewGatt(BluetoothGatt gatt) {
        for (BluetoothGattService s : services.values()) {
            shadowOf(gatt).addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if (c.getDescriptor(CLIENT_CONFIG) != null) {
                    shadowOf(gatt).allowCharacteristicNotification(c);
                }
            }
        }
        shadowOf(gatt).setGattCallback(new Relay(gatt, shadowOf(gatt).getGattCallback()));
        gatts.add(gatt);
        main.post(() -> {
            if (!shadowOf(gatt).isClosed()) {
                // The connection always comes up here, one main-looper turn after connectGatt,
                // whereas a real connectGatt can also end in a failure status or time out.
                shadowOf(gatt).notifyConnection(address);
                onConnected(gatt);
            }
        });
    }

    public boolean isConnected() {
        for (BluetoothGatt gatt : gatts) {
            if (shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed()) {
                return true;
            }
        }
        return false;
    }

    /** Notifies (or indicates) a value on each open connection. */
    @SuppressWarnings("deprecation")
    public void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Unlike a real GATT server, which sends notifications or indications only after the
        // client has enabled them in the client configuration descriptor, this delivers the value
        // to every open connection at once. It does so on the calling thread, with no indication
        // confirmation and no limit from the MTU.
        characteristic.setValue(value);
        for (BluetoothGatt gatt : new ArrayList<>(gatts)) {
            if (shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed()) {
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value.clone());
            }
        }
    }

    /** The peripheral drops its connections (switched off or out of range). */
    public void disconnect() {
        for (BluetoothGatt gatt : new ArrayList<>(gatts)) {
            if (shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed()) {
                // Disconnecting leaves advertising as it was, so a peripheral that was advertising
                // is still seen by scans.
                shadowOf(gatt).notifyDisconnection(address);
            }
        }
    }

    /** A connection came up. */
    protected void onConnected(BluetoothGatt gatt) {
    }

    /** The app wrote this value to the characteristic; called on the main thread, in the order written. */
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    /**
     * Sits in front of the app's callback: hands every written value to the peripheral (after the app has
     * been told the write is done, in order), and posts disconnections, which the shadow reports from
     * inside disconnect().
     */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;

        Relay(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                main.post(() -> {
                    if (!shadowOf(gatt).isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                });
            } else {
                app.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            main.post(() -> onWrite(characteristic, value));
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(g, characteristic, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            app.onDescriptorRead(g, descriptor, status, value);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            app.onServiceChanged(g);
        }
    }
}
