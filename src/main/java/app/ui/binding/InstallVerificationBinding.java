/*
 * Gives typed access to the views of an inflated install verification layout. bind finds each view
 * by id, wraps the five two-line rows in TwoLinesBinding and passes everything to the constructor,
 * which stores only the root, the two buttons and the five rows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.brisazo.calibrationtool.R;

/**
 * Exposes five TwoLinesBinding sections, plus the fullscreen and refresh buttons.
 */
public final class InstallVerificationBinding {
  public final ImageView refreshDetailsButton;

  /**
   * Each TwoLinesBinding field wraps the view that bind found under the id of the same name.
   */
  public final TwoLinesBinding locationView;

  public final TwoLinesBinding gpsUpdateView;

  public final TwoLinesBinding ignitionStateView;

  public final ImageView fullscreenButton;

  public final TwoLinesBinding ignitionOffView;

  /**
   * Cast from the view passed to bind, so that view must itself be a ScrollView.
   */
  public final ScrollView root;

  public final TwoLinesBinding ignitionOnView;

  /**
   * The root argument is stored as root. googleMapView, headerName, divider, innerScroll and
   * contentLayout are not kept.
   */
  public InstallVerificationBinding(final ScrollView root, final ImageView fullscreenButton,
      final FragmentContainerView googleMapView, final TwoLinesBinding gpsUpdateView,
      final TwoLinesBinding ignitionOffView, final TwoLinesBinding ignitionOnView,
      final TwoLinesBinding ignitionStateView, final TwoLinesBinding locationView,
      final TextView headerName, final ImageView refreshDetailsButton, final View divider,
      final ScrollView innerScroll, final ConstraintLayout contentLayout) {
    // Only eight of the thirteen arguments are stored; the rest take part in the signature alone.
    this.root = root;
    this.fullscreenButton = fullscreenButton;
    this.gpsUpdateView = gpsUpdateView;
    this.ignitionOffView = ignitionOffView;
    this.ignitionOnView = ignitionOnView;
    this.ignitionStateView = ignitionStateView;
    this.locationView = locationView;
    this.refreshDetailsButton = refreshDetailsButton;
  }

  /**
   * Looks the views up in the inflated fragment_install_verification layout; the views the
   * constructor does not keep are not in it.
   */
  public static InstallVerificationBinding bind(final View view) {
    // The cast throws ClassCastException when the layout's root is not a ScrollView. bind passes
    // null for four of the constructor's arguments, and the constructor does not store any of
    // them.
    return new InstallVerificationBinding((ScrollView) view, view.findViewById(R.id.fullscreenButton),
        view.findViewById(R.id.googleMapView), TwoLinesBinding.bind(view.findViewById(R.id.gpsUpdateView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionOffView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionOnView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionStateView)),
        TwoLinesBinding.bind(view.findViewById(R.id.locationView)), null,
        view.findViewById(R.id.refreshDetailsButton), null, null, null);
  }
}
