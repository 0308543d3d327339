package ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row holder of HeaderFooterAdapter: header, footer or data row. */
class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
