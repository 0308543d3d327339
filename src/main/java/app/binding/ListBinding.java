/*
 * Holds a list screen's root ConstraintLayout, a LinearLayout, a RecyclerView and a Toolbar in
 * final fields set once by the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final LinearLayout linearLayout2;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Nothing here configures the RecyclerView; it is stored exactly as passed.
     */
    public ListBinding(ConstraintLayout rootView, LinearLayout linearLayout2,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootLayout = rootView;
        this.linearLayout2 = linearLayout2;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
