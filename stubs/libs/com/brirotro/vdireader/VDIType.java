// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers: util/BleManager, BleSearchActivity,
// com.brirotro.model.* and the sdk's temperature classes.
package com.brirotro.vdireader;

/**
 * The reader's status and kind values.
 */
public class VDIType {

    /** Answer of VDICommonBleReader.checkBle(). */
    public enum CHECKBLE_STATUS_TYPE {
        RESULT_OK,
        SYSTEM_BLE_NOT_ENABLED,
        SYSTEM_LOCATION_NOT_ENABLED
    }

    /** Whether a reading is still warming up on the body or is a settled body temperature. */
    public enum TEMPERATURE_STATUS {
        NORMAL,
        WARMUP
    }

    public enum ABNORMAL_TEMPERATURE_STATUS {
        LOW_TEMPERATURE,
        LOW_TEMPERATURE_WARMUP
    }

    public enum CHARGER_BATTERY_STATUS {
        NORMAL,
        LOW
    }

    /** A reading sent as it is taken, or one the patch kept and sends later. */
    public enum FRAME_STATUS {
        REALTIME,
        HISTORY
    }

    public enum DEVICE_TYPE {
        CACHED
    }
}
