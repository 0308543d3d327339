/*
 * A click handler bound to one group of an ExpandableAdapter that flips that group's entry in
 * expandState and reports the change to the wrapped originAdapter. Each branch first checks the
 * group index against getGroupCount and then updates the flag. It then sends EXPAND_CHANGE_PAYLOAD
 * for the group row. Finally it sends either a child range removal or insertion, or a full
 * notifyAllChanged, depending on notifyRanges.
 */
package b9;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

/**
 * Each click collapses the group if isExpanded reports true and expands it otherwise.
 */
public final class ExpandableClickListener implements View.OnClickListener {
    /**
     * Holds the adapter and group index fixed at construction. The index counts groups, not rows,
     * and getGroupAdapterPosition turns it into an adapter position.
     */
    public final ExpandableAdapter adapter;
    public final int position;

    public ExpandableClickListener(ExpandableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ExpandableAdapter adapter = this.adapter;
        final int position = this.position;

        if (adapter.isExpanded(position)) {
            final SparseBooleanArray expandState = adapter.expandState;
            final boolean notifyItemChanged = adapter.notifyRanges;
            final RecyclerView.Adapter originAdapter = adapter.originAdapter;
            int groupCount = adapter.getGroupCount();
            // An out-of-range group index throws before any state changes; for example, with
            // groupCount 3, both 3 and -1 throw.
            if (position < 0 || groupCount <= position) {
                throw new IllegalArgumentException(position + " must in 0 until " + groupCount);
            }
            if (adapter.isExpanded(position)) {
                // The first child's position is read while the group is still marked expanded.
                Number firstChildPosition = adapter.getFirstChildAdapterPosition(position);
                // The flag is cleared before the adapter is notified, so the group row reads as
                // collapsed when it is bound again.
                expandState.put(position, false);
                int pPos = adapter.getGroupAdapterPosition(position);
                originAdapter.notifyItemChanged(pPos, ExpandableAdapter.EXPAND_CHANGE_PAYLOAD);
                // When notifyRanges is set, a range change is sent for the children, and a null
                // position skips it. Otherwise notifyAllChanged is called instead.
                if (notifyItemChanged) {
                    if (firstChildPosition != null) {
                        // Removes as many rows as the group has children; for example, a first
                        // child at 5 with 3 children removes positions 5 to 7.
                        originAdapter.notifyItemRangeRemoved(firstChildPosition.intValue(), adapter.getChildCount(position));
                    }
                } else {
                    adapter.notifyAllChanged();
                }
            }
        } else {
            final SparseBooleanArray expandState = adapter.expandState;
            final boolean notifyItemChanged = adapter.notifyRanges;
            final RecyclerView.Adapter originAdapter = adapter.originAdapter;
            int groupCount = adapter.getGroupCount();
            if (position < 0 || groupCount <= position) {
                throw new IllegalArgumentException(position + " must in 0 until " + groupCount);
            }
            if (!adapter.isExpanded(position)) {
                expandState.put(position, true);
                int pPos = adapter.getGroupAdapterPosition(position);
                originAdapter.notifyItemChanged(pPos, ExpandableAdapter.EXPAND_CHANGE_PAYLOAD);
                if (notifyItemChanged) {
                    // The first child's position is read after the group is marked expanded.
                    Number firstChildPosition = adapter.getFirstChildAdapterPosition(position);
                    if (firstChildPosition != null) {
                        // Inserts rows starting at the first child; for example, a first child at
                        // 5 with 2 children inserts positions 5 and 6.
                        originAdapter.notifyItemRangeInserted(firstChildPosition.intValue(), adapter.getChildCount(position));
                    }
                } else {
                    // Without notifyRanges, the whole list is refreshed instead of only the child
                    // range.
                    adapter.notifyAllChanged();
                }
            }
        }

    }
}
