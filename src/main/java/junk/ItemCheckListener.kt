/*
 * Keeps a JunkChild's checked flag in step with a grid cell's check box, and tells the adapter
 * only when the state actually changes.
 */
package junk

import android.widget.CompoundButton
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity

/** The check box of a junk detail grid cell: stores the state in the child and reports it. */
class ItemCheckListener(
    private val child: JunkChild,
    private val adapter: AppJunkDetailActivity.JunkAdapter,
    private val kind: Int = 0,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Returns early when the box already matches the stored flag, so the adapter never hears
        // the same state twice in a row for this child.
        if (child.checked == isChecked) return
        child.checked = isChecked
        adapter.onChildCheck(child, isChecked)
    }
}
