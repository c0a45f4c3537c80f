/*
 * Holds the views of a list screen with a progress overlay: the recycler view with its title and
 * action button, and a progress bar with title and finished texts inside a progress view. inflate
 * inflates fragment_install_attachments and hands the found views to the constructor, which keeps
 * ten of its twelve arguments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.calibrationtool.R;

public final class ListBinding {
  /**
   * Kept alongside root; inflate passes the same view for both.
   */
  public final CoordinatorLayout rootView;

  public final Button actionButton;

  /**
   * inflate passes null here, so this field is null on a binding built that way.
   */
  public final TextView infoText;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout root;

  public final TextView progressFinished;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final TextView progressBarTitle;

  public final RelativeLayout progressView;

  /**
   * headerLayout and body are accepted but never stored, so no field exposes them.
   * rootView and root are kept as separate fields.
   */
  public ListBinding(final CoordinatorLayout rootView, final CoordinatorLayout root,
      final TextView infoText, final Button actionButton,
      final RelativeLayout headerLayout, final RecyclerView recyclerView,
      final TextView titleText, final ConstraintLayout body, final ProgressBar progressBar,
      final TextView progressBarTitle, final TextView progressFinished, final RelativeLayout progressView) {
    this.rootView = rootView;
    this.root = root;
    this.infoText = infoText;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.progressBarTitle = progressBarTitle;
    this.progressFinished = progressFinished;
    this.progressView = progressView;
  }

  /**
   * Inflates fragment_install_attachments, whose root CoordinatorLayout is also the second
   * argument; the views the constructor does not keep are not in it.
   */
  public static ListBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.fragment_install_attachments, parent, attachToParent);
    // rootView and root get the same view, while infoText, headerLayout and body get null. Each
    // findViewById result is cast to its parameter type at this call, so a mismatched view throws
    // ClassCastException.
    return new ListBinding((CoordinatorLayout) view, (CoordinatorLayout) view, null,
        view.findViewById(R.id.actionButton), null, view.findViewById(R.id.recyclerView),
        view.findViewById(R.id.titleText), null, view.findViewById(R.id.progressBar),
        view.findViewById(R.id.progressBarTitle), view.findViewById(R.id.progressFinished),
        view.findViewById(R.id.progressView));
  }
}
