/*
 * Holds the views of a list row that has two images, a checkbox, a title and a subtitle, all
 * supplied by the caller. getRoot returns the enclosing ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LeadingIconItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView iconView;

  public final ImageView leadingIconView;

  public final AppCompatCheckBox checkBox;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * iconView and leadingIconView are both ImageView, so swapping them at a call site compiles
   * without complaint.
   */
  public LeadingIconItemBinding(ConstraintLayout root, ImageView iconView,
      ImageView leadingIconView, AppCompatCheckBox checkBox, TextView titleView,
      TextView subtitleView) {
    this.root = root;
    this.iconView = iconView;
    this.leadingIconView = leadingIconView;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
