/*
 * Holds the three references as plain mutable fields; groupPosition is -1 before any group is set.
 */
package b9;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

/** The group row an ExpandableObserver keeps refreshed: its group, adapter and view holder. */
public final class ObservedGroupRow {
    public int groupPosition = -1;
    public ExpandableAdapter<ExpandableAdapter.ViewHolder> expandableAdapter;
    public ExpandableAdapter.ViewHolder viewHolder;
}
