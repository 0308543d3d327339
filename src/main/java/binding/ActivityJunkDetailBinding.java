/*
 * Both constructors fill the root and the same four view slots in order, plus the variant code.
 * Which widget a slot holds depends on which constructor ran, so variant is the only record of
 * which casts are valid.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of two layouts. Variant 2: the junk detail screen (clean button, list, select-all
 * box, toolbar). Variant 3: an app row of the app cleaner (icon, title, clean time, arrow). The
 * fields hold a different widget type in each variant; callers cast.
 */
public final class ActivityJunkDetailBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final View firstView;

  public final View secondView;

  public final View thirdView;

  /**
   * Holds the Toolbar in variant 2 and the arrow ImageView in variant 3.
   */
  public final View toolbar;

  public ActivityJunkDetailBinding(ConstraintLayout root, AppCompatButton cleanButton,
      RecyclerView recyclerView, AppCompatCheckBox checkAll, Toolbar toolbar, int variant) {
    // Stored as given; nothing checks it against the constructor used.
    this.variant = variant;
    this.root = root;
    this.firstView = cleanButton;
    this.secondView = recyclerView;
    this.thirdView = checkAll;
    this.toolbar = toolbar;
  }

  public ActivityJunkDetailBinding(RelativeLayout root, ImageView icon, TextView title,
      TextView cleanTime, ImageView arrow, int variant) {
    this.variant = variant;
    this.root = root;
    this.firstView = icon;
    this.secondView = title;
    this.thirdView = cleanTime;
    this.toolbar = arrow;
  }

  /**
   * Returns the ConstraintLayout or the RelativeLayout, whichever the constructor received.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
