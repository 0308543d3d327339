/*
 * A view binding that holds the layout's root and its required text view, and returns the root
 * from getRoot. The constructor is package-private, so instances come from a subclass's bind.
 */
package androidx.viewpager2.widget;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The empty-state include's binding; PagerFrameBinding is the same binding under the name its
 * bind() is called by.
 */
public class EmptyStateBinding implements ViewBinding {
    public final View root;

    public final TextView emptyText;

    EmptyStateBinding(View root, TextView emptyText) {
        this.root = root;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
