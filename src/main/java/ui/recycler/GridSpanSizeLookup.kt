/*
 * SpanSizeLookup that hands each query to a supplied function, passing the layout manager and the
 * lookup it replaced so the function can fall back to it.
 */
package ui.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpanSizeLookup(
    val spanFunction: Function3<RecyclerView.LayoutManager, GridLayoutManager.SpanSizeLookup, Int, Int>,
    val layoutManager: RecyclerView.LayoutManager,
    val oldSpanSizeLookup: GridLayoutManager.SpanSizeLookup
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return spanFunction(layoutManager, oldSpanSizeLookup, position)
    }
}
