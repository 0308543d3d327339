/*
 * Holds the Android/data prefix that FileSizer also uses to cut paths. From that prefix and the
 * Android version it decides whether a path must be reached through the document tree, and it
 * closes an activity.
 */
package net.sollelor.cleankit.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment

/** Screen close and the rule for which paths go through the Android/data document tree. */
object ActivityFinisher {
    /** Android/data on shared storage; from Android 11 on it is reachable only as a document tree. */
    val androidDataPath: String
        get() = Environment.getExternalStorageDirectory().path + "/Android/data"

    /**
     * A case-insensitive prefix test, so a path under .../android/data matches too; below API 30
     * the answer is always false.
     */
    fun usesDocumentTree(context: Context, path: String): Boolean =
        Build.VERSION.SDK_INT >= 30 && path.startsWith(androidDataPath, ignoreCase = true)

    fun finish(activity: Activity) {
        activity.finish()
    }
}
