package com.brirotro.sdk.model;

/**
 * The device families the SDK talks to. {@link #value} is what the database and the flatbuffer
 * form store, and it equals the declaration position, so the order below must not change.
 */
public enum DeviceModel {
    /**
     * Declaration order sets ordinal() to match value, and the rows and flatbuffers store the
     * number.
     */
    Unknown(0),
    VV330_1(1),
    VV330_2(2),
    VV310_1(3),
    VVBP(4),
    VVABPM(5),
    VV200(6),
    BP5S(7),
    Checkme_O2(8),
    ChoiceMMed_C208S(9),
    BleSig_BP(10),
    BleSig_Glucose(11);

    public final int value;

    DeviceModel(int value) {
        this.value = value;
    }

    /**
     * The model stored as {@code value}; a number no model has gives Unknown.
     */
    public static DeviceModel valueOf(int value) {
        // values() returns a new array on each call; the scan is linear over twelve entries.
        for (DeviceModel model : values()) {
            if (model.value == value) {
                return model;
            }
        }
        return Unknown;
    }
}
