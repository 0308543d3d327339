/*
 * Static helpers, callable from Java through @JvmStatic. They copy streams, grant and revoke the
 * app's own read and write access to a uri, and take a file extension from a uri's last segment.
 * Grant and revoke use the same GRANT_FLAGS, so a revoke takes back exactly what a grant gave.
 */
package CountOverflowHelper

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import com.blankj.utilcode.util.Utils
import java.io.InputStream
import java.io.OutputStream

/**
 * File and uri helpers for opening a file in another app.
 */
object FileHelper {
    private const val GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

    /** Copies the rest of [input] to [output] through a buffer of [bufferSize] bytes. */
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int) {
        input.copyTo(output, bufferSize)
    }

    /** Grants this app read and write access to [uri]; returns whether the app now holds it. */
    @JvmStatic
    fun grantUriPermission(uri: Uri?): Boolean {
        if (uri == null) return false
        val app = Utils.getApp()
        app.grantUriPermission(app.packageName, uri, GRANT_FLAGS)
        // The check uses this process's pid and uid with the same flags. It therefore reports
        // access from the grant just made or from one held before.
        return app.checkUriPermission(uri, Process.myPid(), Process.myUid(), GRANT_FLAGS) ==
            PackageManager.PERMISSION_GRANTED
    }

    /** Takes back the access given by [grantUriPermission]. */
    @JvmStatic
    fun revokeUriPermission(uri: Uri?) {
        if (uri == null) return
        Utils.getApp().revokeUriPermission(uri, GRANT_FLAGS)
    }

    /** The extension of the uri's last path segment, without the dot, or null if it has none. */
    @JvmStatic
    fun getFileExtension(uri: Uri?): String? {
        val name = uri?.lastPathSegment ?: return null
        val dot = name.lastIndexOf('.')
        // A name with no dot, or one that ends in a dot, gives null. For example, "a.tar.gz" gives
        // "gz", "notes." gives null and ".nomedia" gives "nomedia".
        return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
    }
}
