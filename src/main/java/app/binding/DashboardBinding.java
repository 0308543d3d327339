/*
 * Carries seventeen already-found views of one screen: a button, a toolbar, a radio group with a
 * button, a progress bar, images, two nested layouts and several text views. All are final fields,
 * so they are fixed for the life of the binding. It does no inflation or lookup itself. Whoever
 * builds it must pass views from one inflated tree, and getRoot gives back the top
 * ConstraintLayout that hosts them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DashboardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatButton actionButton;

  public final TextView titleView;

  public final LinearLayout contentLayout;

  public final RadioGroup optionGroup;

  public final ImageView imageView;

  public final RadioButton optionButton;

  public final ProgressBar progressBar;

  public final TextView summaryView;

  public final Toolbar toolbar;

  public final TextView labelView;

  public final TextView valueView;

  public final TextView detailView;

  public final TextView footerView;

  public final TextView headerView;

  public final ImageView iconView;

  public final ConstraintLayout bodyLayout;

  /**
   * Seven parameters are TextView and two are ImageView, so arguments passed in the wrong order
   * still compile and land in the wrong fields; callers must keep this exact order.
   */
  public DashboardBinding(ConstraintLayout root, AppCompatButton actionButton, TextView titleView,
      LinearLayout contentLayout, RadioGroup optionGroup, ImageView imageView,
      RadioButton optionButton, ProgressBar progressBar, TextView summaryView, Toolbar toolbar,
      TextView labelView, TextView valueView, TextView detailView, TextView footerView,
      TextView headerView, ImageView iconView, ConstraintLayout bodyLayout) {
    this.root = root;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.optionGroup = optionGroup;
    this.imageView = imageView;
    this.optionButton = optionButton;
    this.progressBar = progressBar;
    this.summaryView = summaryView;
    this.toolbar = toolbar;
    this.labelView = labelView;
    this.valueView = valueView;
    this.detailView = detailView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.iconView = iconView;
    this.bodyLayout = bodyLayout;
  }

  /**
   * Returns the same ConstraintLayout passed first to the constructor, which is the view to attach
   * or set as content.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
