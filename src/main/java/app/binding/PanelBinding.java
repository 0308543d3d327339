/*
 * Binds one of two panel layouts and tells them apart by variant. Variant 1 has a ScrollView root
 * with seven ConstraintLayouts and six images. Variant 0 has a ConstraintLayout root and places
 * text views, a button and a toolbar in fields whose names suggest layouts or icons. Because the
 * layouts differ, several fields are typed View, and getRoot and the getters each assume a
 * particular variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
  /**
   * Set by the constructors to 1 or 0 and never changed afterwards.
   */
  public final int variant;

  /**
   * Typed View because variant 0 stores a TextView here; only variant 1 holds the ScrollView that
   * getRoot casts.
   */
  public final View scrollView;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout secondLayout;

  public final ConstraintLayout thirdLayout;

  /**
   * This field and the next three are typed View because variant 0 stores TextViews in them.
   */
  public final View fourthLayout;

  public final View fifthLayout;

  public final View sixthLayout;

  public final View seventhLayout;

  public final ImageView topIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final ImageView fourthIcon;

  /**
   * Variant 0 puts a button here and a Toolbar in sixthView, so neither is typed ImageView.
   */
  public final View fifthView;

  public final View sixthView;

  public PanelBinding(ScrollView scrollView, ConstraintLayout topLayout,
      ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout,
      ConstraintLayout fifthLayout, ConstraintLayout sixthLayout, ConstraintLayout seventhLayout,
      ImageView topIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
      ImageView fifthView, ImageView sixthView) {
    this.variant = 1;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.topIcon = topIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
  }

  /** Variant 0: the original video's preview. */
  public ImageView getBeforeVideo() {
    return topIcon;
  }

  /** Variant 0: the new video's preview. */
  public ImageView getAfterVideo() {
    return secondIcon;
  }

  /** Variant 0: the new video's info line. */
  public TextView getNewInfoText() {
    // sixthLayout is a TextView only in variant 0; on variant 1 it holds a ConstraintLayout and
    // this cast throws ClassCastException.
    return (TextView) sixthLayout;
  }

  @Override
  public final View getRoot() {
    // Variant 0 returns topLayout. Any other variant casts scrollView, which only variant 1 fills
    // with a ScrollView.
    switch (this.variant) {
      case 0: {
        return topLayout;
      }
      default: {
        return (ScrollView) this.scrollView;
      }
    }
  }

  /**
   * Variant 0 mapping: root goes in topLayout, the expView text in scrollView, the name, message,
   * intro and percentage texts in the fourth to seventh layouts, the install button in fifthView
   * and the Toolbar in sixthView.
   */
  public PanelBinding(ConstraintLayout root, ImageView iconView, ConstraintLayout bodyView,
      ImageView subView, ConstraintLayout adView, ImageView playView, ImageView percentView,
      TextView expView, TextView nameView, AppCompatButton installButton, TextView messageTextView,
      TextView introView, Toolbar progressView, TextView percentageTextView) {
    this.variant = 0;
    this.topLayout = root;
    this.topIcon = iconView;
    this.secondLayout = bodyView;
    this.secondIcon = subView;
    this.thirdLayout = adView;
    this.thirdIcon = playView;
    this.fourthIcon = percentView;
    this.scrollView = expView;
    this.fourthLayout = nameView;
    this.fifthView = installButton;
    this.fifthLayout = messageTextView;
    this.sixthLayout = introView;
    this.sixthView = progressView;
    this.seventhLayout = percentageTextView;
  }
}
