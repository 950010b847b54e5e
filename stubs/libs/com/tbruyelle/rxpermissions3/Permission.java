// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), which no registry serves. Written from the
// app's calls only. It emits through RxJava 2, the RxJava the project already has (the app only
// subscribes with a lambda, which either RxJava takes).
package com.tbruyelle.rxpermissions3;

/** The answer for one permission. */
public class Permission {
    /**
     * equals is identity here, unlike RxPermissions' Permission.
     */
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
