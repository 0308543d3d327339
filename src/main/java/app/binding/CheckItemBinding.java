/*
 * Holds the views of a list row with an icon, a checkbox and two text lines, all handed in already
 * found by the caller, so the class does no lookup itself; getRoot returns the ConstraintLayout
 * that contains the rest.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView iconView;

  public final AppCompatCheckBox checkBox;

  public final TextView titleView;

  public final TextView subtitleView;

  public CheckItemBinding(ConstraintLayout root, ImageView iconView, AppCompatCheckBox checkBox,
      TextView titleView, TextView subtitleView) {
    this.root = root;
    this.iconView = iconView;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
