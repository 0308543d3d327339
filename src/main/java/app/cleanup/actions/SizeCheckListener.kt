/*
 * A shared checkbox listener that picks its work by kind. 0 stores the resize flag, refreshes the
 * options screen and redraws every row. 1 checks or unchecks all children on the junk detail
 * screen. Any other kind does nothing, and a target of the wrong type throws on the cast.
 */
package app.cleanup.actions

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.checkAllChildren

/** [kind] 0: the options screen's resize box: on, the photos' size limits apply. 1: the junk detail screen's select-all box. */
class SizeCheckListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as CompressPhotoOptionsActivity
                activity.state.resizeChecked = isChecked
                activity.updateUi()
                activity.adapter.notifyDataSetChanged()
            }
            1 -> checkAllChildren(target as AppJunkDetailActivity, isChecked)
        }
    }
}
