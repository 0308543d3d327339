package fileops

import android.content.Context
import android.media.MediaScannerConnection

object MediaScanHelper {
    /** Asks the media scanner to (re)read [paths], so the media store follows moved files. */
    fun scanPaths(context: Context, paths: Array<String>) {
        MediaScannerConnection.scanFile(context, paths, null, null)
    }
}
