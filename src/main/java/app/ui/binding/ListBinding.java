package app.ui.binding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one list screen, and every field is set once in the constructor.
 */
public final class ListBinding {
  public final CoordinatorLayout rootView;

  public final Button actionButton;

  public final TextView infoText;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout root;

  public final TextView emptyText;

  public final ProgressBar progressBar;

  public final TextView subtitleText;

  public final RelativeLayout footerLayout;

  /**
   * headerLayout, titleText and body are accepted but never stored, so no field exposes them.
   * rootView and root are kept as separate fields.
   */
  public ListBinding(final CoordinatorLayout rootView, final CoordinatorLayout root,
      final TextView infoText, final Button actionButton,
      final RelativeLayout headerLayout, final RecyclerView recyclerView,
      final TextView titleText, final ConstraintLayout body, final ProgressBar progressBar,
      final TextView subtitleText, final TextView emptyText, final RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.root = root;
    this.infoText = infoText;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.footerLayout = footerLayout;
  }
}
