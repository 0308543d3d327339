/*
 * Tree adapter that lists date headers above file rows, with GroupHeaderProvider type 1 registered
 * to draw the headers.
 */
package filelist.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

open class FileGroupAdapter : BaseNodeAdapter(null) {
    init {
        addNodeProvider(GroupHeaderProvider(this,1))
    }

    /**
     * A DateNode gives 100 and any other node gives 101.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return if (item is DateNode) {
            100
        } else {
            101
        }
    }
}
