/*
 * Holds the root, the ViewPager2 and the TabLayout together with a caller-given variant, all
 * final, and returns the root from getRoot as ViewBinding requires.
 */
package views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_permgr: the pages and their tabs. The caller passes the variant.
 */
public final class FragmentPermgrBinding implements ViewBinding {
  public final int variant;

  /**
   * Declared as View, though the constructor accepts only a ConstraintLayout.
   */
  public final View root;

  public final ViewPager2 viewPager2;

  public final TabLayout tabLayout;

  public FragmentPermgrBinding(ConstraintLayout root, ViewPager2 viewPager2, TabLayout tabLayout, int variant) {
    this.variant = variant;
    this.root = root;
    this.viewPager2 = viewPager2;
    this.tabLayout = tabLayout;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
