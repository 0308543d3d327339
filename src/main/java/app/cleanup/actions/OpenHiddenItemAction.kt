/*
 * Adapts a per-item callback to HiddenPhotoActivity.openItem, passing the bound activity together
 * with the item it receives.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

class OpenHiddenItemAction(
    private val activity: HiddenPhotoActivity
) : (FileGroupItem) -> Unit {
    override fun invoke(it: FileGroupItem) {
        HiddenPhotoActivity.openItem(activity, it)
    }
}
