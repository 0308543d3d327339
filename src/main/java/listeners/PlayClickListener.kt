/*
 * Handles a tap on a grid cell's play area by handing the junk entry to the shared file opener.
 */
package listeners

import android.view.View
import junk.openJunkFile
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity

/** The play area of a junk detail grid cell (kind 2): plays the video or shows the picture. */
class PlayClickListener(
    private val kind: Int = 2,
    private val child: JunkChild,
    private val holder: AppJunkDetailActivity.JunkAdapter.JunkGridViewHolder,
    private val adapter: AppJunkDetailActivity.JunkAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Uses the adapter's context for the open, since the listener keeps no context of its own.
        openJunkFile(adapter.context, child)
    }
}
