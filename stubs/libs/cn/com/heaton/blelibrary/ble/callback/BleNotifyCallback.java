/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves. */
package cn.com.heaton.blelibrary.ble.callback;

/** Given each value a device notifies on the characteristic it was registered for. */
public interface BleNotifyCallback<T> {
    void onChanged(T device, byte[] value);
}
