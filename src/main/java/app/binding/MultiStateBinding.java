/*
 * Lets one binding class stand for four different layouts. Each constructor stamps a fixed
 * variant: 1 for a LinearLayout root, 2 for a RelativeLayout root, 3 for a ConstraintLayout with a
 * LottieAnimationView, and 0 for a ConstraintLayout with a FileGroupView. Each assigns its own
 * views into the same eight fields, which are therefore typed as View, ViewGroup or Object.
 * getRoot switches on variant to cast rootLayout back to the root type that constructor received.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView;

public final class MultiStateBinding implements ViewBinding {

    public final int variant;

    public final ViewGroup rootLayout;

    public final View frameLayout;

    public final View fileGroupView;

    public final View imageView;

    /**
     * This field is an Object because variant 0 stores a binding object here, while the other
     * constructors store a LinearLayout, a RelativeLayout or a TextView.
     */
    public final Object viewPager;

    public final View progressBar;

    public final View textView;

    public final View toolbar;

    public MultiStateBinding(LinearLayout rootLayout, LinearLayout frameLayout,
            LinearLayout fileGroupView, LinearLayout imageView,
            LinearLayout viewPager, LinearLayout progressBar,
            LinearLayout textView, Toolbar toolbar) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.fileGroupView = fileGroupView;
        this.imageView = imageView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    /**
     * Casts rootLayout to ConstraintLayout whatever the variant, so it may only be called on
     * variants 0 and 3. A LinearLayout or RelativeLayout root throws ClassCastException.
     */
    public final ConstraintLayout getConstraintLayout() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        // Each case casts to the root type its constructor took. For example, a binding built with
        // a RelativeLayout has variant 2 and returns that RelativeLayout, while variant 3 falls to
        // default and returns the ConstraintLayout through getConstraintLayout.
        switch (variant) {
            case 0:
                return getConstraintLayout();
            case 1:
                return (LinearLayout) rootLayout;
            case 2:
                return (RelativeLayout) rootLayout;
            default:
                return getConstraintLayout();
        }
    }

    /**
     * Parameter names differ from the views they carry here: the toolbar field receives a checkbox
     * and viewPager receives a RelativeLayout.
     */
    public MultiStateBinding(RelativeLayout rootLayout, TextView textView,
            ImageView imageView, TextView fileGroupView, RelativeLayout viewPager,
            ImageView progressBar, AppCompatCheckBox toolbar, FrameLayout frameLayout) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.fileGroupView = fileGroupView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
    }

    /**
     * Here frameLayout and viewPager both receive TextViews, and toolbar receives an inner
     * ConstraintLayout.
     */
    public MultiStateBinding(ConstraintLayout rootLayout, ImageView imageView,
            TextView textView, TextView frameLayout, LottieAnimationView fileGroupView,
            ProgressBar progressBar, TextView viewPager, ConstraintLayout toolbar) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.fileGroupView = fileGroupView;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    public MultiStateBinding(ConstraintLayout rootLayout, FrameLayout frameLayout,
            FileGroupView fileGroupView, ImageView imageView,
            androidx.viewpager2.widget.EmptyStateBinding viewPager, ProgressBar progressBar,
            Toolbar toolbar, TextView textView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.fileGroupView = fileGroupView;
        this.imageView = imageView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.textView = textView;
    }
}
