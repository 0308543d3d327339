// Stands for pokercc's ExpandableRecyclerView library (ExpandableAdapter), which no registry serves:
// an adapter of groups whose child rows show while the group is expanded. Members are those the
// app calls, under the names it calls them.
package pokercc.android.expandablerecyclerview

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import b9.ExpandableClickListener

abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** Row holder of a group or a child. */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Expanded state by group position. */
    @JvmField
    val expandState = SparseBooleanArray()

    /** True: expanding and collapsing notify the changed ranges; false: the whole data set. */
    @JvmField
    var notifyRanges = true

    /** The adapter that gets the notifications: this one. */
    @JvmField
    val originAdapter: RecyclerView.Adapter<*> = this

    /** Group count. */
    abstract fun getGroupCount(): Int

    /** Child count of a group. */
    abstract fun getChildCount(groupPosition: Int): Int

    /** Creates a group row. */
    abstract fun onCreateGroupViewHolder(viewGroup: RecyclerView): VH

    /** Creates a child row. */
    abstract fun onCreateChildViewHolder(viewGroup: RecyclerView): VH

    /** Binds a group row. */
    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, isExpanding: Boolean, payloads: List<Any>)

    /** Binds a child row. */
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)

    /** A group row's expanded state changed. */
    abstract fun onGroupViewHolderExpandChange(holder: VH, durationMillis: Long, isExpanding: Boolean)

    /** Whether the group is expanded. */
    fun isExpanded(groupPosition: Int): Boolean = expandState.get(groupPosition)

    /** Adapter position of the group row. */
    fun getGroupAdapterPosition(groupPosition: Int): Int {
        var position = 0
        for (group in 0 until groupPosition) {
            position += 1 + if (isExpanded(group)) getChildCount(group) else 0
        }
        return position
    }

    /** Adapter position of the group's first child while the group is expanded, else null. */
    fun getFirstChildAdapterPosition(groupPosition: Int): Int? =
        if (isExpanded(groupPosition)) getGroupAdapterPosition(groupPosition) + 1 else null

    fun notifyAllChanged() {
        notifyDataSetChanged()
    }

    /** Binds the row at an adapter position again, with payloads. */
    fun rebindViewHolder(position: Int, payloads: List<Any>, holder: VH) {
        onBindViewHolder(holder, position, payloads.toMutableList())
    }

    override fun getItemCount(): Int = getGroupAdapterPosition(getGroupCount())

    override fun getItemViewType(position: Int): Int = if (childAt(position)[1] < 0) GROUP else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == GROUP) onCreateGroupViewHolder(parent as RecyclerView) else onCreateChildViewHolder(parent as RecyclerView)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (group, child) = childAt(position)
        if (child >= 0) {
            onBindChildViewHolder(holder, group, child, payloads)
        } else if (payloads.contains(EXPAND_CHANGE_PAYLOAD)) {
            onGroupViewHolderExpandChange(holder, EXPAND_DURATION_MILLIS, isExpanded(group))
        } else {
            onBindGroupViewHolder(holder, group, isExpanded(group), payloads)
            holder.itemView.setOnClickListener(ExpandableClickListener(this, group))
        }
    }

    /** Group and child position of an adapter position; child -1 for a group row. */
    private fun childAt(position: Int): IntArray {
        var start = 0
        for (group in 0 until getGroupCount()) {
            if (position == start) return intArrayOf(group, -1)
            val children = if (isExpanded(group)) getChildCount(group) else 0
            if (position <= start + children) return intArrayOf(group, position - start - 1)
            start += 1 + children
        }
        throw IndexOutOfBoundsException("position $position, item count $itemCount")
    }

    companion object {
        /** Payload of a group row whose expanded state changed. */
        @JvmField
        val EXPAND_CHANGE_PAYLOAD = Any()

        private const val GROUP = 1
        private const val CHILD = 2
        private const val EXPAND_DURATION_MILLIS = 300L
    }
}
