/*
 * Recomputes a group's three-way check state from its children whenever one child's box changes.
 */
package mireria

import android.widget.CompoundButton
import net.sollelor.cleankit.entity.JunkChild

/** A child's box: sets the child and its group's state (0 none, 1 some, 2 all), then tells the adapter. */
internal class ChildCheckedListener(
    private val child: JunkChild,
    private val adapter: MireRiaAdapter,
    private val groupPosition: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        child.checked = isChecked
        // The group is looked up by position in the adapter's list, so the position must still
        // match that list.
        val group = adapter.junkGroupList[groupPosition]
        val count = group.children.count { it.checked }
        // With 3 children, 2 checked gives 1 and 3 checked gives 2. An empty group has count 0 and
        // size 0, and the first branch makes it 0.
        group.checkState = when (count) {
            0 -> 0
            group.children.size -> 2
            else -> 1
        }
        adapter.onChildChecked(isChecked, child)
    }
}
