/*
 * Holds a card's views: an icon, a RatingView and a title inside an SCardView, which getRoot
 * returns. The views are passed in ready-made.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.meetsl.scardview.SCardView;

import net.sollelor.cleankit.ui.widget.RatingView;

public final class RatingCardBinding implements ViewBinding {
  public final SCardView cardView;

  public final ImageView iconView;

  public final RatingView ratingView;

  public final TextView titleView;

  public RatingCardBinding(SCardView cardView, ImageView iconView, RatingView ratingView,
      TextView titleView) {
    this.cardView = cardView;
    this.iconView = iconView;
    this.ratingView = ratingView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return cardView;
  }
}
