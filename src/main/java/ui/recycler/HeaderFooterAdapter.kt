/*
 * RecyclerView adapter that places header views before and footer views after a fixed data list,
 * with data rows created through the delegates in delegateManager. Positions run headers first,
 * then dataList.size rows, then footers, and every count is derived from the SparseArray sizes on
 * each call. View types are SparseArray keys: a header or footer type returns its stored view, and
 * any other type inflates its delegate's layout and wires click listeners. On a GridLayoutManager
 * the span lookup is wrapped so headers and footers fill the row.
 */
package ui.recycler

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class HeaderFooterAdapter<T>(val dataList: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Keys are the view types reported by getItemViewType; they must not clash with delegate keys,
     * because onCreateViewHolder checks headers, then footers, then delegates.
     */
    val headerViews = SparseArray<View>()
    val footerViews = SparseArray<View>()
    val delegateManager: DelegateManager = DelegateManager()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            headerViews[viewType] != null -> {
                ItemHolder(headerViews[viewType])
            }
            footerViews[viewType] != null -> {
                ItemHolder(footerViews[viewType])
            }
            else -> {
                // The !! throws when a view type has no header, footer or delegate entry.
                val delegate = delegateManager.delegates[viewType]!!
                val layoutId = delegate
                    .getLayoutId()
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        layoutId,
                        parent, false
                    )
                // Only data-row holders get click and long-click listeners; header and footer
                // holders get none.
                createLayoutId(itemView)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val position = (holder as ItemHolder).layoutPosition
        val headerCount = headerCount
        // The bound reduces to dataList.size + headerCount; e.g. with 2 headers and 5 items,
        // positions 0-1 and 7 onward span the full width in a staggered grid.
        if (position < headerCount || position >= itemCount - headerCount - footerViews.size() + headerCount) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }

    private fun createLayoutId(itemView: View): ItemHolder {
        val createViewHolder = ItemHolder(itemView)
        itemView.setOnClickListener(ItemClickListener(this@HeaderFooterAdapter, createViewHolder))
        itemView.setOnLongClickListener(ItemLongClickListener(this@HeaderFooterAdapter, createViewHolder))
        return createViewHolder
    }

    override fun getItemCount(): Int {
        return dataList.size + headerCount + footerViews.size()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val spanFunction = SpanSizeFunction()
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val spanSizeLookup = manager.spanSizeLookup
            // The old lookup is kept so data rows keep their previous span size; layout managers
            // other than GridLayoutManager are left as they are.
            manager.spanSizeLookup = GridSpanSizeLookup(spanFunction, manager, spanSizeLookup)
            manager.setSpanCount(manager.spanCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemHolder).apply {
            val headerCount = headerCount
            // Only data rows are bound; header and footer views are shown as they were supplied.
            if (position >= headerCount && position < itemCount - headerCount - footerViews.size() + headerCount) {
                val item = dataList[position - headerCount]
                val delegatePosition = adapterPosition - headerCount
                val delegates = delegateManager.delegates
                if (delegates.size() <= 0) {
                    throw IllegalArgumentException("No ItemDelegateManager added that matches position=$delegatePosition in data source")
                }
                // Binding uses the first registered delegate while getItemViewType reports the
                // last one's key, so the two match when exactly one delegate exists.
                val delegate = delegates.valueAt(0)
                delegate.prepare()
                delegate.bind(holder, item, delegatePosition)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val headerCount = headerCount
        return when {
            // The i-th header's type is headerViews.keyAt(i), so headers keep their key order.
            position < headerCount -> headerViews.keyAt(position)
            // The index reduces to position - headerCount - dataList.size; e.g. 2 headers, 5
            // items, position 8 gives footer index 1.
            position >= itemCount - headerCount - footerViews.size() + headerCount -> footerViews.keyAt(position - headerCount - (itemCount - headerCount - footerViews.size()))
            else -> {
                val delegates = delegateManager.delegates
                if (delegates.size() > 0) {
                    dataList[position - headerCount]
                    val delegatePosition = position - headerCount
                    val lastIndex = delegates.size() - 1
                    if (lastIndex < 0) {
                        throw IllegalArgumentException("No ItemDelegate added that matches position=$delegatePosition in data source")
                    }
                    delegates.valueAt(lastIndex).prepare()
                    delegates.keyAt(lastIndex)
                } else {
                    0
                }
            }
        }
    }

    val headerCount: Int
        get() = headerViews.size()

    /**
     * Gives headers and footers the full span count and defers data rows to the replaced lookup.
     */
    private inner class SpanSizeFunction: Function3<RecyclerView.LayoutManager, GridLayoutManager.SpanSizeLookup, Int, Int> {
        override fun invoke(layoutManager: RecyclerView.LayoutManager, oldLookup: GridLayoutManager.SpanSizeLookup, position: Int): Int {
            val defSpanCount = (layoutManager as GridLayoutManager).spanCount
            val viewType = getItemViewType(position)
            return when {
                headerViews[viewType] != null -> defSpanCount
                footerViews[viewType] != null -> defSpanCount
                else -> oldLookup.getSpanSize(position)
            }
        }
    }

    /**
     * Marker base that ItemLongClickListener checks for.
     */
    abstract class DefaultItemClickListener : OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
