/*
 * Long-click listener for data rows whose onLongClick returns false whether or not a listener is
 * set, so the long press is always reported as unhandled.
 */
package ui.recycler

import android.view.View

/** 条目长按事件监听 */
class ItemLongClickListener(
    val adapter: HeaderFooterAdapter<*>,
    val holder: ItemHolder
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return adapter.onItemClickListener?.let { itemClickListener ->
            holder.adapterPosition - adapter.headerCount
            itemClickListener as? HeaderFooterAdapter.DefaultItemClickListener
            false
        } ?: false
    }
}
