/*
 * Keeps only the root and the left and right panels of a select-action layout; the constructor
 * takes twelve views but stores just those three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisazo.calibrationtool.R;

public final class SelectActionBinding {
  public final LinearLayout root;

  public final RelativeLayout leftPanel;

  public final RelativeLayout rightPanel;

  public SelectActionBinding(final LinearLayout rootView, final AutoCompleteTextView inputField,
      final RelativeLayout topPanel, final ImageView firstIcon, final ImageView secondIcon,
      final RelativeLayout leftPanel, final TextView leftTitle, final TextView leftValue,
      final ImageView thirdIcon, final RelativeLayout rightPanel, final TextView rightTitle,
      final TextView rightValue) {
    this.root = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  /**
   * Binds an inflated fragment_install_select_action layout, which holds only the two panels.
   */
  public static SelectActionBinding bind(final View view) {
    // The view must be a LinearLayout or the cast throws. Every argument the constructor ignores
    // is passed as null, and a missing panel id leaves that field null.
    return new SelectActionBinding((LinearLayout) view, null, null, null, null,
        view.findViewById(R.id.leftPanel), null, null, null, view.findViewById(R.id.rightPanel), null,
        null);
  }
}
