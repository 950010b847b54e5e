/*
 * Runs a caller's action only once both fine and coarse location are granted, asking for them
 * through RxPermissions when either is missing and showing a toast for each one refused. Both
 * branches check the same two permissions and differ only in the order they are requested.
 */
package com.telravex.pore.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.tbruyelle.rxpermissions3.RxPermissions
import com.telravex.pore.R
import com.telravex.pore.base.showToast

/**
 * 申请权限
 */


object RequestPermission {

    /**
     * The lint suppression covers the Disposable returned by subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    fun grandPermissionGo(permission: RxPermissions, context: Context, operation: () -> Unit) {
        // Above API level P (28); at or below it the else branch runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            //9.0以上
            if (permission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && permission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                operation()
            } else {
                // requestEach emits one result per permission; operation runs once when all are
                // granted and each refusal shows the toast.
                permission.requestEach(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).toList().subscribe { results ->
                    if (results.all { it.granted }) {
                        operation()
                    } else {
                        // Example: fine refused and coarse granted gives a two-item list that is
                        // not all granted, so operation is skipped and one toast shows; refusing
                        // both shows the same message twice.
                        results.filter { !it.granted }.forEach { _ ->
                            showToast(context, context.getString(R.string.fine_location_forbidden))
                        }
                    }
                }
            }
        } else {
            //9.0以下
            if (permission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && permission.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                operation()
            } else {
                // Same request-and-collect flow as above, with coarse asked before fine.
                permission.requestEach(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).toList().subscribe { results ->
                    if (results.all { it.granted }) {
                        operation()
                    } else {
                        results.filter { !it.granted }.forEach { _ ->
                            showToast(context, context.getString(R.string.fine_location_forbidden))
                        }
                    }
                }
            }
        }
    }

}
