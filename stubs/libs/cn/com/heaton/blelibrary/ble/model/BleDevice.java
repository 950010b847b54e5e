/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves. */
package cn.com.heaton.blelibrary.ble.model;

/** A device seen in a scan: its address and advertised name, and whether it is connected. */
public class BleDevice {
    private final String mAddress;
    private final String mName;
    private boolean mConnected;

    public BleDevice(String address, String name) {
        mAddress = address;
        mName = name;
    }

    public String getBleAddress() {
        return mAddress;
    }

    /** The advertised name, or null when the device gives none. */
    public String getBleName() {
        return mName;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Set by Ble as the connection comes and goes. */
    public void setConnected(boolean connected) {
        mConnected = connected;
    }
}
