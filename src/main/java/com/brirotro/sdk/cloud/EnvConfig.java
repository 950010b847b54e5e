package com.brirotro.sdk.cloud;

import com.brirotro.sdk.VitalClient;

/**
 * Where the SDK's cloud is. The app names it with the builder's base URL; without one, the setting
 * (system property) "vitalsdk.baseUrl" does, and without that, this machine.
 */
public class EnvConfig {
    public static final String BASE_URL_PROPERTY = "vitalsdk.baseUrl";

    /** The same address serves every environment; the environment only says which one the app means. */
    public static String getBaseUrl(VitalClient.Environment env) {
        VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
        // The builder's URL wins over the property; the builder may be null before init.
        String url = builder == null ? null : builder.getExtra(VitalClient.Builder.Key.baseUrl);
        if (url == null) {
            url = System.getProperty(BASE_URL_PROPERTY, "http://localhost/");
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
