/*
 * Check and clean logic for AppJunkDetailActivity. The check handlers recompute the activity's
 * totalSize from junkList and then ask it to refresh its button and boxes. The clean deletes files
 * off the main thread, trims the list and closes the screen.
 */
package net.sollelor.cleankit.ui.cleantools.appcleaner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.FileSizer
import net.sollelor.cleankit.utils.StorageFileUtils

/** A child's check changed: sums the checked sizes again and updates the button and both boxes. */
class ChildCheckHandler(private val activity: AppJunkDetailActivity) : (JunkChild, Boolean) -> Unit {
    override fun invoke(child: JunkChild, checked: Boolean) {
        // The total is rebuilt over every child rather than adding the changed one, so repeated
        // events cannot make it drift. Example: children of 10, 20 and 30 KB with the first and
        // last checked give 40 KB.
        var total = 0L
        for (it in activity.junkList) {
            if (it.checked) total += it.size
        }
        activity.totalSize = total
        activity.updateCleanButton()
        activity.updateAllChecked()
        activity.updateGroupChecked()
    }
}

/**
 * The select-all box changed. Checked: every child is checked. Unchecked while every child is
 * checked: every child is unchecked. Unchecked because one child was unchecked (updateAllChecked):
 * the children stay as they are.
 */
fun checkAllChildren(activity: AppJunkDetailActivity, checked: Boolean) {
    if (!checked && activity.junkList.any { !it.checked }) return
    var total = 0L
    for (it in activity.junkList) {
        it.checked = checked
        if (checked) total += it.size
    }
    activity.totalSize = total
    // Every row's check may have changed, so the whole list is redrawn.
    activity.adapter?.notifyDataSetChanged()
    activity.updateCleanButton()
    activity.updateGroupChecked()
}

/**
 * The junk detail's clean button: deletes the checked files of the group, drops them from it and
 * goes back to the scan, which shows what is left. Nothing checked: nothing happens.
 */
fun cleanCheckedChildren(activity: AppJunkDetailActivity) {
    if (activity.totalSize <= 0L) return
    // The snapshot is taken before launching, so checks changed during deletion alter neither what
    // is deleted nor what is removed.
    val checked = activity.junkList.filter { it.checked }
    activity.activityScope?.launch {
        withContext(Dispatchers.IO) {
            val sizer = FileSizer()
            for (child in checked) StorageFileUtils.deletePath(activity, child.path, sizer)
        }
        // This runs on the scope's context only after every deletion returns, so the list is never
        // changed from the IO thread.
        activity.junkList.removeAll(checked)
        activity.junkGroup.size = CleanUtils.sumJunkSizes(activity.junkList)
        activity.totalSize = 0L
        activity.updateGroupChecked()
        // Closing lets AppScanActivity's onRestart rebuild its totals.
        activity.finish()
    }
}
