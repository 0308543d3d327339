/*
 * Holds a grid cell's root ConstraintLayout and the five child views that the caller passes in, so
 * adapter code reaches them by field. getRoot returns the root for ViewBinding users. The children
 * are stored typed as View, so callers cast back to FrameLayout, AppCompatCheckBox, TextView or
 * ImageView before they use type-specific methods.
 */
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The app's view binding of a junk detail grid cell (not an ads class): play area, check box,
 * size, thumbnail and play icon.
 */
public final class JunkGridItemBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  /** The play area (FrameLayout). */
  public final View playArea;

  /** The check box. */
  public final View checkBox;

  /** The size text. */
  public final View size;

  /** The thumbnail. */
  public final View thumbnail;

  /** The play icon. */
  public final View playIcon;

  /**
   * The parameters take the concrete widget types, so only correctly typed views can be stored,
   * even though the fields are declared as View.
   */
  public JunkGridItemBinding(ConstraintLayout root, FrameLayout playArea, AppCompatCheckBox checkBox,
      TextView size, ImageView thumbnail, ImageView playIcon, int variant) {
    this.variant = variant;
    this.root = root;
    this.playArea = playArea;
    this.checkBox = checkBox;
    this.size = size;
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
