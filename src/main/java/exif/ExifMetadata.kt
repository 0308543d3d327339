/*
 * Reads a fixed list of EXIF tags from one image path with androidx ExifInterface when the object
 * is created, and keeps the non-empty values in list order. It can also rewrite the file with
 * those tags removed. read and clear each open their own ExifInterface, so tags keeps the values
 * from construction and does not change after clear. Both catch exceptions: an unreadable file
 * gives an empty map, and a failed rewrite gives false.
 */
package exif

import androidx.exifinterface.media.ExifInterface

/**
 * The EXIF tags of the image at [path] (androidx ExifInterface), read once when made; [clear]
 * removes them from the file.
 */
class ExifMetadata(val path: String) {
    companion object {
        /** The tags listed and cleared: camera, time, place and picture settings. */
        @JvmField
        val TAGS = arrayOf(
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_SOFTWARE,
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD,
            ExifInterface.TAG_ARTIST, ExifInterface.TAG_COPYRIGHT, ExifInterface.TAG_IMAGE_DESCRIPTION,
            ExifInterface.TAG_USER_COMMENT, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_LENS_MAKE, ExifInterface.TAG_LENS_MODEL,
            ExifInterface.TAG_CAMERA_OWNER_NAME, ExifInterface.TAG_BODY_SERIAL_NUMBER, ExifInterface.TAG_IMAGE_UNIQUE_ID
        )
    }

    /** Tag name to value, for the [TAGS] the file has; empty when it has none or cannot be read. */
    val tags: Map<String, String> = read()

    /**
     * Called from the tags initializer during construction; path is already set at that point.
     */
    private fun read(): Map<String, String> {
        val exif = try {
            ExifInterface(path)
        } catch (e: Exception) {
            // Any exception while opening, such as a missing file, returns the empty map instead
            // of failing construction.
            return emptyMap()
        }
        // A linked map keeps the order of TAGS, so a listing shows camera tags first, then time,
        // place and picture settings.
        val found = LinkedHashMap<String, String>()
        for (tag in TAGS) {
            val value = exif.getAttribute(tag)
            // Skips both null and empty values, so a tag that is present with an empty string is
            // not listed.
            if (!value.isNullOrEmpty()) found[tag] = value
        }
        return found
    }

    /** Removes the [TAGS] from the file; false when the file cannot be rewritten. */
    fun clear(): Boolean = try {
        val exif = ExifInterface(path)
        // setAttribute with null removes the tag from the in-memory copy only; nothing reaches the
        // file until saveAttributes.
        for (tag in TAGS) exif.setAttribute(tag, null)
        // Rewrites the file. ExifInterface throws for formats it cannot save, and that path ends
        // in false.
        exif.saveAttributes()
        true
    } catch (e: Exception) {
        false
    }
}
