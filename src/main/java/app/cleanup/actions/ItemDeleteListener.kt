/*
 * Removes the clicked photo's option from the activity's list and tells the adapter.
 */
package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** Takes a photo off the options list. */
class ItemDeleteListener(
    private val option: PhotoOption,
    private val activity: CompressPhotoOptionsActivity,
    private val holder: CompressPhotoOptionsActivity.PhotoOptionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The option is looked up by identity on each click, not by a stored position, so earlier
        // removals are handled. An option already gone gives -1, and nothing happens.
        val position = activity.items.indexOf(option)
        if (position < 0) return
        activity.items.removeAt(position)
        activity.adapter.notifyItemRemoved(position)
    }
}
