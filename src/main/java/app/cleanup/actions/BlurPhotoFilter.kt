/*
 * Adapts the blur-photo screen's static doFilter into a predicate over file group items, binding
 * the activity to each call.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity

class BlurPhotoFilter(val activity: BlurPhotoActivity) : (FileGroupItem) -> Boolean {
    override fun invoke(item: FileGroupItem): Boolean = BlurPhotoActivity.doFilter(activity, item)
}
