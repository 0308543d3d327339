/*
 * Keeps direct references to a large screen: a root ConstraintLayout, a FrameLayout, ten further
 * ConstraintLayouts, a Toolbar and twenty plain Views. All of them are handed to the single
 * constructor and stored unchanged in final fields. Nothing here inflates or looks views up, so
 * whoever builds the binding must supply every reference. getRoot returns the layout passed as
 * rootView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FullScreenBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final FrameLayout frameLayout2;

    /**
     * constraintLayout3 through constraintLayout12 are ten containers separate from rootLayout,
     * even though they share its type.
     */
    public final ConstraintLayout constraintLayout3;

    public final ConstraintLayout constraintLayout4;

    public final ConstraintLayout constraintLayout5;

    public final ConstraintLayout constraintLayout6;

    public final ConstraintLayout constraintLayout7;

    public final ConstraintLayout constraintLayout8;

    public final ConstraintLayout constraintLayout9;

    public final ConstraintLayout constraintLayout10;

    public final ConstraintLayout constraintLayout11;

    public final ConstraintLayout constraintLayout12;

    public final Toolbar toolbar13;

    /**
     * These twenty fields are typed as plain View, so the caller needs a cast to reach any
     * widget-specific method.
     */
    public final View view14;

    public final View view15;

    public final View view16;

    public final View view17;

    public final View view18;

    public final View view19;

    public final View view20;

    public final View view21;

    public final View view22;

    public final View view23;

    public final View view24;

    public final View view25;

    public final View view26;

    public final View view27;

    public final View view28;

    public final View view29;

    public final View view30;

    public final View view31;

    public final View view32;

    public final View view33;

    /**
     * Arguments are purely positional and many share a type, so swapping two ConstraintLayout or
     * View arguments still compiles but binds the wrong widget. Each field's numeric suffix equals
     * its argument position: rootView is first and frameLayout2 second, the thirteenth argument
     * becomes toolbar13, and the thirty-third becomes view33.
     */
    public FullScreenBinding(ConstraintLayout rootView, FrameLayout frameLayout2,
            ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
            ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6,
            ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8,
            ConstraintLayout constraintLayout9, ConstraintLayout constraintLayout10,
            ConstraintLayout constraintLayout11,
            ConstraintLayout constraintLayout12, Toolbar toolbar13,
            View view14, View view15, View view16, View view17,
            View view18, View view19, View view20,
            View view21, View view22, View view23,
            View view24, View view25, View view26,
            View view27, View view28, View view29,
            View view30, View view31, View view32,
            View view33) {
        this.rootLayout = rootView;
        this.frameLayout2 = frameLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.constraintLayout8 = constraintLayout8;
        this.constraintLayout9 = constraintLayout9;
        this.constraintLayout10 = constraintLayout10;
        this.constraintLayout11 = constraintLayout11;
        this.constraintLayout12 = constraintLayout12;
        this.toolbar13 = toolbar13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
        this.view20 = view20;
        this.view21 = view21;
        this.view22 = view22;
        this.view23 = view23;
        this.view24 = view24;
        this.view25 = view25;
        this.view26 = view26;
        this.view27 = view27;
        this.view28 = view28;
        this.view29 = view29;
        this.view30 = view30;
        this.view31 = view31;
        this.view32 = view32;
        this.view33 = view33;
    }

    /**
     * Returns rootLayout, never any of the inner containers.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
