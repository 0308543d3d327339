package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBinding;

/**
 * The app's view binding of a junk detail grid cell (not an ads class): play area, check box,
 * size, thumbnail and play icon.
 */
public final class dt implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  /** The play area (FrameLayout). */
  public final View try__4;

  /** The check box. */
  public final View case__4;

  /** The size text. */
  public final View else__4;

  /** The thumbnail. */
  public final View this__3;

  /** The play icon. */
  public final View goto__3;

  public dt(ConstraintLayout root, FrameLayout playArea, AppCompatCheckBox checkBox,
      TextView size, ImageView thumbnail, ImageView playIcon, int variant) {
    this.variant = variant;
    this.root = root;
    this.try__4 = playArea;
    this.case__4 = checkBox;
    this.else__4 = size;
    this.this__3 = thumbnail;
    this.goto__3 = playIcon;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
