package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * The belt's answer to a login: the user it is now bound to and its device id.
 */
public class LoginBean {

    private int userId;
    private String deviceId;

    /**
     * Both values are kept as given, with no check; deviceId may be null or empty.
     */
    public LoginBean(int userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
