package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import viewbinding.ViewBinding;

/**
 * Holds seventeen view references, all final and assigned only in the constructor. getRoot returns
 * rootLayout.
 */
public final class SettingsBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final FrameLayout frameLayout;

    public final AppCompatCheckBox checkBox1;

    public final AppCompatCheckBox checkBox2;

    public final LottieAnimationView lottieView;

    public final ProgressBar progressBar;

    public final ConstraintLayout constraintLayout2;

    public final TextView textView;

    public final RadioButton radioButton1;

    public final RadioButton radioButton2;

    public final RadioGroup radioG;

    public final RecyclerView recyclerView;

    public final SeekBar seekBar;

    public final Toolbar toolbar;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    /**
     * Same-typed pairs sit next to each other: checkBox1 and checkBox2, radioButton1 and
     * radioButton2, and textView2 to textView4. A swapped pair still compiles. radioG is stored on
     * its own; nothing here ties the buttons to it.
     */
    public SettingsBinding(ConstraintLayout rootView, FrameLayout frameLayout,
            AppCompatCheckBox checkBox1, AppCompatCheckBox checkBox2,
            LottieAnimationView lottieView, ProgressBar progressBar,
            ConstraintLayout constraintLayout2, TextView textView,
            RadioButton radioButton1, RadioButton radioButton2,
            RadioGroup radioG, RecyclerView recyclerView,
            SeekBar seekBar, Toolbar toolbar, TextView textView2,
            TextView textView3, TextView textView4) {
        // rootView and constraintLayout2 are both ConstraintLayouts; only rootView is returned by
        // getRoot.
        this.rootLayout = rootView;
        this.frameLayout = frameLayout;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.constraintLayout2 = constraintLayout2;
        this.textView = textView;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioG = radioG;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
