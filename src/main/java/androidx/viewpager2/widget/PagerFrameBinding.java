/*
 * Builds the empty-state binding from an already inflated view by looking up its text view.
 */
package androidx.viewpager2.widget;

import android.view.View;
import android.widget.TextView;

import net.sollelor.cleankit.R;

/** The empty-state include's binding, bound from the include's root. */
public final class PagerFrameBinding extends EmptyStateBinding {
    private PagerFrameBinding(View root, TextView emptyText) {
        super(root, emptyText);
    }

    public static PagerFrameBinding bind(View root) {
        TextView emptyText = root.findViewById(R.id.emptyText);
        // A layout without the text view fails here, at bind time, with the id's resource name,
        // not later with a null field.
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.emptyText)));
        }
        return new PagerFrameBinding(root, emptyText);
    }
}
