/*
 * Switches the junk scan screen from progress to results once scanning ends: it fills the progress
 * bar, waits a second, hides it, keeps only groups with a positive size, and shows them through a
 * new MireRiaAdapter with an expandable item animator. The storage prompt appears only without
 * storage permission, and the main button gets its click handler last.
 */
package mireria

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import animator.ExpandableItemAnimator

import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import b8.JunkGroup

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.hasStoragePermission

internal suspend inline fun CoroutineScope.postView(activity: JunkScanActivity) {
    activity.binding.globalScanView.progress = 100
    delay(1000L)
    activity.binding.globalScanView.visibility = View.GONE
    activity.binding.constraintLayout.visibility = View.VISIBLE
    val junkGroups = activity.junkGroups
    // Keep only the groups that found something to clean
    val nonEmptyGroups = ArrayList<JunkGroup>()
    for (group in junkGroups) {
        if (group.size > 0) {
            nonEmptyGroups.add(group)
        }
    }
    // Cleared and refilled in place, so the activity and the new adapter share one ArrayList and
    // later edits reach both.
    junkGroups.clear()
    junkGroups.addAll(nonEmptyGroups)
    val onGroupChecked = GroupCheckedHandler(activity)
    val onChildChecked = ChildCheckedHandler(activity)
    activity.adapter = MireRiaAdapter(activity, junkGroups, onGroupChecked, onChildChecked)
    activity.binding.textView.text = "${activity.getString(2131755106)} ${activity.getString(2131755502)}"
    val recyclerView = activity.binding.id
    recyclerView.adapter = activity.adapter
    recyclerView.itemAnimator = ExpandableItemAnimator(recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    // Without storage permission the prompt is shown with a click handler built with index 18;
    // otherwise it is hidden.
    if (!hasStoragePermission(activity)) {
        activity.binding.textView4.visibility = View.VISIBLE
        activity.binding.textView4.setOnClickListener(ClickHandler(activity, 18))
    } else {
        activity.binding.textView4.visibility = View.GONE
    }
    activity.binding.globalScanView.visibility = View.GONE
    activity.binding.constraintLayout.visibility = View.VISIBLE
    activity.binding.button.setOnClickListener(IndexedClickListener(activity, 18))
}
