/*
 * Stores the box's state in the shared settings, refreshes the screen, then redraws every row,
 * since the box applies to all photos at once.
 */
package app.cleanup.actions

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** The quality box: on, the photos take the chosen quality; off, they keep their own. */
class QualityCheckListener(private val activity: CompressPhotoOptionsActivity, private val kind: Int = 0) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.state.compressEnabled = isChecked
        activity.updateUi()
        activity.adapter.notifyDataSetChanged()
    }
}
