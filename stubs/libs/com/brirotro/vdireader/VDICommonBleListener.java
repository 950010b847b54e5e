// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers: util/BleManager and the sdk's
// device/BleThermometerDevice and temperature/TemperatureEstimator.
package com.brirotro.vdireader;

import com.brirotro.model.CacheTempData;
import com.brirotro.model.ChargerInfo;
import com.brirotro.model.DeviceInfo;
import com.brirotro.model.TemperatureInfo;

import java.util.List;

/**
 * What a reader reports. The reader calls these on the main thread.
 */
public interface VDICommonBleListener {

    /** A thermometer seen while discovery runs (once per discovery). */
    void onNewDeviceDiscovered(DeviceInfo deviceInfo);

    /** A reading of a paired thermometer. */
    void onTemperatureUpdated(TemperatureInfo temperatureInfo);

    void onCachedRealTemperatureUpdated(CacheTempData data);

    void onCachedHistoryTemperatureUpdated(CacheTempData data, List<CacheTempData> history);

    void onTemperatureAbnormalStatusUpdate(String sn, VDIType.ABNORMAL_TEMPERATURE_STATUS status);

    void onTemperatureMissed(String sn);

    void onChargerInfoUpdate(ChargerInfo chargerInfo);

    void phoneBluetoothOff();

    void phoneLocationOff();

    /** The link to a paired thermometer dropped; the reader keeps trying to get it back. */
    void onDeviceLost(String sn);
}
