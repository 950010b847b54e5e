// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), which no registry serves. Written from the
// app's calls only. It emits through RxJava 2, the RxJava the project already has (the app only
// subscribes with a lambda, which either RxJava takes).
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions through the activity: a fragment without a view, added to the
 * activity, makes the system request and hands each answer to the subscriber.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests the permissions on subscription and emits one Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        // An empty list is not rejected here; RxPermissions throws IllegalArgumentException for
        // it.
        return Observable.create(emitter -> fragment().request(permissions, results -> {
            for (Permission permission : results) emitter.onNext(permission);
            emitter.onComplete();
        }));
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
