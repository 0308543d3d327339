/*
 * Keeps a container, a pager object, an inner group and a frame view together with a variant
 * number that decides how the container is typed when read back.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PagerBinding2 implements ViewBinding {
  public final int variant;

  public final ViewGroup containerView;

  public final Object pagerView;

  public final ViewGroup innerView;

  public final View frameView;

  public PagerBinding2(ViewGroup containerView, Object pagerView, ViewGroup innerView,
      View frameView, int variant) {
    this.variant = variant;
    this.containerView = containerView;
    this.pagerView = pagerView;
    this.innerView = innerView;
    this.frameView = frameView;
  }

  /**
   * Both branches cast containerView to ConstraintLayout, so this throws ClassCastException
   * whenever the container is another kind of ViewGroup, whatever the variant.
   */
  public final ConstraintLayout getContentLayout() {
    switch (this.variant) {
      case 0: {
        return (ConstraintLayout) this.containerView;
      }
      default: {
        return (ConstraintLayout) this.containerView;
      }
    }
  }

  @Override
  public final View getRoot() {
    // Variants 0 and 1 go through getContentLayout, and any other value casts to FrameLayout. For
    // example, variant 2 with a FrameLayout container returns it, while variant 0 with the same
    // container throws.
    switch (this.variant) {
      case 0: {
        return getContentLayout();
      }
      case 1: {
        return getContentLayout();
      }
      default: {
        return (FrameLayout) this.containerView;
      }
    }
  }
}
