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

/**
 * Holds the views of a card form. The radio buttons and their RadioGroup are passed separately.
 * The constructor takes four TextViews and two EditTexts in a row, so swapped arguments of the
 * same type still compile.
 */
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

  @Override
  public final View getRoot() {
    return root;
  }
}
