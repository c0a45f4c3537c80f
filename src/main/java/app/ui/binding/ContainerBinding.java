package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class ContainerBinding {
  public final ConstraintLayout root;

  public final TwoLinesBinding section;

  /**
   * rootView is stored as root. The container argument is not kept.
   */
  public ContainerBinding(final ConstraintLayout rootView, final FragmentContainerView container,
      final TwoLinesBinding section) {
    this.root = rootView;
    this.section = section;
  }
}
