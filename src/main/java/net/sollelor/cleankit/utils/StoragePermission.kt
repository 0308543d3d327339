/*
 * Answers whether the grants that grantStorageAccess asks for are all in place: both stages on
 * Android 11 and later, and the write permission before that.
 */
package net.sollelor.cleankit.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

/** All-files access and the Android/data folder grant from Android 11 on, write access to shared storage before. */
fun hasStoragePermission(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= 30) {
        // Both must hold, matching grantStorageAccess, which calls onGranted only after the tree
        // is persisted.
        Environment.isExternalStorageManager() && FileSizer.hasAndroidDataAccess(context)
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }
