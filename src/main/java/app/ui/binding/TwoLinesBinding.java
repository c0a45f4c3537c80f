/*
 * Wraps a LinearLayout row that holds a top and a bottom TextView; bind checks that both exist
 * before it builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisazo.calibrationtool.R;

public final class TwoLinesBinding {
  public final LinearLayout parent;

  public final TextView twoLinesTextBottom;

  public final TextView twoLinesTextTop;

  /**
   * rootView is not stored, and parent comes from row; bind passes the same view for both.
   */
  public TwoLinesBinding(final LinearLayout rootView, final LinearLayout row,
      final TextView bottomText, final TextView topText) {
    this.parent = row;
    this.twoLinesTextBottom = bottomText;
    this.twoLinesTextTop = topText;
  }

  public static TwoLinesBinding bind(final View view) {
    final LinearLayout root = (LinearLayout) view;
    // id is reassigned before each lookup so that the exception message names the id that was just
    // checked.
    int id = R.id.twoLinesTextBottom;
    final TextView bottomText = view.findViewById(R.id.twoLinesTextBottom);
    if (bottomText == null) {
      final String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.twoLinesTextTop;
    final TextView topText = view.findViewById(R.id.twoLinesTextTop);
    if (topText == null) {
      final String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TwoLinesBinding(root, root, bottomText, topText);
  }

}
