/*
 * Uses the same id routing as the child listener, and adds a thumbnail tap that hands the row's
 * FileGroupItem to the supplied callback.
 */
package filelist.adapter

import adapter.click.ItemClickListener
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

class FileGroupItemClickListener(
    val view: FileGroupView,
    val callback: (FileGroupItem) -> Unit
) :
    ItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        itemView: View,
        position: Int
    ) {
        when (itemView.id) {
            R.id.cb_group_select -> view.selectGroup(itemView, position)
            R.id.iv_item_expand -> view.myAdapter.expandOrCollapse(position)
            R.id.ivThumbnail -> {
                // The cast is not null-safe: if getItemOrNull yields null or a DateNode, for
                // example on a header row, this line throws.
                val item = view.myAdapter.getItemOrNull(position) as FileGroupItem
                callback.invoke(item)
            }
            R.id.cbSelect -> view.itemSelect(itemView, position)
        }
    }
}
