/*
 * Keeps a group's check state and its children's in step when the group box is toggled.
 */
package listeners

import android.widget.CompoundButton
import b8.JunkGroup
import mireria.MireRiaAdapter

/** A group's box: checks or clears the group and all its children, then tells the adapter. */
internal class GroupCheckedListener(
    private val group: JunkGroup,
    private val adapter: MireRiaAdapter,
    private val groupPosition: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // This listener sets only the all or none state, never the partial state 1.
        group.checkState = if (isChecked) 2 else 0
        for (child in group.children) child.checked = isChecked
        // Called after the children change, so the adapter sees their final states.
        adapter.onGroupChecked(isChecked, group)
    }
}
