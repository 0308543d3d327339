/*
 * Formats byte counts in decimal units, 1000 per step and always in the English locale. It also
 * builds a selection clause with one placeholder per MIME type, totals junk entry sizes and
 * applies activity transition animations. The top-level functions do the work, and the CleanUtils
 * object only forwards to them as static methods.
 */
package net.sollelor.cleankit.utils

import android.app.Activity
import net.sollelor.cleankit.R
import net.sollelor.cleankit.entity.JunkChild
import java.util.Locale

/**
 * Returns the number and the unit separately. For example, precision 2 and 1,536,000 bytes give
 * 1.536, which formats as "1.54" with unit "MB".
 */
fun splitSizeParts(precision: Int, sizeBytes: Long): Array<String?> {
    val fmt = "%.${precision}f"

    // Zero or negative sizes give a bare "0" with no decimals, whatever the precision.
    if (sizeBytes <= 0) return arrayOf<String?>("0", "B")
    if (sizeBytes < 1000) return arrayOf<String?>(java.lang.String.format(Locale.ENGLISH, fmt, sizeBytes.toDouble()), "B")
    if (sizeBytes < 1000000) return arrayOf<String?>(
        java.lang.String.format(
            Locale.ENGLISH,
            fmt,
            sizeBytes.toDouble() / 1000
        ), "KB"
    )
    if (sizeBytes < 1000000000L) return arrayOf<String?>(
        java.lang.String.format(
            Locale.ENGLISH,
            fmt,
            sizeBytes.toDouble() / 1000000
        ), "MB"
    )
    return arrayOf<String?>(
        java.lang.String.format(
            Locale.ENGLISH,
            fmt,
            sizeBytes.toDouble() / 1000000000
        ), "GB"
    )
}

/**
 * Three types give "mime_type in(?,?,?)", so the array entries must be bound as selection
 * arguments in the same order. An empty array gives "mime_type in()".
 */
fun Array<out String>.buildMimeTypeSelection(): String {
    val clause = StringBuilder("mime_type in(")
    for (idx in this.indices) {
        clause.append("?")
        if (idx < this.size - 1) clause.append(",")
    }
    clause.append(")")
    return clause.toString()
}

/**
 * Uses the same decimal steps as splitSizeParts but is fixed to one decimal and joins the unit.
 * For example, 2,500 bytes gives "2.5KB" and 0 gives "0B".
 */
fun formatFileSize(bytes: Long): String = when {
    bytes <= 0 -> "0B"
    bytes < 1000 -> String.format(Locale.ENGLISH, "%.1f", bytes.toDouble()) + "B"
    bytes < 1000000 -> String.format(Locale.ENGLISH, "%.1f", bytes.toDouble() / 1000) + "KB"
    bytes < 1000000000 -> String.format(Locale.ENGLISH, "%.1f", bytes.toDouble() / (1000 * 1000)) + "MB"
    else -> String.format(Locale.ENGLISH, "%.1f", bytes.toDouble() / (1000 * 1000 * 1000)) + "GB"
}

fun List<JunkChild>.sumJunkSizes(): Long {
    var total = 0L
    for (entry in this) total += entry.size
    return total
}

/**
 * overridePendingTransition only affects the transition just requested, so this must be called
 * right after startActivity or finish.
 */
fun Activity.setEnterTransition()
         {
    @Suppress("DEPRECATION")
    this.overridePendingTransition(R.anim.pop_in_anim, R.anim.pop_out_anim)
}

fun Activity.setExitTransition()
        {
    @Suppress("DEPRECATION")
    this.overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim)
}

/** The functions above in the call form `CleanUtils.x(...)`. */
object CleanUtils {
    @JvmStatic
    fun splitSizeParts(precision: Int, sizeBytes: Long): Array<String?> =
        net.sollelor.cleankit.utils.splitSizeParts(precision, sizeBytes)

    @JvmStatic
    fun buildMimeTypeSelection(types: Array<out String>): String = types.buildMimeTypeSelection()

    @JvmStatic
    fun formatFileSize(bytes: Long): String = net.sollelor.cleankit.utils.formatFileSize(bytes)

    @JvmStatic
    fun sumJunkSizes(children: List<JunkChild>): Long = children.sumJunkSizes()

    @JvmStatic
    fun setEnterTransition(activity: Activity) = activity.setEnterTransition()

    @JvmStatic
    fun setExitTransition(activity: Activity) = activity.setExitTransition()
}
