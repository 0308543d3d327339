/*
 * Restores a compressed photo's size limit to its real dimensions when its reset is clicked.
 */
package listeners

import android.view.View
import app.cleanup.actions.PhotoOption
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** [kind] 1: a photo's reset: its size limit goes back to its original size. */
class ItemClickListener(
    private val kind: Int = 1,
    private val option: PhotoOption,
    private val adapter: CompressPhotoOptionsActivity.PhotoOptionsAdapter,
    private val holder: CompressPhotoOptionsActivity.PhotoOptionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        option.maxWidthValue = option.width
        option.maxHeightValue = option.height
        // The width goes into emailEdit and the height into nameEdit, the two fields the holder
        // shows for this option, so the screen matches the option.
        adapter.setTextSilently(holder.binding.emailEdit, option.width.toString())
        adapter.setTextSilently(holder.binding.nameEdit, option.height.toString())
    }
}
