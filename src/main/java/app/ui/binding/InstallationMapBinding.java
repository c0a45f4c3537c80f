/*
 * Inflates the installation map layout and keeps typed access to its root and its location row;
 * the map container is looked up by id but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.brisazo.calibrationtool.R;

public final class InstallationMapBinding {
  public final ConstraintLayout root;

  public final TwoLinesBinding locationView;

  /**
   * rootView is stored as root. The googleMapView argument is not kept.
   */
  public InstallationMapBinding(final ConstraintLayout rootView, final FragmentContainerView googleMapView,
      final TwoLinesBinding locationView) {
    this.root = rootView;
    this.locationView = locationView;
  }

  /**
   * Inflates fragment_installation_map: the map container googleMapView and the locationView row.
   */
  public static InstallationMapBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // attachToParent goes to inflate unchanged; when it is true and parent is not null, inflate
    // returns the parent instead of the new layout, and the cast below then needs the parent to be
    // a ConstraintLayout.
    final View view = inflater.inflate(R.layout.fragment_installation_map, parent, attachToParent);
    return new InstallationMapBinding((ConstraintLayout) view, view.findViewById(R.id.googleMapView),
        TwoLinesBinding.bind(view.findViewById(R.id.locationView)));
  }
}
