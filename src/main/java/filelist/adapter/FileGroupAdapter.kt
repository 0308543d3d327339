package filelist.adapter

import node.ListItem
import nodeadapter.AdapterHelper

open class FileGroupAdapter : AdapterHelper(null) {
    init {
        // The type 1 header provider reports view type 100, which matches the DateNode rows below.
        addNodeProvider(GroupHeaderProvider(this,1))
    }

    /**
     * DateNode headers get view type 100. Every other item gets 101.
     */
    override fun getDefItemViewType(position: Int, data: MutableList<ListItem>): Int {
        val item = data[position]
        return if (item is DateNode) {
            100
        } else {
            101
        }
    }
}
