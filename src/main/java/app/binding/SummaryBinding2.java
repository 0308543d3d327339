/*
 * Binds the views of a history row under a LinearLayout root: title and subtitle texts, a play
 * icon, a divider, time, size and count texts, and a thumbnail inside a frame. bind looks up each
 * view by id, a helper stops with the id of the first one absent, and the found views go straight
 * into the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SummaryBinding2 implements ViewBinding {
  public final LinearLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final ImageView iconView;

  public final View dividerView;

  public final TextView timeView;

  public final TextView sizeView;

  public final TextView countView;

  public final ImageView thumbView;

  public final FrameLayout containerView;

  public SummaryBinding2(LinearLayout root, TextView titleView, TextView subtitleView,
      ImageView iconView, View dividerView, TextView timeView, TextView sizeView, TextView countView,
      ImageView thumbView, FrameLayout containerView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.timeView = timeView;
    this.sizeView = sizeView;
    this.countView = countView;
    this.thumbView = thumbView;
    this.containerView = containerView;
  }

  /**
   * Returns the LinearLayout received first by the constructor.
   */
  @Override
  public final View getRoot() {
    return root;
  }

  /** Binds an optimize history row (layout summary_bean). */
  public static SummaryBinding2 bind(View rootView) {
    // Each need result takes its type from its constructor position. So summary_play must be an
    // ImageView, summary_missing fills timeView as a TextView, and summary_thumb_frame must be a
    // FrameLayout; any mismatch throws ClassCastException here. Lookups run in this order, so the
    // first absent id is reported. A root that is not a LinearLayout fails the first cast.
    return new SummaryBinding2((LinearLayout) rootView,
        need(rootView, net.sollelor.cleankit.R.id.summary_title),
        need(rootView, net.sollelor.cleankit.R.id.summary_subtitle),
        need(rootView, net.sollelor.cleankit.R.id.summary_play),
        need(rootView, net.sollelor.cleankit.R.id.summary_divider),
        need(rootView, net.sollelor.cleankit.R.id.summary_missing),
        need(rootView, net.sollelor.cleankit.R.id.summary_size),
        need(rootView, net.sollelor.cleankit.R.id.summary_count),
        need(rootView, net.sollelor.cleankit.R.id.summary_thumb),
        need(rootView, net.sollelor.cleankit.R.id.summary_thumb_frame));
  }

  /** The view [id] under [rootView]; a missing one throws, named by its resource name. */
  private static <T extends View> T need(View rootView, int id) {
    // The generic findViewById casts to T unchecked, so a view of the wrong class only fails at
    // the caller's assignment, not inside this method.
    T view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
