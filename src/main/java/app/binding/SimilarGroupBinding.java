/*
 * Binds a group row in one of three layouts that share a ConstraintLayout root and a container
 * frame. Variant 0 holds a FileGroupView, variant 1 a SimilarGroupView, and variant 2 swaps most
 * widgets for text views. As a result groupView, pagerView, headerView and toolbar are typed
 * loosely, and readers must check variant before casting them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.PagerFrameBinding;

import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView;
import net.sollelor.cleankit.ui.widget.similargroup.SimilarGroupView;

public final class SimilarGroupBinding implements ViewBinding {
  /**
   * Set to 0, 1 or 2 by the three constructors in order; it is final.
   */
  public final int variant;

  public final ConstraintLayout root;

  public final FrameLayout containerView;

  public final View groupView;

  public final ImageView iconView;

  /**
   * Typed Object because variants 0 and 1 store a PagerFrameBinding and variant 2 stores a
   * TextView.
   */
  public final Object pagerView;

  public final View headerView;

  public final View toolbar;

  public final TextView titleView;

  public final TextView countView;

  public final TextView sizeView;

  public SimilarGroupBinding(ConstraintLayout root, FrameLayout containerView,
      FileGroupView groupView, ImageView iconView, PagerFrameBinding pagerView, ProgressBar headerView,
      Toolbar toolbar, TextView titleView, TextView countView, TextView sizeView) {
    this.variant = 0;
    this.root = root;
    this.containerView = containerView;
    this.groupView = groupView;
    this.iconView = iconView;
    this.pagerView = pagerView;
    this.headerView = headerView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.countView = countView;
    this.sizeView = sizeView;
  }

  /**
   * Variant 1 takes its parameters in a different order from variant 0: the group view, here a
   * SimilarGroupView, comes after the progress bar. Callers cannot copy argument lists between the
   * two constructors.
   */
  public SimilarGroupBinding(ConstraintLayout root, FrameLayout containerView, ImageView iconView,
      PagerFrameBinding pagerView, ProgressBar headerView, SimilarGroupView groupView, Toolbar toolbar,
      TextView titleView, TextView countView, TextView sizeView) {
    this.variant = 1;
    this.root = root;
    this.containerView = containerView;
    this.iconView = iconView;
    this.pagerView = pagerView;
    this.headerView = headerView;
    this.groupView = groupView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.countView = countView;
    this.sizeView = sizeView;
  }

  /**
   * Variant 2 fills groupView, pagerView, headerView and toolbar with TextViews, so casting them
   * to the widget types used by variants 0 and 1 throws.
   */
  public SimilarGroupBinding(ConstraintLayout root, FrameLayout containerView,
      TextView titleView, TextView countView, TextView sizeView, TextView groupView,
      TextView pagerView, TextView headerView, ImageView iconView, TextView toolbar) {
    this.variant = 2;
    this.root = root;
    this.containerView = containerView;
    this.titleView = titleView;
    this.countView = countView;
    this.sizeView = sizeView;
    this.groupView = groupView;
    this.pagerView = pagerView;
    this.headerView = headerView;
    this.iconView = iconView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    // Both branches return root, so the result does not depend on variant.
    switch (this.variant) {
      case 0: {
        return root;
      }
      default: {
        return root;
      }
    }
  }
}
