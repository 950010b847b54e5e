/*
 * Reads the phone's IPv4 address, operator name and network transport, all behind one static grant
 * switch. initGrantConfig replaces the config that all three getters share; until it is called,
 * the default NetworkGrantConfig decides.
 */
package com.brirotro.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.brirotro.sdk.open.config.NetworkGrantConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's network details sent with uploads. Each is read only when the app granted it
 * ({@link #initGrantConfig}); otherwise it is null.
 */
public class NetworkUtils {
    private static NetworkGrantConfig grantConfig = new NetworkGrantConfig();

    /**
     * Passing null turns every getter off, since granted() treats a null config as not allowed.
     */
    public static void initGrantConfig(NetworkGrantConfig config) {
        grantConfig = config;
    }

    private static boolean granted() {
        return grantConfig != null && grantConfig.allow;
    }

    public static String getLocalIPAddress(Context context) {
        if (!granted()) {
            return null;
        }
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are listed, and IPv6 addresses are skipped. Any exception gives null,
            // including a null interface enumeration, which makes Collections.list throw.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getNetworkOperatorName(Context context) {
        if (!granted()) {
            return null;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /** "WIFI", "CELLULAR", "ETHERNET", or null when offline. */
    public static String getNetworkClass(Context context) {
        if (!granted()) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // caps is null when the service is missing or no network is active, and that reads as
        // offline.
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return null;
        }
        // The order decides for a network with several transports: Wi-Fi wins over cellular,
        // cellular over Ethernet. Any other transport gives null.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "CELLULAR";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return null;
    }
}
