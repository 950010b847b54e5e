/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves. */
package cn.com.heaton.blelibrary.ble.callback;

/** Told when a device connects or disconnects, and when its services are ready for use. */
public abstract class BleConnectCallback<T> {
    /** The device's isConnected() tells which. */
    public abstract void onConnectionChanged(T device);

    public void onReady(T device) {
    }
}
