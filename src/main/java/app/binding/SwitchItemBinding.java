/*
 * Binds one of two row layouts that share a set of field names. Variant 0 is a settings-style row
 * with a switch under a RelativeLayout. Variant 1 is a status card under a ConstraintLayout with a
 * Lottie animation and a toolbar. Fields use common supertypes so that both constructors can fill
 * them, and getRoot casts root back according to variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class SwitchItemBinding implements ViewBinding {
  /**
   * Set to 0 or 1 by the constructors; getRoot relies on it matching the class of root.
   */
  public final int variant;

  public final ViewGroup root;

  public final ImageView iconView;

  public final ViewGroup containerView;

  public final TextView titleView;

  public final View dividerView;

  public final TextView subtitleView;

  public final View switchView;

  public final ImageView animationView;

  public final ViewGroup bodyView;

  public SwitchItemBinding(RelativeLayout root, ImageView iconView,
      RelativeLayout containerView, TextView titleView, ImageView dividerView,
      TextView subtitleView, SwitchCompat switchView, ImageView animationView,
      FrameLayout bodyView) {
    this.variant = 0;
    this.root = root;
    this.iconView = iconView;
    this.containerView = containerView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
    this.switchView = switchView;
    this.animationView = animationView;
    this.bodyView = bodyView;
  }

  @Override
  public final View getRoot() {
    // Each cast matches the root type its constructor accepts: a RelativeLayout for variant 0 and
    // a ConstraintLayout for variant 1.
    switch (this.variant) {
      case 0: {
        return (RelativeLayout) root;
      }
      default: {
        return (ConstraintLayout) root;
      }
    }
  }

  /**
   * Variant 1 mapping: the CardView goes in containerView, the ConstraintLayout in dividerView,
   * the LottieAnimationView in animationView (it is an ImageView subtype), the LinearLayout in
   * switchView and the Toolbar in bodyView.
   */
  public SwitchItemBinding(ConstraintLayout root, CardView titleLayout, ImageView loadingView,
      TextView statusTextView, TextView cleaningView, ConstraintLayout animationView,
      LottieAnimationView switchView, LinearLayout bodyView, Toolbar introView) {
    this.variant = 1;
    this.root = root;
    this.containerView = titleLayout;
    this.iconView = loadingView;
    this.titleView = statusTextView;
    this.subtitleView = cleaningView;
    this.dividerView = animationView;
    this.animationView = switchView;
    this.switchView = bodyView;
    this.bodyView = introView;
  }
}
