/*
 * Groups the already-found views of a file-group header: a container frame, a FileGroupView, an
 * icon, a nested pager binding, a progress bar, a toolbar and two text views. Every field is final
 * and set once by the constructor. getRoot returns the top ConstraintLayout.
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

public final class FileGroupHeaderBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout containerView;

  public final FileGroupView groupView;

  public final ImageView iconView;

  /**
   * This is a nested binding, not a View, so its own views are reached through it rather than
   * through this class.
   */
  public final PagerFrameBinding pagerView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final TextView titleView;

  public final TextView countView;

  public FileGroupHeaderBinding(ConstraintLayout root, FrameLayout containerView,
      FileGroupView groupView, ImageView iconView, PagerFrameBinding pagerView, ProgressBar progressBar,
      Toolbar toolbar, TextView titleView, TextView countView) {
    this.root = root;
    this.containerView = containerView;
    this.groupView = groupView;
    this.iconView = iconView;
    this.pagerView = pagerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.countView = countView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
