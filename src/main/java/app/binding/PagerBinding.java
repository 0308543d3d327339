/*
 * Builds the optimize history screen: inflate creates the view tree, need fetches the empty-state
 * frame, the list and the toolbar by id, and the constructor stores them. The empty-state frame is
 * wrapped by PagerFrameBinding.bind before it is kept, so viewPager holds that wrapper rather than
 * the frame view itself.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the rootView argument. viewPager keeps its declared type EmptyStateBinding rather than
 * Object.
 */
public final class PagerBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final androidx.viewpager2.widget.EmptyStateBinding viewPager;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public PagerBinding(ConstraintLayout rootView, androidx.viewpager2.widget.EmptyStateBinding viewPager,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootLayout = rootView;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates the optimize history screen, with no parent. */
    public static PagerBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(net.sollelor.cleankit.R.layout.activity_optimize_history, null, false);
        // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
        // ClassCastException here.
        return new PagerBinding((ConstraintLayout) rootView,
                androidx.viewpager2.widget.PagerFrameBinding.bind(need(rootView, net.sollelor.cleankit.R.id.history_empty)),
                need(rootView, net.sollelor.cleankit.R.id.history_list),
                need(rootView, net.sollelor.cleankit.R.id.history_toolbar));
    }

    /** The view [id] under [rootView]; a missing one throws, named by its resource name. */
    private static <T extends View> T need(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // This runs only on the failure path. getResourceName yields a full name such as
            // net.sollelor.cleankit:id/history_list, so the message points at the exact layout
            // entry.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
