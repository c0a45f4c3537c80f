package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one detail screen. Eight sections share the TwoLinesBinding type and are told
 * apart only by field name.
 */
public final class DetailBinding {
  public final TwoLinesBinding bodySection;

  public final FrameLayout bottomFrame;

  public final TwoLinesBinding bottomSection;

  public final FrameLayout contentFrame;

  public final TwoLinesBinding footerSection;

  public final TwoLinesBinding headerSection;

  public final TwoLinesBinding leftSection;

  public final RecyclerView recyclerView;

  public final TwoLinesBinding rightSection;

  public final ScrollView scrollRoot;

  public final ScrollView secondScroll;

  public final TextView statusText;

  public final TwoLinesBinding middleSection;

  public final TextView messageText;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TwoLinesBinding topSection;

  /**
   * The arguments are positional, and many share a type: eight TwoLinesBinding and six TextView.
   * Swapping two of them compiles and binds the wrong view. spacer, separator, divider,
   * captionText, noteText and contentLayout are accepted but not stored.
   */
  public DetailBinding(final ScrollView scrollRoot, final TextView titleText,
      final FrameLayout bottomFrame, final TextView subtitleText,
      final TwoLinesBinding bottomSection, final TwoLinesBinding bodySection, final View spacer,
      final View separator, final TwoLinesBinding headerSection, final TextView statusText,
      final TextView messageText, final RecyclerView recyclerView, final View divider,
      final ScrollView secondScroll, final TextView captionText, final TextView noteText,
      final ConstraintLayout contentLayout, final FrameLayout contentFrame,
      final TwoLinesBinding footerSection, final TwoLinesBinding topSection,
      final TwoLinesBinding middleSection, final TwoLinesBinding rightSection,
      final TwoLinesBinding leftSection) {
    this.scrollRoot = scrollRoot;
    this.titleText = titleText;
    this.bottomFrame = bottomFrame;
    this.subtitleText = subtitleText;
    this.bottomSection = bottomSection;
    this.bodySection = bodySection;
    this.headerSection = headerSection;
    this.statusText = statusText;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.secondScroll = secondScroll;
    this.contentFrame = contentFrame;
    this.footerSection = footerSection;
    this.topSection = topSection;
    this.middleSection = middleSection;
    this.rightSection = rightSection;
    this.leftSection = leftSection;
  }
}
