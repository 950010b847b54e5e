/*
 * Wraps the Activity Result permission contracts for activities and fragments, forwarding each
 * result unchanged to a plain callback, and checks whether permissions are already granted. The
 * launcher helpers call registerForActivityResult, so they must run before the owner reaches
 * STARTED, typically during initialization or onCreate. Top-level wrappers give Java callers
 * static functions that take the activity first.
 */
package com.telravex.pore.base

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun AppCompatActivity.createPermissionsLauncher(
    callback: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        callback(it)
    }

fun AppCompatActivity.createPermissionLauncher(callback: (Boolean) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        callback(it)
    }

fun Fragment.createPermissionsLauncher(
    callback: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        callback(it)
    }

fun Fragment.createPermissionLauncher(callback: (Boolean) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        callback(it)
    }

/**
 * Stops at the first denied permission; an empty argument list returns true. Example: a granted
 * camera plus a denied microphone gives false.
 */
fun AppCompatActivity.isGrandPermissions(vararg permission: String): Boolean {
    permission.forEach {
        if (ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_DENIED
        ) return false
    }
    return true
}

fun Fragment.isGrandPermissions(vararg permission: String): Boolean {
    permission.forEach {
        // requireContext() throws if the fragment is not attached.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_DENIED
        ) return false
    }
    return true
}

/**
 * The distinct JVM names avoid a clash with the extension functions, which compile to the same
 * static signature.
 */
@JvmName("createPermissionsLauncherOf")
fun createPermissionsLauncher(activity: AppCompatActivity, callback: (Map<String, Boolean>) -> Unit) =
    activity.createPermissionsLauncher(callback)

@JvmName("createPermissionLauncherOf")
fun createPermissionLauncher(activity: AppCompatActivity, callback: (Boolean) -> Unit) =
    activity.createPermissionLauncher(callback)

@JvmName("isGrandPermissionsOf")
fun isGrandPermissions(activity: AppCompatActivity, vararg permission: String) =
    activity.isGrandPermissions(*permission)
