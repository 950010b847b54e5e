/*
 * Holds the most recent device location for the whole process through a single instance in
 * SingletonHolder. start stores the context and config and obtains the LocationManager. Only if
 * the config allows it and fine or coarse permission is granted does it register the listener for
 * periodic updates plus one single update, both delivered on the main looper. The listener only
 * records the latest Location, and the getters read it, returning null until a fix arrives. stop
 * unregisters the listener.
 */
package com.brirotro.sdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.open.config.LocationGrantConfig;

public class LocationTracker {

    public static final String TAG = "MyLocationManager";
    public LocationManager locationManager;

    public Context context;
    public LocationGrantConfig grantConfig;

    /**
     * Only onLocationChanged acts: it overwrites lastLocation, which every getter reads.
     */
    public final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            lastLocation = location;
            VitalLog.d(TAG, "LocationListener: " + location);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Stays null until the first fix, and it keeps its value after stop.
     */
    public Location lastLocation;

    public static final LocationTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public Double getLatitude() {
        return getLocation() == null ? null : getLocation().getLatitude();
    }

    public Location getLocation() {
        return lastLocation;
    }

    public Double getLongitude() {
        return getLocation() == null ? null : getLocation().getLongitude();
    }

    public LocationTracker() {
    }

    public void start(Context context, LocationGrantConfig grantConfig) {
        this.context = context;
        this.grantConfig = grantConfig;
        // Assigned before the allow check, so stop can still call removeUpdates even when tracking
        // never started.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!grantConfig.allow) {
            return;
        }
        try {
            Criteria mCriteria = new Criteria();
            mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            mCriteria.setCostAllowed(false);
            // Returns only when both permissions are denied; either one is enough to proceed.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // updates every 3 minutes or 10 meters
            locationManager
                    .requestLocationUpdates(180000L, 10.0F, mCriteria, locationListener, Looper.getMainLooper());
            requestSingleLocation(context);
        } catch (Exception e) {
            VitalLog.e(e);
        }
    }

    /**
     * Checks permission on its own and uses the locationManager set by start, so start must run
     * first.
     */
    public void requestSingleLocation(Context context) {
        Criteria mCriteria = new Criteria();
        mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        mCriteria.setCostAllowed(false);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager
                .requestSingleUpdate(mCriteria, locationListener, Looper.getMainLooper());
    }

    public void stop() {
        // The null check covers stop being called before start.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is initialized, which the JVM does once and thread-safely
         * on first access.
         */
        public static final LocationTracker INSTANCE = new LocationTracker();

        public static LocationTracker getInstance() {
            return INSTANCE;
        }
    }
}
