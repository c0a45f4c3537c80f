package app.ui.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.calibrationtool.R;

/**
 * The camera dashboard. bind() looks every view up and fails with the id of the first one missing.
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
    public final TextView installConfirmationInfo;

    /**
     * headerText is accepted but not stored; detailText is kept as installConfirmationInfo. The
     * argument order differs from the field order, so match arguments by name when editing.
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
        this.installConfirmationInfo = detailText;
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_camera_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding bind(View view) {
        return new MainScreenBinding((RelativeLayout) view, (TextView) required(view, R.id.titleText),
                required(view, R.id.topDivider), required(view, R.id.bottomDivider),
                StatusRowBinding.bind(required(view, R.id.firstRow)), StatusRowBinding.bind(required(view, R.id.secondRow)),
                (FrameLayout) required(view, R.id.contentFrame), (RecyclerView) required(view, R.id.recyclerView),
                StatusRowBinding.bind(required(view, R.id.thirdRow)), (Button) required(view, R.id.primaryButton),
                StatusRowBinding.bind(required(view, R.id.fourthRow)), (TextView) required(view, R.id.headerText),
                (Button) required(view, R.id.secondaryButton), (TextView) required(view, R.id.detailText),
                (RelativeLayout) required(view, R.id.footerLayout), (TextView) required(view, R.id.footerText),
                StatusRowBinding.bind(required(view, R.id.fifthRow)), (NestedScrollView) required(view, R.id.scrollView),
                (TextView) required(view, R.id.emptyText), (LinearLayout) required(view, R.id.bottomLayout),
                StatusRowBinding.bind(required(view, R.id.sixthRow)), (TextView) required(view, R.id.summaryText));
    }

    /**
     * Also used by the other bindings of this package.
     */
    static View required(View view, int id) {
        View found = view.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
