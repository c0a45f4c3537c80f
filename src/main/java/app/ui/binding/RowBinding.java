package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Only the root and the two side panels are exposed as fields.
 */
public final class RowBinding {
  public final LinearLayout rootView;

  public final RelativeLayout leftPanel;

  public final RelativeLayout rightPanel;

  /**
   * The input field, topPanel, the three icons and the titles and values are accepted but dropped.
   */
  public RowBinding(final LinearLayout rootView, final AutoCompleteTextView inputField,
      final RelativeLayout topPanel, final ImageView firstIcon, final ImageView secondIcon,
      final RelativeLayout leftPanel, final TextView leftTitle, final TextView leftValue,
      final ImageView thirdIcon, final RelativeLayout rightPanel, final TextView rightTitle,
      final TextView rightValue) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }
}
