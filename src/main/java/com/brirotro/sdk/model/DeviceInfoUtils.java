package com.brirotro.sdk.model;

import java.util.Map;

/**
 * Reads what a device is from its name and from its attribute table.
 *
 * <p>The attribute table is the reply of an ECG patch to command 1018. Its map holds:
 * {@code deviceType} (Integer, the {@link DeviceModel#value} of the patch family),
 * {@code ecgSamplingFrequency} and {@code accSamplingFrequency} (Integer, Hz),
 * {@code magnification} (Integer, ECG counts per mV), {@code accSamplingAccuracy} (Integer, ACC
 * counts per g), {@code encryption} and {@code hasHR} (Boolean) and {@code manufacturer} (String).
 * The connect chain copies these into the device's extras under the same names, where the
 * device-based getters read them, together with the versions of command 1016 and the 1017 status.
 */
public class DeviceInfoUtils {

    public static final String ECG_PREFIX = "ECGRec_";
    public static final String SCOUT_PREFIX = "Vitalscout_";

    public static DeviceModel getModelFromVivalinkEcgDeviceInfo(Map<String, Object> attributes) {
        Integer type = toInteger(attributes.get("deviceType"));
        // A missing or non-numeric deviceType gives Unknown. Any number is handed to
        // DeviceModel.valueOf.
        return type == null ? DeviceModel.Unknown : DeviceModel.valueOf(type);
    }

    public static Integer getEcgSFFromDeviceAttributeTable(Map<String, Object> attributes) {
        return toInteger(attributes.get("ecgSamplingFrequency"));
    }

    public static Integer getAccSFFromDeviceAttributeTable(Map<String, Object> attributes) {
        return toInteger(attributes.get("accSamplingFrequency"));
    }

    public static int getMagnification(Map<String, Object> attributes) {
        Integer value = toInteger(attributes.get("magnification"));
        // 0 means the table has no number for it.
        return value == null ? 0 : value;
    }

    public static int getAccSamplingAccuracy(Map<String, Object> attributes) {
        Integer value = toInteger(attributes.get("accSamplingAccuracy"));
        return value == null ? 0 : value;
    }

    public static boolean isEncryption(Map<String, Object> attributes) {
        // Only a Boolean true counts. The string "true" or a missing key gives false.
        return Boolean.TRUE.equals(attributes.get("encryption"));
    }

    public static boolean hasHR(Map<String, Object> attributes) {
        return Boolean.TRUE.equals(attributes.get("hasHR"));
    }

    public static String getManufacturer(Map<String, Object> attributes) {
        Object value = attributes.get("manufacturer");
        return value == null ? null : value.toString();
    }

    public static int getMagnification(Device device) {
        return getMagnification(device.getExtras());
    }

    public static int getAccSamplingAccuracy(Device device) {
        return getAccSamplingAccuracy(device.getExtras());
    }

    public static boolean isEncryption(Device device) {
        return isEncryption(device.getExtras());
    }

    public static boolean hasHR(Device device) {
        return hasHR(device.getExtras());
    }

    /**
     * From the attribute table, else from the patch status (its key differs), else null.
     */
    public static Integer getAccSamplingFrequency(Device device) {
        Integer value = toInteger(device.getExtraInfo("accSamplingFrequency"));
        // May still be null when neither key holds a number.
        return value != null ? value : toInteger(device.getExtraInfo("accSampleFrequency"));
    }

    /** 0 while neither the attribute table nor the patch status has been read. */
    public static int getEcgSamplingFrequency(Device device) {
        Integer value = toInteger(device.getExtraInfo("ecgSamplingFrequency"));
        return value == null ? 0 : value;
    }

    public static int getProductType(Device device) {
        return device.getProductType();
    }

    public static String getFwVersion(Device device) {
        return device.getFwVersion();
    }

    public static void setFwVersion(Device device, String fwVersion) {
        device.putExtraInfo("fwVersion", fwVersion);
    }

