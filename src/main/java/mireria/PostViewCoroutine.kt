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

/**
 * Runs after the scan. It holds the bar at 100% for one second, then swaps it for the results
 * list.
 */
internal suspend inline fun CoroutineScope.postView(activity: JunkScanActivity) {
    activity.binding.progressBar.progress = 100
    delay(1000L)
    activity.binding.progressBar.visibility = View.GONE
    activity.binding.contentView.visibility = View.VISIBLE
    val junkGroups = activity.junkGroups
    // Keep only the groups that found something to clean
    val nonEmptyGroups = ArrayList<JunkGroup>()
    // Groups whose size is not above zero are dropped.
    for (group in junkGroups) {
        if (group.size > 0) {
            nonEmptyGroups.add(group)
        }
    }
    // The list is refilled in place, so the activity and the adapter share one filtered list
    // instance.
    junkGroups.clear()
    junkGroups.addAll(nonEmptyGroups)
    val onGroupChecked = GroupCheckedHandler(activity)
    val onChildChecked = ChildCheckedHandler(activity)
    activity.adapter = MireRiaAdapter(activity, junkGroups, onGroupChecked, onChildChecked)
    activity.binding.titleView.text = "${activity.getString(2131755106)} ${activity.getString(2131755502)}"
    val recyclerView = activity.binding.recyclerView
    recyclerView.adapter = activity.adapter
    recyclerView.itemAnimator = ExpandableItemAnimator(recyclerView, true, 2)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    // The clean button is shown only while storage permission is missing.
    if (!hasStoragePermission(activity)) {
        activity.binding.cleanButton.visibility = View.VISIBLE
        activity.binding.cleanButton.setOnClickListener(ClickHandler(activity, 18))
    } else {
        activity.binding.cleanButton.visibility = View.GONE
    }
    activity.binding.progressBar.visibility = View.GONE
    activity.binding.contentView.visibility = View.VISIBLE
    activity.binding.secondaryButton.setOnClickListener(IndexedClickListener(activity, 18))
}
