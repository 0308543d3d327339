package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

/**
 * getRoot returns the rootView argument. viewPager keeps its declared type new__2 rather than
 * Object.
 */
public final class PagerBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final androidx.viewpager2.widget.new__2 viewPager;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public PagerBinding(ConstraintLayout rootView, androidx.viewpager2.widget.new__2 viewPager,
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
}
