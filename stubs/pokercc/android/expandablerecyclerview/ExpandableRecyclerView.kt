// Stands for pokercc's ExpandableRecyclerView view, which no registry serves: a RecyclerView that
// shows an ExpandableAdapter.
package pokercc.android.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds nothing to RecyclerView in this stub, unlike the library view, which adds its own handling
 * of expandable groups.
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr)
