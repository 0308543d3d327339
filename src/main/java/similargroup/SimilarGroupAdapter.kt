/*
 * Registers header and image-row providers on a FileGroupAdapter and picks each node's view type.
 */
package similargroup

import com.chad.library.adapter.base.entity.node.BaseNode
import filelist.adapter.FileGroupAdapter
import filelist.adapter.GroupHeaderProvider
import filelist.adapter.ImageItemProvider

/** SimilarGroup headers (view type 100) over their photo rows (101). */
class SimilarGroupAdapter : FileGroupAdapter() {
    init {
        addNodeProvider(GroupHeaderProvider(this))
        addNodeProvider(ImageItemProvider(this))
    }

    /**
     * Any node that is not a SimilarGroup gets type 101, not only photo items.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is SimilarGroup) 100 else 101
}
