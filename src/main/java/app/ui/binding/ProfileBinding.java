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
public final class ProfileBinding {
  public final ImageView refreshDetailsButton;

  public final TwoLinesBinding locationView;

  public final TwoLinesBinding gpsUpdateView;

  public final TwoLinesBinding ignitionStateView;

  public final ImageView fullscreenButton;

  public final TwoLinesBinding ignitionOffView;

  public final ScrollView root;

  public final TwoLinesBinding ignitionOnView;

  /**
   * The root argument is stored as root. container, headerName, divider, innerScroll and
   * contentLayout are not kept. The five sections are taken in order, first through fifth.
   */
  public ProfileBinding(final ScrollView root, final ImageView icon,
      final FragmentContainerView container, final TwoLinesBinding firstSection,
      final TwoLinesBinding secondSection, final TwoLinesBinding thirdSection,
      final TwoLinesBinding fourthSection, final TwoLinesBinding fifthSection,
      final TextView headerName, final ImageView avatar, final View divider,
      final ScrollView innerScroll, final ConstraintLayout contentLayout) {
    this.root = root;
    this.fullscreenButton = icon;
    this.gpsUpdateView = firstSection;
    this.ignitionOffView = secondSection;
    this.ignitionOnView = thirdSection;
    this.ignitionStateView = fourthSection;
    this.locationView = fifthSection;
    this.refreshDetailsButton = avatar;
  }

  /**
   * Looks the views up in the inflated fragment_install_verification layout; the views the
   * constructor does not keep are not in it.
   */
  public static ProfileBinding bind(final View view) {
    return new ProfileBinding((ScrollView) view, view.findViewById(R.id.fullscreenButton),
        view.findViewById(R.id.googleMapView), TwoLinesBinding.bind(view.findViewById(R.id.gpsUpdateView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionOffView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionOnView)),
        TwoLinesBinding.bind(view.findViewById(R.id.ignitionStateView)),
        TwoLinesBinding.bind(view.findViewById(R.id.locationView)), null,
        view.findViewById(R.id.refreshDetailsButton), null, null, null);
  }
}
