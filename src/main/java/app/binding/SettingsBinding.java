/*
 * Binds the photo compression options screen. inflate creates the tree with no parent and hands it
 * to bind, which fetches sixteen child views through need and passes them with the root to the
 * constructor. need throws on the first absent id, so bind either returns a binding whose sixteen
 * children were all found or fails. bind can also be called on a tree inflated elsewhere.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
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

import androidx.viewbinding.ViewBinding;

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
     * Arguments are positional and several share a type (two checkboxes, two radio buttons, four
     * text views), so their order must follow the field list exactly.
     */
    public SettingsBinding(ConstraintLayout rootView, FrameLayout frameLayout,
            AppCompatCheckBox checkBox1, AppCompatCheckBox checkBox2,
            LottieAnimationView lottieView, ProgressBar progressBar,
            ConstraintLayout constraintLayout2, TextView textView,
            RadioButton radioButton1, RadioButton radioButton2,
            RadioGroup radioG, RecyclerView recyclerView,
            SeekBar seekBar, Toolbar toolbar, TextView textView2,
            TextView textView3, TextView textView4) {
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

    /** Inflates the photo compression options screen, with no parent. */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        // Passing attachToRoot false with a null parent leaves the root detached, so the caller
        // has to add it to a window or parent.
        View rootView = inflater.inflate(net.sollelor.cleankit.R.layout.activity_compress_photo_options, null, false);
        return bind(rootView);
    }

    public static SettingsBinding bind(View rootView) {
        // Ids map to fields by position, not by name: compress_options_start fills frameLayout,
        // compress_options_quality and compress_options_resize fill checkBox1 and checkBox2,
        // compress_options_all and compress_options_each fill radioButton1 and radioButton2, and
        // compress_options_auto_hint fills textView2. Lookups run in argument order, so the first
        // absent id is the one reported.
        return new SettingsBinding((ConstraintLayout) rootView,
                need(rootView, net.sollelor.cleankit.R.id.compress_options_start),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_quality),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_resize),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_lottie),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_progress),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_panel),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_text),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_all),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_each),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_radio_group),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_list),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_seek),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_toolbar),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_auto_hint),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_start_text),
                need(rootView, net.sollelor.cleankit.R.id.compress_options_quality_label));
    }

    /** The view [id] under [rootView]; a missing one throws, named by its resource name. */
    private static <T extends View> T need(View rootView, int id) {
        // T is inferred from the constructor parameter each call feeds. A view found under the id
        // but of another class is not caught here; it fails with ClassCastException where the
        // result is passed on.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName runs only after a lookup has failed, turning the numeric id into its
            // package:type/name form for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
