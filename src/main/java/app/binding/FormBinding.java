/*
 * Binds one row of a form-like card made of a checkbox, two edit fields, an icon, a two-choice
 * radio group, a seek bar and four text views. bind locates each required view by id beneath the
 * given root and feeds the results straight into the constructor in parameter order. A helper
 * throws as soon as one id has no view. getRoot returns the CardView root.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  public final CardView root;

  public final CheckBox checkBox;

  public final EditText nameEdit;

  public final EditText emailEdit;

  public final ImageView iconView;

  public final RadioButton maleRadio;

  public final RadioButton femaleRadio;

  public final RadioGroup genderGroup;

  public final SeekBar seekBar;

  public final TextView titleView;

  public final TextView labelView;

  public final TextView hintView;

  public final TextView valueView;

  public FormBinding(CardView root, CheckBox checkBox, EditText nameEdit, EditText emailEdit,
      ImageView iconView, RadioButton maleRadio, RadioButton femaleRadio, RadioGroup genderGroup,
      SeekBar seekBar, TextView titleView, TextView labelView, TextView hintView,
      TextView valueView) {
    this.root = root;
    this.checkBox = checkBox;
    this.nameEdit = nameEdit;
    this.emailEdit = emailEdit;
    this.iconView = iconView;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.genderGroup = genderGroup;
    this.seekBar = seekBar;
    this.titleView = titleView;
    this.labelView = labelView;
    this.hintView = hintView;
    this.valueView = valueView;
  }

  /**
   * Returns the CardView received first by the constructor.
   */
  @Override
  public final View getRoot() {
    return root;
  }

  /** Binds a row of the compression options list (layout item_photo_option). */
  public static FormBinding bind(View rootView) {
    // The type of each need result is inferred from its constructor position, so the ids must stay
    // in this order. For example, ratio fills checkBox, height fills nameEdit, mode fills
    // genderGroup, delete fills hintView and reset fills valueView. A view of the wrong class
    // fails with ClassCastException here. The lookups run left to right, so the first absent id in
    // this list is the one reported.
    return new FormBinding((CardView) rootView,
        need(rootView, net.sollelor.cleankit.R.id.photo_option_ratio),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_height),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_width),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_image),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_common),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_own),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_mode),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_seek),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_name),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_quality_label),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_delete),
        need(rootView, net.sollelor.cleankit.R.id.photo_option_reset));
  }

  /** The view [id] under [rootView]; a missing one throws, named by its resource name. */
  private static <T extends View> T need(View rootView, int id) {
    // findViewById searches rootView's tree, and the result is cast to T without a check, so a
    // wrong class only fails once bind receives it.
    T view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
