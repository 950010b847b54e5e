// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers: util/BleManager, BleSearchActivity,
// HomeFragment and MainActivity.
package com.brirotro.vdireader;

import java.util.List;

/**
 * A thermometer reader: discovers thermometers and reads the ones in its paired-device (PD) list,
 * which holds serial numbers.
 */
public interface VDICommonBleReader {

    void setListener(VDICommonBleListener listener);

    /** Thermometers weaker than this are not reported by discovery. */
    void setPairingRssi(int rssi);

    VDIType.CHECKBLE_STATUS_TYPE checkBle();

    void startDeviceDiscovery();

    void stopDeviceDiscovery();

    void addPDList(String sn);

    void removePDList(String sn);

    void purgePDList();

    List<String> iteratePDList();

    int getPDListLength();

    /** Connects to each thermometer of the PD list (as soon as it is seen) and reads it. */
    void startTemperatureUpdate();

    void stopTemperatureUpdate();

    /** Pauses discovery while the app is not in front; links to paired thermometers stay. */
    void suspend();

    void resume();
}
