package com.brirotro.sdk.repository.remote.bean;

/**
 * The app's credentials for a cloud access token.
 */
public class TokenRequest {
    public String appId;
    public String appKey;

    /**
     * Both values are stored as given; null is not checked.
     */
    public TokenRequest(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
