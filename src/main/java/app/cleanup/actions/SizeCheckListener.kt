package app.cleanup.actions

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.checkAllChildren

/** [kind] 1: the junk detail screen's select-all box. */
class SizeCheckListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> checkAllChildren(target as AppJunkDetailActivity, isChecked)
            // Case 0 (CompressPhotoOptionsActivity's resize box) is the compression area's.
        }
    }
}