    public static String getHwVersion(Device device) {
        Object value = device.getExtraInfo("hwVersion");
        return value == null ? null : value.toString();
    }

    public static void setHwVersion(Device device, String hwVersion) {
        device.putExtraInfo("hwVersion", hwVersion);
    }

    /**
     * The model a device advertises by its name (address is not needed by any rule yet).
     */
    public static DeviceModel getDeviceModel(String address, String name) {
        if (name == null) {
            return DeviceModel.Unknown;
        }
        // The ECG prefix is case-sensitive and the Scout prefix is not. Both give VV330_1, never
        // VV330_2 or VV310_1.
        if (name.startsWith(ECG_PREFIX) || name.regionMatches(true, 0, SCOUT_PREFIX, 0, SCOUT_PREFIX.length())) {
            return DeviceModel.VV330_1;
        }
        if (name.startsWith("BP5S") || name.startsWith("BP5C")) {
            return DeviceModel.BP5S;
        }
        // Case-sensitive, so a name starting "o2" is Unknown.
        if (name.startsWith("O2") || name.startsWith("BabyO2")) {
            return DeviceModel.Checkme_O2;
        }
        if (name.startsWith("BP_")) {
            return DeviceModel.BleSig_BP;
        }
        if (name.startsWith("GL_")) {
            return DeviceModel.BleSig_Glucose;
        }
        return DeviceModel.Unknown;
    }

    /** The device's model, or the one its name gives while it has none. */
    public static DeviceModel getModel(Device device) {
        DeviceModel model = device.getModel();
        // A stored Unknown is treated like null and still falls back to the name.
        if (model == null || model == DeviceModel.Unknown) {
            // A patch's name can only yield VV330_1, so isVV33_2 and isVV310 are true only once
            // the model has been set.
            model = getDeviceModel(device.getId(), device.getName());
        }
        return model;
    }

    public static void initModel(Device device) {
        // Stores the model found, so later getModel calls no longer need the name.
        device.setModel(getModel(device));
    }

    /**
     * An ECG patch's serial number is its name without the prefix, until command 1015 reads it.
     */
    public static void initVVDeviceSN(Device device) {
        String sn = device.getSn();
        String name = device.getName();
        // A non-empty sn, e.g. one read by command 1015, is kept; only a null or empty one is
        // filled.
        if ((sn != null && !sn.isEmpty()) || name == null) {
            return;
        }
        if (name.startsWith(ECG_PREFIX)) {
            // E.g. "ECGRec_ABC123" gives "ABC123".
            device.setSn(name.substring(ECG_PREFIX.length()));
        } else if (name.regionMatches(true, 0, SCOUT_PREFIX, 0, SCOUT_PREFIX.length())) {
            // The prefix is matched ignoring case, so "vitalscout_X1" gives "X1".
            device.setSn(name.substring(SCOUT_PREFIX.length()));
        }
    }

    /**
     * Takes the model itself, so there is no fallback to the name here.
     */
    public static boolean isVV330_1(DeviceModel model) {
        return model == DeviceModel.VV330_1;
    }

    public static boolean isVV33_2(Device device) {
        return getModel(device) == DeviceModel.VV330_2;
    }

    public static boolean isVV330(Device device) {
        DeviceModel model = getModel(device);
        return model == DeviceModel.VV330_1 || model == DeviceModel.VV330_2;
    }

    public static boolean isVV310(Device device) {
        return getModel(device) == DeviceModel.VV310_1;
    }

    public static boolean isVVBP(Device device) {
        return getModel(device) == DeviceModel.VVBP;
    }

    public static boolean isCheckmeO2(Device device) {
        return getModel(device) == DeviceModel.Checkme_O2;
    }

    private static Integer toInteger(Object value) {
        // Any Number is truncated to int, e.g. 250.7 gives 250. Anything else, null included,
        // gives null.
        return value instanceof Number ? ((Number) value).intValue() : null;
    }
}
