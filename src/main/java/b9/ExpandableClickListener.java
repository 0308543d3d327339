package b9;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

/**
 * Each click collapses the group if throws__3 reports true and expands it otherwise.
 */
public final class ExpandableClickListener implements View.OnClickListener {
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

        if (adapter.throws__3(position)) {
            final SparseBooleanArray expandState = adapter.else__4;
            final boolean notifyItemChanged = adapter.goto__3;
            final RecyclerView.Adapter originAdapter = adapter.for__4;
            int groupCount = adapter.return__3();
            // Position must be in 0 until groupCount. For example, with groupCount 3 only 0, 1 and
            // 2 pass; anything else throws.
            if (position < 0 || groupCount <= position) {
                throw new IllegalArgumentException(position + " must in 0 until " + groupCount);
            }
            // The state is checked again after validation, so the group is collapsed only while it
            // is still marked true.
            if (adapter.throws__3(position)) {
                // The child count is read while the group is still marked expanded.
                Number childCount2Collapse = adapter.import__3(position);
                expandState.put(position, false);
                adapter.public__3(position);
                int pPos = adapter.public__3(position);
                originAdapter.notifyItemChanged(pPos, ExpandableAdapter.break__3);
                // When goto__3 is set, a range change is sent for the children, and a null count
                // skips it. Otherwise case__4 is called instead.
                if (notifyItemChanged) {
                    if (childCount2Collapse != null) {
                        originAdapter.notifyItemRangeRemoved(childCount2Collapse.intValue(), adapter.native__3(position));
                    }
                } else {
                    adapter.case__4();
                }
            }
        } else {
            final SparseBooleanArray expandState = adapter.else__4;
            final boolean notifyItemChanged = adapter.goto__3;
            final RecyclerView.Adapter originAdapter = adapter.for__4;
            int groupCount = adapter.return__3();
            if (position < 0 || groupCount <= position) {
                throw new IllegalArgumentException(position + " must in 0 until " + groupCount);
            }
            // The group is expanded only while it is still marked false.
            if (!adapter.throws__3(position)) {
                expandState.put(position, true);
                adapter.public__3(position);
                int pPos = adapter.public__3(position);
                originAdapter.notifyItemChanged(pPos, ExpandableAdapter.break__3);
                if (notifyItemChanged) {
                    // The child count is read after the group is marked expanded.
                    Number childCount2Expand = adapter.import__3(position);
                    if (childCount2Expand != null) {
                        originAdapter.notifyItemRangeInserted(childCount2Expand.intValue(), adapter.native__3(position));
                    }
                } else {
                    adapter.case__4();
                }
            }
        }

    }
}
