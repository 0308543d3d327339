/*
 * Keeps a list of SimilarGroup objects, each owning a copy of the photos it was given, and hands
 * that list to the adapter. A change to the structure calls refresh, which resets the adapter's
 * list; a change to the selection calls changed, which only notifies it; both end in report over
 * every photo. Clicks on row check boxes are routed to the select methods by view id, and every
 * click then also goes to a MenuClickDispatcher. A group's check state is recomputed from its
 * photos after selection changes and removals.
 */
package net.sollelor.cleankit.ui.widget.similargroup

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.R
import similargroup.SimilarGroup
import similargroup.SimilarGroupAdapter

/**
 * Groups of photos that look alike, each under a header with its size and "(selected/total)";
 * photos are selected alone or by group. The counts (selected, total, selected size, total size) go
 * to [onCounts] whenever they change.
 */
class SimilarGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        const val TAG = "SimilarGroupView"
    }

    /**
     * Public so callers can reach the adapter directly; the groups list below is what setList
     * gives it.
     */
    val myAdapter = SimilarGroupAdapter()

    private val groups = ArrayList<SimilarGroup>()

    /**
     * Public and settable at any time; setting it reports nothing until the next change.
     */
    var onCounts: ((Int, Int, Long, Long) -> Unit)? = null

    init {
        myAdapter.addChildClickViewIds(R.id.cb_group_select, R.id.cbSelect, R.id.iv_item_expand)
        val expander = MenuClickDispatcher(this, 12)
        // Selection is updated before the dispatcher runs, so the counts already reflect the
        // click.
        myAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cb_group_select -> selectGroup(view as CompoundButton, position)
                R.id.cbSelect -> itemSelect(view as CompoundButton, position)
            }
            // A click in a folded group's row unfolds it.
            expander.onItemChildClick(adapter, view, position)
        }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = myAdapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Adds one group of alike photos, folded. */
    fun addGroup(items: List<FileGroupItem>) {
        // Copied, so removeItems changes only this group's list and never the caller's list.
        val group = SimilarGroup(ArrayList(items))
        group.isExpanded = false
        // Groups are appended in call order and are never sorted.
        groups.add(group)
        refresh()
    }

    fun clear() {
        groups.clear()
        refresh()
    }

    fun removeItems(items: Collection<FileGroupItem>) {
        for (group in groups) group.items.removeAll(items)
        // A group with fewer than two photos left is dropped together with its last photo.
        // Example: removing two photos from a group of three leaves one, so the whole group leaves
        // the list and the counts.
        groups.removeAll { it.items.size < 2 }
        for (group in groups) group.checked = group.items.all { (it as FileGroupItem).isSelected }
        refresh()
    }

    fun setAllSelected(selected: Boolean) {
        for (group in groups) {
            group.checked = selected
            for (item in group.items) (item as FileGroupItem).isSelected = selected
        }
        changed()
    }

    fun getAllSelected(): List<FileGroupItem> = allItems().filter { it.isSelected }

    private fun selectGroup(view: CompoundButton, position: Int) {
        // The row at position must be a group header; otherwise the click is ignored.
        val group = myAdapter.getItemOrNull(position) as? SimilarGroup ?: return
        group.checked = view.isChecked
        for (item in group.items) (item as FileGroupItem).isSelected = group.checked
        changed()
    }

    private fun itemSelect(view: CompoundButton, position: Int) {
        val item = myAdapter.getItemOrNull(position) as? FileGroupItem ?: return
        item.isSelected = view.isChecked
        val group = groups.find { it.items.contains(item) }
        if (group != null) group.checked = group.items.all { (it as FileGroupItem).isSelected }
        changed()
    }

    private fun allItems(): List<FileGroupItem> = groups.flatMap { it.items }.map { it as FileGroupItem }

    private fun refresh() {
        // Resets the adapter's list even when it is empty, which is how clear empties the screen.
        myAdapter.setList(groups)
        report()
    }

    private fun changed() {
        myAdapter.notifyDataSetChanged()
        report()
    }

    private fun report() {
        val items = allItems()
        val selected = items.filter { it.isSelected }
        onCounts?.invoke(selected.size, items.size, selected.sumOf { it.size }, items.sumOf { it.size })
    }
}
