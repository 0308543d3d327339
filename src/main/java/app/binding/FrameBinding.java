/*
 * Holds a layout's root FrameLayout, a TextView and one more View, each set once by the
 * constructor; getRoot returns the FrameLayout passed as rootView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final TextView textView1;

    public final View view;

    public FrameBinding(FrameLayout rootView, TextView textView1, View view) {
        this.rootLayout = rootView;
        this.textView1 = textView1;
        this.view = view;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
