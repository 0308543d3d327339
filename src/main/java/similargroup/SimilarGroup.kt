/*
 * Expandable node whose children are the passed items list itself, so edits to that list change
 * the children.
 */
package similargroup

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** Photos that look alike, listed under one header. */
class SimilarGroup(val items: MutableList<BaseNode>) : BaseExpandNode() {
    var checked = false

    override val childNode: MutableList<BaseNode> get() = items
}
