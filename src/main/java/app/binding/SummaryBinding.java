/*
 * Holds a summary screen's root LinearLayout, six TextViews and a Toolbar, each stored once in a
 * final field; getRoot returns the LinearLayout passed as rootView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class SummaryBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final TextView textDuplicate;

    public final TextView textOrg;

    public final TextView textView;

    public final TextView textView2;

    public final TextView textView4;

    public final TextView textView5;

    public final Toolbar toolbar;

    /**
     * Nothing is looked up or checked here. The six TextView parameters share a type, so swapping
     * two of them compiles yet binds the wrong text.
     */
    public SummaryBinding(LinearLayout rootView, TextView textDuplicate,
            TextView textOrg, TextView textView, TextView textView2,
            TextView textView4, TextView textView5, Toolbar toolbar) {
        this.rootLayout = rootView;
        this.textDuplicate = textDuplicate;
        this.textOrg = textOrg;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
