/*
 * Binds the views of a file-group screen in one of three layouts. The variant field records which
 * constructor ran, and fields with the same name hold different widget types in each variant. For
 * that reason most fields are typed View or Object, and callers must check variant before casting.
 * The static inflate builds the tree, looks up each required view in turn and fails with the id of
 * the first one absent. Its result is always variant 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.PagerFrameBinding;

import net.sollelor.cleankit.R;
import net.sollelor.cleankit.ui.widget.CirclePercentView;
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView;

import app.coroutine.Utils;

public final class FileGroupBinding2 implements ViewBinding {
  /**
   * Set to 2, 1 or 0 by the three constructors in that order; nothing else changes it.
   */
  public final int variant;

  public final ConstraintLayout root;

  public final View titleView;

  public final View sizeView;

  public final ImageView iconView;

  /**
   * Typed Object because variant 1 stores a PagerFrameBinding here, which is not a View, while
   * variants 0 and 2 store a LinearLayout or a CirclePercentView.
   */
  public final Object percentView;

  public final View nameView;

  public final View progressView;

  public final View countView;

  public FileGroupBinding2(ConstraintLayout root, ImageView iconView, TextView sizeView,
      CirclePercentView percentView, TextView countView, TextView titleView, TextView nameView,
      View progressView) {
    this.variant = 2;
    this.root = root;
    this.iconView = iconView;
    this.sizeView = sizeView;
    this.percentView = percentView;
    this.countView = countView;
    this.titleView = titleView;
    this.nameView = nameView;
    this.progressView = progressView;
  }

  @Override
  public final View getRoot() {
    // Both branches return root, so the result is the same for every variant.
    switch (this.variant) {
      case 0: {
        return root;
      }
      default: {
        return root;
      }
    }
  }

  public static FileGroupBinding2 inflate(LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the new tree is returned detached for the
    // caller to place.
    View rootView = inflater.inflate(R.layout.view_grahic_masort, null, false);
    // id is reassigned before each lookup, so when a lookup yields null and control drops out of
    // the nested checks, id names that view. For example, if the image view is absent, id still
    // holds R.id.imageView when the exception is built.
    int id;
    id = R.id.closeButton;
    FrameLayout closeButton = (FrameLayout) Utils.findViewByIdRecursive(R.id.closeButton, rootView);
    if (closeButton != null) {
      id = R.id.containerLayout;
      FileGroupView containerLayout = (FileGroupView) Utils.findViewByIdRecursive(R.id.containerLayout, rootView);
      if (containerLayout != null) {
        id = R.id.imageView;
        ImageView imageView = (ImageView) Utils.findViewByIdRecursive(R.id.imageView, rootView);
        if (imageView != null) {
          id = R.id.pagerFrameLayout;
          View innerLayout = Utils.findViewByIdRecursive(R.id.pagerFrameLayout, rootView);
          if (innerLayout != null) {
            // The pager frame is wrapped in its own binding instead of being kept as a raw view;
            // that binding ends up in percentView.
            PagerFrameBinding buttonViewX = PagerFrameBinding.bind(innerLayout);
            id = R.id.pagerSelectView;
            ProgressBar pagerSelectView = (ProgressBar) Utils.findViewByIdRecursive(R.id.pagerSelectView, rootView);
            if (pagerSelectView != null) {
              id = R.id.toolbar;
              Toolbar toolbar = (Toolbar) Utils.findViewByIdRecursive(R.id.toolbar, rootView);
              if (toolbar != null) {
                id = R.id.titleTextView;
                TextView titleTextView = (TextView) Utils.findViewByIdRecursive(R.id.titleTextView, rootView);
                if (titleTextView != null) {
                  // The cast throws ClassCastException if the layout's top view is not a
                  // ConstraintLayout. The argument types select the constructor taking a
                  // FrameLayout second, so the result has variant 1.
                  return new FileGroupBinding2((ConstraintLayout) rootView, closeButton, containerLayout,
                      imageView, buttonViewX, pagerSelectView, toolbar, titleTextView);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // absent view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variant 1 stores views under unrelated names: the close FrameLayout in titleView, the
   * FileGroupView in sizeView, the ProgressBar in nameView, the Toolbar in progressView and the
   * title text in countView.
   */
  public FileGroupBinding2(ConstraintLayout root, FrameLayout closeButton,
      FileGroupView containerLayout, ImageView imageView, PagerFrameBinding buttonViewX,
      ProgressBar pagerSelectView, Toolbar toolbar, TextView titleTextView) {
    this.variant = 1;
    this.root = root;
    this.titleView = closeButton;
    this.sizeView = containerLayout;
    this.iconView = imageView;
    this.percentView = buttonViewX;
    this.nameView = pagerSelectView;
    this.progressView = toolbar;
    this.countView = titleTextView;
  }

  /**
   * Variant 0 puts the RecyclerView in countView, the Toolbar in progressView and the LinearLayout
   * in percentView; inflate never produces this variant.
   */
  public FileGroupBinding2(ConstraintLayout root, LinearLayout percentLayout,
      RecyclerView countView, FrameLayout titleLayout, ConstraintLayout layoutY,
      ProgressBar progressBar, Toolbar progressView, ImageView iconView) {
    this.variant = 0;
    this.root = root;
    this.percentView = percentLayout;
    this.countView = countView;
    this.titleView = titleLayout;
    this.sizeView = layoutY;
    this.nameView = progressBar;
    this.progressView = progressView;
    this.iconView = iconView;
  }
}
