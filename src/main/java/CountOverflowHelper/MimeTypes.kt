/*
 * Looks up MIME types in the platform's table, lowercasing the extension first so "JPG" and "jpg"
 * give the same type.
 */
package CountOverflowHelper

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * MIME types by file extension, from the platform's table.
 */
object MimeTypes {
    @JvmStatic
    val MIME_TYPES: MimeTypeMap
        get() = MimeTypeMap.getSingleton()

    /** The MIME type for [ext] (any case), or null when the extension is null or unknown. */
    @JvmStatic
    fun getMimeType(ext: String?): String? =
        ext?.let { MIME_TYPES.getMimeTypeFromExtension(it.lowercase(Locale.ROOT)) }
}
