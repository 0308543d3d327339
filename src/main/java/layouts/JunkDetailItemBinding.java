/*
 * Gives typed access to the views of one junk detail row. A caller fills it once, and whatever
 * binds data into the row then reads it.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a junk detail list row: name, play icon, size, the row's content, thumbnail,
 * check box and the thumbnail's frame.
 */
public final class JunkDetailItemBinding implements ViewBinding {
  public final RelativeLayout root;

  public final TextView fileName;

  public final ImageView fileIc;

  public final TextView fileSize;

  public final RelativeLayout content;

  public final ImageView icPlay;

  public final AppCompatCheckBox checkbox;

  public final FrameLayout frame;

  /**
   * The parameters come in a different order from the fields: the play icon is third and the
   * thumbnail sixth, so callers must follow this order.
   */
  public JunkDetailItemBinding(RelativeLayout root, TextView fileName, ImageView icPlay,
      TextView fileSize, RelativeLayout content, ImageView fileIc, AppCompatCheckBox checkbox,
      FrameLayout frame) {
    this.root = root;
    this.fileName = fileName;
    this.fileIc = fileIc;
    this.fileSize = fileSize;
    this.content = content;
    this.icPlay = icPlay;
    this.checkbox = checkbox;
    this.frame = frame;
  }

  @Override
  public final View getRoot() {
    // Returns the outer layout, which is the view attached as the row.
    return root;
  }
}
