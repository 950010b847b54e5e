// Stand-in for the BP5S cuff SDK (com.ellelor.communication manager/control), which no registry
// serves. Written from its caller device2/Bp5sDeviceMaster. The cuff is reached over Bluetooth LE:
// each command is one text line (its name and, for setMode/setUnitDisplay, the number) written to
// the command characteristic; the cuff answers with lines "<action> <JSON message>" on the report
// characteristic, in the actions Bp5sDeviceMaster handles. Firmware and hardware revision come from
// the standard Device Information service.
package com.ellelor.communication.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.ellelor.communication.manager.iHealthDevicesManager;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.UUID;

public class Bp5sControl {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID COMMAND = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID REPORT = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    private static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    private static final UUID HARDWARE_REVISION = uuid16(0x2A27);
    private static final UUID CLIENT_CONFIG = uuid16(0x2902);

    private final Context context;
    private final String mac;
    private final String address;
    private final String type;
    private BluetoothGatt gatt;
    private boolean ready;
    private String firmware = "";
    private String hardware = "";
    private final StringBuilder received = new StringBuilder();
    private final ArrayDeque<Runnable> requests = new ArrayDeque<>();
    private boolean busy;

    public Bp5sControl(Context context, String mac, String address, String type) {
        this.context = context;
        this.mac = mac;
        this.address = address;
        this.type = type;
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    public void connect() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            iHealthDevicesManager.getInstance().notifyState(mac, type, 3);
            return;
        }
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, callback);
    }

    public String idps() {
        JsonObject idps = new JsonObject();
        idps.addProperty("firmwareversion", firmware);
        idps.addProperty("hardwareversion", hardware);
        return idps.toString();
    }

    public void startMeasure() {
        send("startMeasure");
    }

    public void interruptMeasure() {
        send("interruptMeasure");
    }

    public void getBattery() {
        send("getBattery");
    }

    public void getFunctionInfo() {
        send("getFunctionInfo");
    }

    public void getOfflineDataNum() {
        send("getOfflineDataNum");
    }

    public void getOfflineData() {
        send("getOfflineData");
    }

    public void deleteMemoryData() {
        send("deleteMemoryData");
    }

    /** 0 turns offline measuring off, 1 on. */
    public void setMode(int mode) {
        send("setMode " + mode);
    }

    /** 0 mmHg, 1 kPa. */
    public void setUnitDisplay(int unit) {
        send("setUnitDisplay " + unit);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Writes the line in pieces of 20 bytes, one write at a time. */
    @SuppressWarnings("deprecation")
    private void send(String command) {
        final BluetoothGatt g = gatt;
        BluetoothGattService service = g == null || !ready ? null : g.getService(SERVICE);
        final BluetoothGattCharacteristic target = service == null ? null : service.getCharacteristic(COMMAND);
        if (target == null) {
            return;
        }
        byte[] line = (command + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < line.length; i += 20) {
            final byte[] piece = new byte[Math.min(20, line.length - i)];
            System.arraycopy(line, i, piece, 0, piece.length);
            request(new Runnable() {
                @Override
                public void run() {
                    target.setValue(piece);
                    g.writeCharacteristic(target);
                }
            });
        }
    }

    private synchronized void request(Runnable request) {
        if (busy) {
            requests.add(request);
        } else {
            busy = true;
            request.run();
        }
    }

    private synchronized void requestDone() {
        Runnable next = requests.poll();
        if (next == null) {
            busy = false;
        } else {
            next.run();
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                synchronized (Bp5sControl.this) {
                    requests.clear();
                    busy = false;
                }
                iHealthDevicesManager.getInstance().notifyState(mac, type, ready ? 2 : 3);
                ready = false;
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            final BluetoothGattCharacteristic report = service == null ? null : service.getCharacteristic(REPORT);
            if (report == null || service.getCharacteristic(COMMAND) == null) {
                g.disconnect();
                return;
            }
            BluetoothGattService info = g.getService(DEVICE_INFORMATION);
            if (info != null) {
                for (final UUID uuid : new UUID[]{FIRMWARE_REVISION, HARDWARE_REVISION}) {
                    final BluetoothGattCharacteristic c = info.getCharacteristic(uuid);
                    if (c != null) {
                        request(new Runnable() {
                            public void run() { g.readCharacteristic(c); }
                        });
                    }
                }
            }
            request(new Runnable() {
                @SuppressWarnings("deprecation")
                public void run() {
                    g.setCharacteristicNotification(report, true);
                    BluetoothGattDescriptor config = report.getDescriptor(CLIENT_CONFIG);
                    if (config == null) {
                        onReady();
                        return;
                    }
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(config);
                }
            });
        }

        private void onReady() {
            ready = true;
            requestDone();
            iHealthDevicesManager.getInstance().notifyState(mac, type, 1);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (FIRMWARE_REVISION.equals(c.getUuid())) {
                    firmware = c.getStringValue(0);
                } else if (HARDWARE_REVISION.equals(c.getUuid())) {
                    hardware = c.getStringValue(0);
                }
            }
            requestDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (!ready) {
                onReady();
            } else {
                requestDone();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            requestDone();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (!REPORT.equals(c.getUuid())) {
                return;
            }
            received.append(new String(c.getValue(), StandardCharsets.UTF_8));
            int end;
            while ((end = received.indexOf("\n")) >= 0) {
                String line = received.substring(0, end).trim();
                received.delete(0, end + 1);
                int space = line.indexOf(' ');
                if (space > 0) {
                    iHealthDevicesManager.getInstance().notifyDevice(mac, type, line.substring(0, space), line.substring(space + 1));
                }
            }
        }
    };
}
