/*
 * Groups the views of one screen: a root ConstraintLayout, an ExpandableRecyclerView, a
 * GlobalScanView, an AppCompatButton, a Toolbar, four TextViews and an inner ConstraintLayout. All
 * are passed to the constructor and kept in final fields, and getRoot returns the rootView
 * argument.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import net.sollelor.cleankit.ui.widget.GlobalScanView;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

public final class GlobalScanBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView textView;

    public final AppCompatButton button;

    /**
     * id holds the fourth constructor argument, the ExpandableRecyclerView.
     */
    public final ExpandableRecyclerView id;

    public final ConstraintLayout constraintLayout;

    public final TextView textView2;

    public final GlobalScanView globalScanView;

    public final TextView textView3;

    public final TextView textView4;

    public final Toolbar toolbar;

    /**
     * Arguments are stored by position, and four parameters are TextView, so their order decides
     * which text widget each field reaches.
     */
    public GlobalScanBinding(ConstraintLayout rootView, TextView textView,
            AppCompatButton button, ExpandableRecyclerView id,
            ConstraintLayout constraintLayout, TextView textView2,
            GlobalScanView globalScanView, TextView textView3,
            TextView textView4, Toolbar toolbar) {
        this.rootLayout = rootView;
        this.textView = textView;
        this.button = button;
        this.id = id;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
        this.globalScanView = globalScanView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
