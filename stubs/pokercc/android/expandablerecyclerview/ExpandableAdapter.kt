// Stands for pokercc's ExpandableRecyclerView library (ExpandableAdapter), which no registry serves:
// an adapter of groups whose child rows show while the group is expanded. Members are those the
// app calls, under the names it calls them.
package pokercc.android.expandablerecyclerview

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import b9.ExpandableClickListener

abstract class ExpandableAdapter<VH : ExpandableAdapter.if__2> : RecyclerView.Adapter<VH>() {

    /** Row holder of a group or a child. */
    open class if__2(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Expanded state by group position. */
    @JvmField
    val else__4 = SparseBooleanArray()

    /** True: expanding and collapsing notify the changed ranges; false: the whole data set. */
    @JvmField
    var goto__3 = true

    /** The adapter that gets the notifications: this one. */
    @JvmField
    val for__4: RecyclerView.Adapter<*> = this

    /** Group count. */
    abstract fun return__3(): Int

    /** Child count of a group. */
    abstract fun native__3(groupPosition: Int): Int

    /** Creates a group row. */
    abstract fun private__3(viewGroup: RecyclerView): VH

    /** Creates a child row. */
    abstract fun package__3(viewGroup: RecyclerView): VH

    /** Binds a group row. */
    abstract fun extends__3(holder: VH, groupPosition: Int, isExpanding: Boolean, payloads: List<Any>)

    /** Binds a child row. */
    abstract fun default__3(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)

    /** A group row's expanded state changed. */
    abstract fun abstract__3(holder: VH, durationMillis: Long, isExpanding: Boolean)

    /** Whether the group is expanded. */
    fun throws__3(groupPosition: Int): Boolean = else__4.get(groupPosition)

    /** Adapter position of the group row. */
    fun public__3(groupPosition: Int): Int {
        var position = 0
        for (group in 0 until groupPosition) {
            position += 1 + if (throws__3(group)) native__3(group) else 0
        }
        return position
    }

    /** Adapter position of the group's first child while the group is expanded, else null. */
    fun import__3(groupPosition: Int): Int? =
        if (throws__3(groupPosition)) public__3(groupPosition) + 1 else null

    fun case__4() {
        notifyDataSetChanged()
    }

    /** Binds the row at an adapter position again, with payloads. */
    fun finally__3(position: Int, payloads: List<Any>, holder: VH) {
        onBindViewHolder(holder, position, payloads.toMutableList())
    }

    override fun getItemCount(): Int = public__3(return__3())

    override fun getItemViewType(position: Int): Int = if (childAt(position)[1] < 0) GROUP else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == GROUP) private__3(parent as RecyclerView) else package__3(parent as RecyclerView)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (group, child) = childAt(position)
        if (child >= 0) {
            default__3(holder, group, child, payloads)
        } else if (payloads.contains(break__3)) {
            abstract__3(holder, EXPAND_DURATION_MILLIS, throws__3(group))
        } else {
            extends__3(holder, group, throws__3(group), payloads)
            holder.itemView.setOnClickListener(ExpandableClickListener(this, group))
        }
    }

    /** Group and child position of an adapter position; child -1 for a group row. */
    private fun childAt(position: Int): IntArray {
        var start = 0
        for (group in 0 until return__3()) {
            if (position == start) return intArrayOf(group, -1)
            val children = if (throws__3(group)) native__3(group) else 0
            if (position <= start + children) return intArrayOf(group, position - start - 1)
            start += 1 + children
        }
        throw IndexOutOfBoundsException("position $position, item count $itemCount")
    }

    companion object {
        /** Payload of a group row whose expanded state changed. */
        @JvmField
        val break__3 = Any()

        private const val GROUP = 1
        private const val CHILD = 2
        private const val EXPAND_DURATION_MILLIS = 300L
    }
}
