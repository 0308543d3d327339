/*
 * Routes taps on a row's child views to FileGroupView by view id: the group checkbox, the expand
 * icon or the item checkbox.
 */
package filelist.adapter

import adapter.click.ItemClickListener
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

class FileGroupChildClickListener(val groupView: FileGroupView) :
    ItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ids not listed are ignored, and the position is passed on unchanged.
        when (view.id) {
            R.id.cb_group_select -> groupView.selectGroup(view, position)
            R.id.iv_item_expand -> groupView.myAdapter.expandOrCollapse(position)
            R.id.cbSelect -> groupView.itemSelect(view, position)
        }
    }
}
