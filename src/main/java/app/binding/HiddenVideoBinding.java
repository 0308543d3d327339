package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.PagerFrameBinding;

import net.sollelor.cleankit.R;
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView;

/** The hidden-video screen (layout activity_hidden_files): list, empty state, scan progress, bottom action. */
public final class HiddenVideoBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final Toolbar toolbar;

  public final ProgressBar progressBar;

  public final ImageView stopView;

  public final FileGroupView viewGroup;

  public final PagerFrameBinding emptyLayout;

  public final FrameLayout actionView;

  public final TextView actionText;

  private HiddenVideoBinding(ConstraintLayout root) {
    this.root = root;
    this.toolbar = root.findViewById(R.id.toolbar);
    this.progressBar = root.findViewById(R.id.hiddenProgress);
    this.stopView = root.findViewById(R.id.hiddenStop);
    this.viewGroup = root.findViewById(R.id.hiddenList);
    this.emptyLayout = PagerFrameBinding.bind(root.findViewById(R.id.hiddenEmpty));
    this.actionView = root.findViewById(R.id.hiddenAction);
    this.actionText = root.findViewById(R.id.hiddenActionText);
  }

  public static HiddenVideoBinding inflate(LayoutInflater inflater) {
    return new HiddenVideoBinding((ConstraintLayout) inflater.inflate(R.layout.activity_hidden_files, null, false));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
