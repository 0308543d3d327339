/*
 * Adapts the hidden-photo screen's static doFilter into a predicate over file group items, binding
 * the activity.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

class HiddenPhotoDoFilter(val activity: HiddenPhotoActivity) : (FileGroupItem) -> Boolean {
    override fun invoke(item: FileGroupItem): Boolean = HiddenPhotoActivity.doFilter(activity, item)
}
