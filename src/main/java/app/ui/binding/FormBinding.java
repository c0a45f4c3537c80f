/*
 * Holds the views of a five-stage install form in public final fields. inflate builds
 * fragment_install without attaching it, adds it to the parent when asked, looks up every view by
 * id and passes them positionally to the constructor. Stages 2, 3 and 5 pair a FlowFrame with a
 * description TextView, stage 4 pairs with a LinearLayout of review fields, and stage 1 has a
 * frame only. When built by inflate, root and coordinatorRoot are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.calibrationtool.R;
import com.brisazo.core.view.EditTextWithListener;
import com.brisazo.core.view.LinearLayoutWithClickOutsideIntercept;
import com.brisazo.install.view.FlowFrame;
import com.brisazo.install.view.TextInputWithBarcode;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding {
  /**
   * These three buttons and the three confirm buttons below are all Button, so their constructor
   * order is the only thing keeping them apart.
   */
  public final Button retryButton;

  public final Button skipButton;

  public final Button verifyDeviceIdButton;

  /**
   * inflate looks up the two barcode-capable inputs under the ids deviceIdInputView and
   * vinInputView.
   */
  public final TextInputWithBarcode deviceIdInputView;

  public final TextInputWithBarcode vinInputView;

  /**
   * The stage frames are declared out of numeric order, but assignment is by name, so this order
   * has no effect.
   */
  public final FlowFrame installStage5;

  public final FlowFrame installStage4;

  public final FlowFrame installStage1;

  public final FlowFrame installStage3;

  public final FlowFrame installStage2;

  public final EditTextWithListener odometerEditText;

  public final EditTextWithListener engineHoursEditText;

  public final EditTextWithListener nameEditText;

  public final EditTextWithListener modelEditText;

  /**
   * Filled from its own parameter, which inflate sets to the same layout root as root.
   */
  public final CoordinatorLayout coordinatorRoot;

  public final ScrollView installScrollView;

  public final LinearLayout installStage4ReviewFields;

  public final LinearLayout progressWithText;

  public final Button confirmAllInformationButton;

  public final Button confirmButton;

  /**
   * inflate finds the wrappers of these dropdowns under facility_dropdown_Layout and
   * make_dropdown_Layout, ids whose form differs from the field names, so renaming a field does
   * not rename the id.
   */
  public final AutoCompleteTextView facilityExposedDropdown;

  public final AutoCompleteTextView makeExposedDropdown;

  public final CoordinatorLayout root;

  public final Button confirmInformationButton;

  public final TextView installStage2Description;

  public final TextView installStage5Description;

  public final TextView installStage3Description;

  /**
   * This title and progressWithText are looked up independently; nothing here checks that one
   * contains the other.
   */
  public final TextView progressWithTextTitle;

  public final TextView deviceIdSelected;

  public final TextView installConfirmationInfo;

  public final TextView addPhotoButton;

  /**
   * Declared apart from the other EditTextWithListener fields, but assigned the same way.
   */
  public final EditTextWithListener yearEditText;

  public final RecyclerView recyclerPhotoList;

  public final TextInputLayout facilityDropdownLayout;

  public final TextInputLayout makeDropdownLayout;

  /**
   * The arguments are positional, and many share a type: five FlowFrame, six Buttons, four
   * EditTextWithListener and two CoordinatorLayout among them. Swapping two of the same type
   * compiles silently and wires the wrong view. nameInputLayout, installParentView and
   * yearInputLayout are accepted but not stored.
   */
  public FormBinding(final CoordinatorLayout root, final TextView addPhotoButton,
      final Button confirmAllInformationButton, final Button confirmButton, final Button confirmInformationButton,
      final TextInputWithBarcode deviceIdInputView, final TextView deviceIdSelected,
      final EditTextWithListener engineHoursEditText, final TextInputLayout facilityDropdownLayout,
      final AutoCompleteTextView facilityExposedDropdown, final TextView installConfirmationInfo,
      final ScrollView installScrollView, final FlowFrame installStage1, final FlowFrame installStage2,
      final TextView installStage2Description, final FlowFrame installStage3, final TextView installStage3Description,
      final FlowFrame installStage4, final LinearLayout installStage4ReviewFields, final FlowFrame installStage5,
      final TextView installStage5Description, final TextInputLayout makeDropdownLayout,
      final AutoCompleteTextView makeExposedDropdown, final EditTextWithListener modelEditText,
      final EditTextWithListener nameEditText, final TextInputLayout nameInputLayout,
      final EditTextWithListener odometerEditText, final CoordinatorLayout coordinatorRoot,
      final LinearLayoutWithClickOutsideIntercept installParentView,
      final LinearLayout progressWithText, final TextView progressWithTextTitle,
      final RecyclerView recyclerPhotoList, final Button retryButton, final Button skipButton,
      final Button verifyDeviceIdButton, final TextInputWithBarcode vinInputView,
      final EditTextWithListener yearEditText, final TextInputLayout yearInputLayout) {
    // To add a view, add a field, a parameter, an assignment here and the matching lookup at the
    // same position in inflate.
    this.root = root;
    this.addPhotoButton = addPhotoButton;
    this.confirmAllInformationButton = confirmAllInformationButton;
    this.confirmButton = confirmButton;
    this.confirmInformationButton = confirmInformationButton;
    this.deviceIdInputView = deviceIdInputView;
    this.deviceIdSelected = deviceIdSelected;
    this.engineHoursEditText = engineHoursEditText;
    this.facilityDropdownLayout = facilityDropdownLayout;
    this.facilityExposedDropdown = facilityExposedDropdown;
    this.installConfirmationInfo = installConfirmationInfo;
    this.installScrollView = installScrollView;
    this.installStage1 = installStage1;
    this.installStage2 = installStage2;
    this.installStage2Description = installStage2Description;
    this.installStage3 = installStage3;
    this.installStage3Description = installStage3Description;
    this.installStage4 = installStage4;
    this.installStage4ReviewFields = installStage4ReviewFields;
    this.installStage5 = installStage5;
    this.installStage5Description = installStage5Description;
    this.makeDropdownLayout = makeDropdownLayout;
    this.makeExposedDropdown = makeExposedDropdown;
    this.modelEditText = modelEditText;
    this.nameEditText = nameEditText;
    this.odometerEditText = odometerEditText;
    this.coordinatorRoot = coordinatorRoot;
    this.progressWithText = progressWithText;
    this.progressWithTextTitle = progressWithTextTitle;
    this.recyclerPhotoList = recyclerPhotoList;
    this.retryButton = retryButton;
    this.skipButton = skipButton;
    this.verifyDeviceIdButton = verifyDeviceIdButton;
    this.vinInputView = vinInputView;
    this.yearEditText = yearEditText;
  }

  /**
   * Inflates the install form (fragment_install) and looks its views up in constructor order.
   */
  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With false, the inflater still uses parent to build the root's layout params but returns the
    // layout's own root, which the CoordinatorLayout casts need; with true it would return parent.
    View root = inflater.inflate(R.layout.fragment_install, parent, false);
    // Attaching happens only after inflation, and parent must be non-null when attachToParent is
    // true.
    if (attachToParent) parent.addView(root);
    // findViewById is generic, so each result is cast to its parameter's type here: a view of the
    // wrong type throws ClassCastException, and a missing id passes null, which is stored
    // unchecked. nameInputLayout, installParentView and yearInputLayout are looked up even though
    // the constructor drops them.
    return new FormBinding((CoordinatorLayout) root, root.findViewById(R.id.addPhotoButton),
        root.findViewById(R.id.confirmAllInformationButton), root.findViewById(R.id.confirmButton),
        root.findViewById(R.id.confirmInformationButton), root.findViewById(R.id.deviceIdInputView),
        root.findViewById(R.id.deviceIdSelected), root.findViewById(R.id.engineHoursEditText),
        root.findViewById(R.id.facility_dropdown_Layout), root.findViewById(R.id.facilityExposedDropdown),
        root.findViewById(R.id.installConfirmationInfo), root.findViewById(R.id.installScrollView),
        root.findViewById(R.id.installStage1), root.findViewById(R.id.installStage2),
        root.findViewById(R.id.installStage2Description), root.findViewById(R.id.installStage3),
        root.findViewById(R.id.installStage3Description), root.findViewById(R.id.installStage4),
        root.findViewById(R.id.installStage4ReviewFields), root.findViewById(R.id.installStage5),
        root.findViewById(R.id.installStage5Description), root.findViewById(R.id.make_dropdown_Layout),
        root.findViewById(R.id.makeExposedDropdown), root.findViewById(R.id.modelEditText),
        root.findViewById(R.id.nameEditText), root.findViewById(R.id.nameInputLayout),
        root.findViewById(R.id.odometerEditText), (CoordinatorLayout) root,
        root.findViewById(R.id.installParentView), root.findViewById(R.id.progressWithText),
        root.findViewById(R.id.progressWithTextTitle), root.findViewById(R.id.recyclerPhotoList),
        root.findViewById(R.id.retryButton), root.findViewById(R.id.skipButton),
        root.findViewById(R.id.verifyDeviceIdButton), root.findViewById(R.id.vinInputView),
        root.findViewById(R.id.yearEditText), root.findViewById(R.id.yearInputLayout));
  }
}
