/*
 * Keeps files in day groups (DateNode) and hands the adapter either the groups, when headers are
 * shown, or the flat file list. Every change to the structure (add, update, remove, clear, header
 * toggle) goes through refresh, which gives the adapter a new list. A change to the selection goes
 * through changed, which only notifies the adapter. Both end in report, which sums the counts over
 * all files. A group's check box is recomputed as "all its files selected" after every change that
 * could alter it.
 */
package net.sollelor.cleankit.ui.widget.filegroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.actions.LoadFileGroupAdapterFunction
import filelist.adapter.DateNode
import filelist.adapter.DateValue
import filelist.adapter.InvalidDate
import filelist.adapter.FileGroupAdapter
import filelist.adapter.FileGroupItem
import filelist.adapter.FileGroupItemClickListener
import files.FileActionHelper
import filelist.adapter.YmdDate
import java.util.Calendar
import net.sollelor.cleankit.R

/**
 * Files grouped under one header per day, newest first, each selectable alone or by group. The
 * counts (selected, total, selected size, total size) go to the listener given to [loadItems]
 * whenever they change.
 */
class FileGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        const val TAG = "FileGroupView"
    }

    val myAdapter = FileGroupAdapter()

    /**
     * Sorted with invalid dates last and the rest by formatDate descending. After removeItems, no
     * group in it is empty.
     */
    private val nodes = ArrayList<DateNode>()
    /**
     * When false, the adapter gets the files alone with no day headers, in the same group order.
     */
    var showHeader = true; private set
    /**
     * Null until loadItems is called, so counts reported before then are dropped.
     */
    private var onCounts: ((Int, Int, Long, Long) -> Unit)? = null

    init {
        myAdapter.addNodeProvider(LoadFileGroupAdapterFunction(myAdapter))
        myAdapter.addChildClickViewIds(R.id.cb_group_select, R.id.iv_item_expand, R.id.cbSelect, R.id.ivThumbnail)
        // The listener gets this view for the check-box callbacks below. Its lambda opens a file
        // using extras["ext"] when that is set, otherwise the file's own extension.
        myAdapter.setOnItemChildClickListener(FileGroupItemClickListener(this) {
            FileActionHelper.open(context, it.path, it.extras["ext"] as String? ?: it.extension())
        }::onItemClick)
        val list = RecyclerView(context)
        list.layoutManager = MyLinearLayoutManager(context)
        list.adapter = myAdapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun addItem(item: FileGroupItem) {
        // An existing group is found by equality with a fresh node for the item's day; only when
        // none matches is the new node added and the list re-sorted.
        val key = DateNode(dateOf(item.modifiedTime))
        val node = nodes.find { it == key } ?: key.also {
            nodes.add(it)
            // Sorting on a Boolean puts false first, so groups with an InvalidDate end up after
            // every dated group.
            nodes.sortWith(compareBy<DateNode> { n -> n.date is InvalidDate }.thenByDescending { n -> n.formatDate })
        }
        val children = node.childNode
        // Keeps each day's files ordered newest first. Example: with times [300, 200, 100], adding
        // 200 finds 100 at index 2, giving [300, 200, 200 (new), 100]. A file older than all of
        // them finds nothing (-1) and is appended.
        var at = children.indexOfFirst { (it as FileGroupItem).modifiedTime < item.modifiedTime }
        if (at < 0) at = children.size
        children.add(at, item)
        // Adding an unselected file unchecks its group's box.
        node.checked = children.all { (it as FileGroupItem).isSelected }
        refresh()
    }

    fun addFile(name: String, path: String, size: Long, lastModified: Long, extras: Map<String, Any>, date: Long) =
        addItem(FileGroupItem(path, size, lastModified, extras))

    fun setFileInfo(name: String, path: String, length: Long, lastModified: Long) =
        addItem(FileGroupItem(path, length, lastModified, null))

    /** Replaces the row of [path], or adds one. */
    fun update(name: String, path: String, size: Long, modifiedTime: Long, extras: Map<String, Any>?) {
        // Every row with this path is removed, whatever its day, so a file whose modified time
        // changed moves to its new day group.
        removeItems(allItems().filter { it.path == path })
        addItem(FileGroupItem(path, size, modifiedTime, extras))
    }

    fun removeItems(items: Collection<FileGroupItem>) {
        // Items are matched by equality, and day groups left empty are dropped in the next step.
        for (node in nodes) node.childNode.removeAll(items)
        nodes.removeAll { it.childNode.isEmpty() }
        for (node in nodes) node.checked = node.childNode.all { (it as FileGroupItem).isSelected }
        refresh()
    }

    fun clear() {
        // onCounts and showHeader are kept, so the next report still reaches the listener.
        nodes.clear()
        refresh()
    }

    /** Shows the list as it stands, reports its counts to [onCounts] (now and on every change), then calls [onLoaded]. */
    fun loadItems(onLoaded: () -> Unit, onCounts: (Int, Int, Long, Long) -> Unit) {
        // Stored before refresh so the very first report already reaches the new listener.
        this.onCounts = onCounts
        refresh()
        onLoaded()
    }

    fun setShowHeader(show: Boolean) {
        showHeader = show
        refresh()
    }

    /**
     * Only flags change here, not the structure, so changed notifies the adapter instead of
     * setting a new list.
     */
    fun setAllSelected(selected: Boolean) {
        for (node in nodes) {
            node.checked = selected
            for (child in node.childNode) (child as FileGroupItem).isSelected = selected
        }
        changed()
    }

    fun getAllSelected(): List<FileGroupItem> = allItems().filter { it.isSelected }

    /** The group check box at [position] was clicked: its files follow it. */
    fun selectGroup(view: View, position: Int) {
        // position indexes the adapter's current list; if that row is not a day header, nothing
        // happens.
        val node = myAdapter.getItemOrNull(position) as? DateNode ?: return
        // Reads the box state after the click, so the group follows whatever the box now shows.
        node.checked = (view as CompoundButton).isChecked
        for (child in node.childNode) (child as FileGroupItem).isSelected = node.checked
        changed()
    }

    /** The check box of the file at [position] was clicked. */
    fun itemSelect(view: View, position: Int) {
        val item = myAdapter.getItemOrNull(position) as? FileGroupItem ?: return
        item.isSelected = (view as CompoundButton).isChecked
        // The owning group is found by searching every group, since a file row carries no link to
        // its header.
        val node = nodes.find { it.childNode.contains(item) }
        if (node != null) node.checked = node.childNode.all { (it as FileGroupItem).isSelected }
        changed()
    }

    private fun allItems(): List<FileGroupItem> = nodes.flatMap { it.childNode }.map { it as FileGroupItem }

    private fun refresh() {
        myAdapter.setList(if (showHeader) nodes else allItems())
        report()
    }

    private fun changed() {
        myAdapter.notifyDataSetChanged()
        report()
    }

    private fun report() {
        val items = allItems()
        val selected = items.filter { it.isSelected }
        // Counts and sizes cover every file, whether or not headers are shown, and the sizes are
        // summed as Long.
        onCounts?.invoke(selected.size, items.size, selected.sumOf { it.size }, items.sumOf { it.size })
    }

    private fun dateOf(time: Long): DateValue {
        // A time of zero or less gets InvalidDate and so lands in the last group.
        if (time <= 0) return InvalidDate
        // Calendar.getInstance uses the device's default time zone, so day boundaries follow local
        // time.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Calendar months start at 0, hence the +1: a time in March gives MONTH 2 and is stored as
        // 3.
        return YmdDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
