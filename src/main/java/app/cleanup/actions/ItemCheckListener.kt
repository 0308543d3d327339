/*
 * A per-row listener on a photo's radio group. It copies the first button's state into that
 * photo's option and redraws the row.
 */
package app.cleanup.actions

import android.widget.RadioGroup
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** A photo's radio buttons: the first makes it follow the common settings, the second gives it its own. */
class ItemCheckListener(
    private val holder: CompressPhotoOptionsActivity.PhotoOptionViewHolder,
    private val option: PhotoOption,
    private val adapter: CompressPhotoOptionsActivity.PhotoOptionsAdapter,
    private val position: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Reading the button, not checkedId, gives the same boolean whichever button fired.
        val selected = holder.binding.maleRadio.isChecked
        // Binding the row sets the buttons to the option's own value: nothing changes then.
        if (selected == option.selected) return
        option.selected = selected
        // The row's place now: a photo taken off above it has moved it up.
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
    }
}
