package com.brirotro.sdk.device.bp5s;

/**
 * Results of the BP5S path. BPError0..BPError15 carry the cuff's own error numbers as their code;
 * the SDK's own errors start at 6002 (6001 is "BP5 device is connecting").
 */
public enum ResultEnum {
    BPError0(0, "unable to take the measurement: arm or wrist moved"),
    BPError1(1, "failed to detect the systolic pressure"),
    BPError2(2, "failed to detect the diastolic pressure"),
    BPError3(3, "air system blocked or cuff too tight"),
    BPError4(4, "air leak or cuff too loose"),
    BPError5(5, "cuff pressure over 300 mmHg"),
    BPError6(6, "cuff pressure over 15 mmHg for too long"),
    BPError7(7, "memory access error"),
    BPError8(8, "device parameter check error"),
    /**
     * There is no BPError9, so code 9 maps to UNKNOWN_ERROR.
     */
    BPError10(10, "pressure over the maximum"),
    BPError11(11, "communication error"),
    BPError12(12, "communication error"),
    BPError13(13, "battery low"),
    BPError14(14, "device parameter check error"),
    BPError15(15, "measured value out of range"),
    BP5_SDK_NOT_Initialize(6002, "BP5S sdk not initialized"),
    INIT_ERROR(6003, "BP5S sdk init failed: licence not accepted"),
    DATA_JSON_ERROR(6004, "BP5S data parse error"),
    OTHER_COMMAND_IS_PROCESSING(6005, "another BP5S command is in progress"),
    action_timeout(6006, "BP5S action timeout"),
    UNKNOWN_ERROR(6099, "BP5S unknown error");

    public final int code;
    public final String msg;

    ResultEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The result with that code, or UNKNOWN_ERROR.
     */
    public static ResultEnum valueOf(int code) {
        for (ResultEnum result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        // Any code not listed ends here, including 9, 6001 and negative codes.
        return UNKNOWN_ERROR;
    }
}
