/*
 * One click listener for two buttons, picked by kind. For kind 1, the settings are handed to the
 * result screen through its static fields before the screen is launched.
 */
package app.cleanup.actions

import android.app.Activity
import android.content.Intent
import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity

/**
 * [kind] 0: back on the toolbar closes [target]. 1: the options screen's start button opens the
 * result screen, which compresses the listed photos with the common settings.
 */
class ToolbarBackListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as Activity).finish()
            1 -> {
                val activity = target as CompressPhotoOptionsActivity
                // With no photos listed, nothing is launched.
                if (activity.items.isEmpty()) return
                val option = CompressPhotoResultActivity.commonOption
                // useOriginal is the inverse of the quality box: with compression off, the photos
                // keep their own quality.
                option.useOriginal = !activity.state.compressEnabled
                option.useWidth = activity.state.resizeChecked
                // The list is cleared before filling, so options from an earlier launch do not
                // carry over into the static list the result screen reads.
                CompressPhotoResultActivity.options.clear()
                CompressPhotoResultActivity.options.addAll(activity.items)
                // The result screen answers 1 when it is done, which closes the options screen too.
                activity.startActivityForResult(Intent(activity, CompressPhotoResultActivity::class.java), 100)
            }
        }
    }
}
