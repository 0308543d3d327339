/*
 * Reports clicks on a data row to the adapter's onItemClickListener as a dataList index.
 */
package ui.recycler

import android.view.View

/** 条目点击事件监听 */
class ItemClickListener(
    val adapter: HeaderFooterAdapter<*>,
    val holder: ItemHolder
) : View.OnClickListener {

    /**
     * Subtracting headerCount from the adapter position; e.g. 2 headers, position 3 reports 1.
     */
    override fun onClick(view: View) {
        adapter.onItemClickListener?.let {
            val position = holder.adapterPosition - adapter.headerCount
            it.onItemClick(position)
        }
    }
}
