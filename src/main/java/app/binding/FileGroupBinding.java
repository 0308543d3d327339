/*
 * Keeps direct references to the views of one screen, so callers reach them without repeated
 * lookups. Two constructors fill the same fields from different view sets. inflate builds the tree
 * and passes the root ConstraintLayout with a variant chosen by the caller. The second constructor
 * takes a checkbox row and fixes variant at 2. Fields are typed broadly as View, ViewGroup or
 * Object so both sets fit, and getRoot returns constraintLayout whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.PagerFrameBinding;

import androidx.viewbinding.ViewBinding;

import net.sollelor.cleankit.R;
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView;

public final class FileGroupBinding implements ViewBinding {

    public final int variant;

    public final ConstraintLayout constraintLayout;

    public final View frameLayout;

    public final ViewGroup fileGroupView;

    public final ImageView imageView2;

    /**
     * This field is an Object because the first constructor stores a binding object here and the
     * second stores a TextView, so cast it to whichever type the chosen constructor stored.
     */
    public final Object viewPager;

    public final View progressBar;

    public final ViewGroup toolbar;

    public final TextView textView2;

    public FileGroupBinding(ConstraintLayout rootView, FrameLayout frameLayout,
            FileGroupView fileGroupView, ImageView imageView2,
            androidx.viewpager2.widget.EmptyStateBinding viewPager, ProgressBar progressBar, Toolbar toolbar,
            TextView textView2, int variant) {
        this.variant = variant;
        this.constraintLayout = rootView;
        this.frameLayout = frameLayout;
        this.fileGroupView = fileGroupView;
        this.imageView2 = imageView2;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.textView2 = textView2;
    }

    /** Inflates the grouped file list screen (view_grahic_masort) and binds it as [variant]. */
    public static FileGroupBinding inflate(LayoutInflater inflater, int variant) {
        // With a null parent the root is not attached and gets no parent layout params. Plain
        // findViewById is used, so a field stays null if its id is absent from the layout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.view_grahic_masort, null);
        return new FileGroupBinding(root, root.findViewById(R.id.closeButton),
                root.findViewById(R.id.containerLayout), root.findViewById(R.id.imageView),
                PagerFrameBinding.bind(root.findViewById(R.id.pagerFrameLayout)),
                root.findViewById(R.id.pagerSelectView), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.titleTextView), variant);
    }

    public FileGroupBinding(ConstraintLayout rootView,
            AppCompatCheckBox appCompatCheckBox, LinearLayout linearLayout2,
            TextView textView3, ImageView imageView3, TextView textView5,
            TextView textView4, LinearLayout linearLayout) {
        // Field names follow the first constructor, so here frameLayout holds the checkbox and
        // toolbar holds a LinearLayout.
        this.variant = 2;
        this.constraintLayout = rootView;
        this.frameLayout = appCompatCheckBox;
        this.fileGroupView = linearLayout2;
        this.textView2 = textView3;
        this.imageView2 = imageView3;
        this.viewPager = textView5;
        this.progressBar = textView4;
        this.toolbar = linearLayout;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ConstraintLayout constraintLayout = this.constraintLayout;
        // The switch has only a default branch, so every variant gets constraintLayout.
        switch (variant) {
            default:
                return constraintLayout;
        }
    }
}
