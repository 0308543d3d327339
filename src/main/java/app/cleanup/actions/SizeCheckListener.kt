package app.cleanup.actions

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** [kind] 0: the options screen's resize box: on, the photos' size limits apply. */
class SizeCheckListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as CompressPhotoOptionsActivity
                activity.state.resizeChecked = isChecked
                activity.updateUi()
                activity.adapter.notifyDataSetChanged()
            }
            // Case 1 (AppJunkDetailActivity's select-all box) is the app cleaner area's.
        }
    }
}
