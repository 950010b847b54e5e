// Stand-in for the BP5S cuff SDK (com.ellelor.communication manager/control), which no registry
// serves. Written from its callers in the sdk (device/bp5s/BP5SManager, device2/Bp5sDeviceMaster).
// A cuff is reached over Bluetooth LE (see Bp5sControl); devices are named by their MAC address
// without colons.
package com.ellelor.communication.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ellelor.communication.control.Bp5sControl;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class iHealthDevicesManager {

    private static final iHealthDevicesManager sInstance = new iHealthDevicesManager();

    private Context mContext;
    private boolean mAuthorized;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final AtomicInteger mNextId = new AtomicInteger(1);
    private final Map<Integer, iHealthDevicesCallback> mCallbacks = new ConcurrentHashMap<>();
    /** Per client id, the addresses it hears about; a client without a filter hears all. */
    private final Map<Integer, Set<String>> mFilters = new ConcurrentHashMap<>();
    private final Map<String, Bp5sControl> mControls = new ConcurrentHashMap<>();

    public static iHealthDevicesManager getInstance() {
        return sInstance;
    }

    /** The two numbers are the log levels of logcat and of the log file. */
    public void init(Context context, int logCatLevel, int logFileLevel) {
        mContext = context.getApplicationContext();
    }

    /**
     * Checks the app's licence, a PEM-armoured text issued for one app: it is taken only when its
     * body names this app's package. Until a licence is taken no device connects.
     */
    public boolean sdkAuthWithLicense(byte[] licence) {
        mAuthorized = false;
        if (licence == null || mContext == null) {
            return false;
        }
        String text = new String(licence, StandardCharsets.UTF_8);
        int begin = text.indexOf("-----BEGIN ");
        int end = text.indexOf("-----END ");
        int bodyStart = text.indexOf('\n', begin);
        if (begin < 0 || bodyStart < 0 || end < bodyStart) {
            return false;
        }
        try {
            byte[] body = Base64.decode(text.substring(bodyStart + 1, end), Base64.DEFAULT);
            mAuthorized = new String(body, StandardCharsets.UTF_8).contains(mContext.getPackageName());
        } catch (IllegalArgumentException e) {
            mAuthorized = false;
        }
        return mAuthorized;
    }

    public int registerClientCallback(iHealthDevicesCallback callback) {
        int id = mNextId.getAndIncrement();
        mCallbacks.put(id, callback);
        return id;
    }

    public void unRegisterClientCallback(int id) {
        mCallbacks.remove(id);
        mFilters.remove(id);
    }

    public void addCallbackFilterForAddress(int id, String... macs) {
        Set<String> filter = mFilters.get(id);
        if (filter == null) {
            filter = new HashSet<>();
            mFilters.put(id, filter);
        }
        for (String mac : macs) {
            filter.add(mac.toUpperCase());
        }
    }

    /**
     * Starts connecting; the outcome comes through onDeviceConnectionStateChange. Refused (false,
     * status 3) without a licence.
     */
    public boolean connectDevice(String userName, String mac, String deviceType) {
        if (!mAuthorized || mContext == null || mac == null || mac.length() != 12) {
            notifyState(mac, deviceType, 3);
            return false;
        }
        String key = mac.toUpperCase();
        Bp5sControl old = mControls.remove(key);
        if (old != null) {
            old.disconnect();
        }
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            address.append(i == 0 ? "" : ":").append(key, i, i + 2);
        }
        Bp5sControl control = new Bp5sControl(mContext, key, address.toString(), deviceType);
        mControls.put(key, control);
        control.connect();
        return true;
    }

    public Bp5sControl getBp5sControl(String mac) {
        return mac == null ? null : mControls.get(mac.toUpperCase());
    }

    /** The device's identity as JSON: firmwareversion, hardwareversion. */
    public String getDevicesIDPS(String mac) {
        Bp5sControl control = getBp5sControl(mac);
        return control == null ? "{}" : control.idps();
    }

    public void notifyState(final String mac, final String deviceType, final int status) {
        if (status != 1 && mac != null) {
            mControls.remove(mac.toUpperCase());
        }
        dispatch(mac, new Event() {
            public void send(iHealthDevicesCallback callback) {
                callback.onDeviceConnectionStateChange(mac, deviceType, status, 0, null);
            }
        });
    }

    public void notifyDevice(final String mac, final String deviceType, final String action, final String message) {
        dispatch(mac, new Event() {
            public void send(iHealthDevicesCallback callback) {
                callback.onDeviceNotify(mac, deviceType, action, message);
            }
        });
    }

    private interface Event {
        void send(iHealthDevicesCallback callback);
    }

    private void dispatch(final String mac, final Event event) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Integer, iHealthDevicesCallback> e : mCallbacks.entrySet()) {
                    Set<String> filter = mFilters.get(e.getKey());
                    if (filter == null || (mac != null && filter.contains(mac.toUpperCase()))) {
                        event.send(e.getValue());
                    }
                }
            }
        });
    }
}
