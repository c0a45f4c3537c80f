/*
 * Gives the install summary's views as fields so callers skip repeated lookups. bind casts the
 * given view to the root LinearLayout, looks up the four children by id and passes all five to the
 * constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.brisazo.calibrationtool.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_install_summary: the tabs with their pager, the single-page container used in
 * review mode and the finish button.
 */
public final class SummaryBinding {
  public final LinearLayout root;

  public final Button summaryFinishButton;

  public final FrameLayout summaryFragmentContainer;

  public final TabLayout summaryTabLayout;

  public final ViewPager2 summaryViewPager;

  public SummaryBinding(final LinearLayout root, final Button summaryFinishButton,
      final FrameLayout summaryFragmentContainer, final TabLayout summaryTabLayout,
      final ViewPager2 summaryViewPager) {
    this.root = root;
    this.summaryFinishButton = summaryFinishButton;
    this.summaryFragmentContainer = summaryFragmentContainer;
    this.summaryTabLayout = summaryTabLayout;
    this.summaryViewPager = summaryViewPager;
  }

  public static SummaryBinding bind(final View view) {
    // The cast throws ClassCastException if the root is not a LinearLayout. findViewById returns
    // null for an id that is not under the view, and that null is stored without a check.
    return new SummaryBinding((LinearLayout) view, view.findViewById(R.id.summaryFinishButton),
        view.findViewById(R.id.summaryFragmentContainer), view.findViewById(R.id.summaryTabLayout),
        view.findViewById(R.id.summaryViewPager));
  }
}
