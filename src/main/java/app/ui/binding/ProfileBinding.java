package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Exposes five TwoLinesBinding sections, plus the icon and the avatar.
 */
public final class ProfileBinding {
  public final ImageView avatar;

  public final TwoLinesBinding fifthSection;

  public final TwoLinesBinding firstSection;

  public final TwoLinesBinding fourthSection;

  public final ImageView icon;

  public final TwoLinesBinding secondSection;

  public final ScrollView scrollRoot;

  public final TwoLinesBinding thirdSection;

  /**
   * The root argument is stored as scrollRoot. container, headerName, divider, innerScroll and
   * contentLayout are not kept. The five sections are taken in order, first through fifth.
   */
  public ProfileBinding(final ScrollView root, final ImageView icon,
      final FragmentContainerView container, final TwoLinesBinding firstSection,
      final TwoLinesBinding secondSection, final TwoLinesBinding thirdSection,
      final TwoLinesBinding fourthSection, final TwoLinesBinding fifthSection,
      final TextView headerName, final ImageView avatar, final View divider,
      final ScrollView innerScroll, final ConstraintLayout contentLayout) {
    this.scrollRoot = root;
    this.icon = icon;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.fifthSection = fifthSection;
    this.avatar = avatar;
  }
}
