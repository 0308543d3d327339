/*
 * An adapter observer that keeps a shared ObservedGroupRow in step with the data. A full data
 * change resets its groupPosition to -1. A range change that covers that group's adapter position
 * binds the row's stored view holder again with the change payload.
 */
package b9;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

public final class ExpandableObserver extends RecyclerView.AdapterDataObserver {
    public final ObservedGroupRow groupRow;

    public ExpandableObserver(ObservedGroupRow groupRow) {
        this.groupRow = groupRow;
    }

    @Override
    public final void onChanged() {
        groupRow.groupPosition = -1;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        ExpandableAdapter<ExpandableAdapter.ViewHolder> target = groupRow.expandableAdapter;
        // With no adapter or no stored holder, there is nothing to refresh, so the change is
        // ignored.
        if (target == null) return;

        ExpandableAdapter.ViewHolder pVH = groupRow.viewHolder;
        if (pVH == null) return;

        // groupPosition counts groups, so it is converted to an adapter position before it is
        // compared with the changed range.
        int pPos = target.getGroupAdapterPosition(groupRow.groupPosition);
        // Refreshes only when pPos lies from positionStart to positionStart + itemCount. A null
        // payload is passed on as an empty list.
        if (positionStart <= pPos && positionStart + itemCount >= pPos) {
            target.rebindViewHolder(pPos, payload != null ? Collections.singletonList(payload) : new ArrayList<>(), pVH);
        }
    }
}
