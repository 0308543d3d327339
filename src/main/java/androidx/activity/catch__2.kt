package androidx.activity

import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.CleanUtils

/** Runnable whose [case] picks the action run on [target]. */
class catch__2(private val target: Any, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            // Junk scan: the clean button shows the checked size.
            11 -> {
                val activity = target as JunkScanActivity
                activity.binding.button.text =
                    activity.getString(R.string.junk_clean_size, CleanUtils.formatFileSize(activity.junkSize))
            }
        }
    }
}
