/*
 * Holds the views of a list screen: a title, an action button, a subtitle, an empty-state text and
 * a RecyclerView, all passed in ready. getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding2 implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView titleView;

  public final AppCompatButton actionButton;

  public final TextView subtitleView;

  public final TextView emptyView;

  public final RecyclerView listView;

  /**
   * Three parameters are TextView, so callers must match this exact order.
   */
  public ListBinding2(ConstraintLayout root, TextView titleView, AppCompatButton actionButton,
      TextView subtitleView, TextView emptyView, RecyclerView listView) {
    this.root = root;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
