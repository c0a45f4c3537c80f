package app.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no bind(), so every view and row binding comes from the caller; nothing here checks them for
 * null.
 */
public final class MainScreenBinding {
    public final View bottomDivider;
    public final LinearLayout bottomLayout;
    public final FrameLayout contentFrame;
    public final TextView emptyText;
    public final StatusRowBinding fifthRow;
    public final RelativeLayout footerLayout;
    public final TextView footerText;
    public final StatusRowBinding firstRow;
    public final StatusRowBinding fourthRow;
    public final StatusRowBinding secondRow;
    public final Button secondaryButton;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final StatusRowBinding sixthRow;
    public final TextView summaryText;
    public final StatusRowBinding thirdRow;
    public final TextView titleText;
    public final View topDivider;
    public final Button primaryButton;
    public final RelativeLayout rootView;

    /**
     * headerText and detailText are accepted but not stored. The argument order differs from the
     * field order, so match arguments by name when editing.
     */
    public MainScreenBinding(RelativeLayout rootView, TextView titleText, View topDivider, View bottomDivider, StatusRowBinding firstRow, StatusRowBinding secondRow, FrameLayout contentFrame, RecyclerView recyclerView, StatusRowBinding thirdRow, Button primaryButton, StatusRowBinding fourthRow, TextView headerText, Button secondaryButton, TextView detailText, RelativeLayout footerLayout, TextView footerText, StatusRowBinding fifthRow, NestedScrollView scrollView, TextView emptyText, LinearLayout bottomLayout, StatusRowBinding sixthRow, TextView summaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.thirdRow = thirdRow;
        this.primaryButton = primaryButton;
        this.fourthRow = fourthRow;
        this.secondaryButton = secondaryButton;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.fifthRow = fifthRow;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
        this.bottomLayout = bottomLayout;
        this.sixthRow = sixthRow;
        this.summaryText = summaryText;
    }
}
