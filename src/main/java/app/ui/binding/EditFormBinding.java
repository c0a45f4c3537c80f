/*
 * Groups the views of a device replacement form into public final fields, so callers reach each
 * view directly instead of looking it up. The constructor takes every view positionally and copies
 * each kept argument into the field of the same name. coordinatorRoot and root are filled from two
 * separate parameters. Stages 1 to 5 and 7 pair a FlowFrame with a description TextView, while
 * stage 6 pairs with a LinearLayout of review fields.
 */
package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.core.view.EditTextWithListener;
import com.brisazo.core.view.LinearLayoutWithClickOutsideIntercept;
import com.brisazo.install.view.FlowFrame;
import com.brisazo.install.view.TextInputWithBarcode;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of an editing form. It is wider than FormBinding, with seven flow frames and
 * three barcode inputs.
 */
public final class EditFormBinding {
  /**
   * These buttons and the two confirm buttons further down all share the Button type, so only
   * their parameter position tells them apart.
   */
  public final Button replaceDevicesConfirmButton;

  public final Button retryButton;

  public final Button skipButton;

  public final Button uninstallConfirmButton;

  public final Button verifyNewDeviceIdButton;

  public final Button verifyOldDeviceIdButton;

  /**
   * oldDeviceIdInputView and verifyNewDeviceIdInputView sit beside the oldDeviceIdSelected and
   * newDeviceIdSelected text views by name only; nothing in this class links them.
   */
  public final TextInputWithBarcode oldDeviceIdInputView;

  public final TextInputWithBarcode verifyNewDeviceIdInputView;

  public final TextInputWithBarcode vinInputView;

  /**
   * The stage frames are declared out of numeric order, but the constructor assigns each by name,
   * so declaration order has no effect.
   */
  public final FlowFrame replaceStage5;

  public final FlowFrame replaceStage4;

  public final FlowFrame replaceStage1;

  public final FlowFrame replaceStage7;

  public final FlowFrame replaceStage6;

  public final FlowFrame replaceStage3;

  public final FlowFrame replaceStage2;

  /**
   * The five free-text inputs share the EditTextWithListener type, which again leaves argument
   * order as the only guard against mixing them up.
   */
  public final EditTextWithListener yearEditText;

  public final EditTextWithListener odometerEditText;

  public final EditTextWithListener engineHoursEditText;

  public final EditTextWithListener nameEditText;

  public final EditTextWithListener modelEditText;

  /**
   * Both CoordinatorLayout fields come from separate parameters, and this class does not require
   * them to be the same view.
   */
  public final CoordinatorLayout coordinatorRoot;

  public final ScrollView replaceScrollView;

  public final CoordinatorLayout root;

  public final Button confirmAllInformationButton;

  public final Button confirmInformationButton;

  public final RecyclerView recyclerPhotoList;

  public final TextView replaceStage5Description;

  public final TextView replaceStage4Description;

  public final TextView replaceStage1Description;

  public final TextView replaceStage7Description;

  public final TextView replaceConfirmationInfo;

  public final TextView replaceStage3Description;

  public final TextView replaceStage2Description;

  public final TextView newDeviceIdSelected;

  public final TextView oldDeviceIdSelected;

  /**
   * The dropdown wrappers are kept as facilityDropdownLayout and makeDropdownLayout at the end of
   * the field list.
   */
  public final AutoCompleteTextView facilityExposedDropdown;

  public final AutoCompleteTextView makeExposedDropdown;

  public final TextView addPhotoButton;

  public final LinearLayout progressWithText;

  public final LinearLayout replaceStage6ReviewFields;

  public final TextInputLayout facilityDropdownLayout;

  public final TextInputLayout makeDropdownLayout;

  /**
   * The arguments are positional, and most types repeat, so a swap between two views of one type
   * compiles silently. nameInputLayout, replaceParentView and yearInputLayout are accepted but
   * not stored, while facilityDropdownLayout and makeDropdownLayout are kept.
   */
  public EditFormBinding(final CoordinatorLayout root, final TextView addPhotoButton,
      final Button confirmAllInformationButton, final Button confirmInformationButton,
      final EditTextWithListener engineHoursEditText, final TextInputLayout facilityDropdownLayout,
      final AutoCompleteTextView facilityExposedDropdown, final TextInputLayout makeDropdownLayout,
      final AutoCompleteTextView makeExposedDropdown, final EditTextWithListener modelEditText,
      final EditTextWithListener nameEditText, final TextInputLayout nameInputLayout,
      final TextView newDeviceIdSelected, final EditTextWithListener odometerEditText,
      final TextInputWithBarcode oldDeviceIdInputView, final TextView oldDeviceIdSelected,
      final LinearLayout progressWithText, final RecyclerView recyclerPhotoList,
      final TextView replaceConfirmationInfo, final Button replaceDevicesConfirmButton,
      final CoordinatorLayout coordinatorRoot,
      final LinearLayoutWithClickOutsideIntercept replaceParentView,
      final ScrollView replaceScrollView, final FlowFrame replaceStage1, final TextView replaceStage1Description,
      final FlowFrame replaceStage2, final TextView replaceStage2Description, final FlowFrame replaceStage3,
      final TextView replaceStage3Description, final FlowFrame replaceStage4, final TextView replaceStage4Description,
      final FlowFrame replaceStage5, final TextView replaceStage5Description, final FlowFrame replaceStage6,
      final LinearLayout replaceStage6ReviewFields, final FlowFrame replaceStage7, final TextView replaceStage7Description,
      final Button retryButton, final Button skipButton, final Button uninstallConfirmButton, final Button verifyNewDeviceIdButton,
      final TextInputWithBarcode verifyNewDeviceIdInputView, final Button verifyOldDeviceIdButton,
      final TextInputWithBarcode vinInputView, final EditTextWithListener yearEditText,
      final TextInputLayout yearInputLayout) {
    // Assignments follow parameter order and skip the three unstored parameters. Adding a view
    // needs a field, a parameter and an assignment, and every caller's argument list must shift to
    // match.
    this.root = root;
    this.addPhotoButton = addPhotoButton;
    this.confirmAllInformationButton = confirmAllInformationButton;
    this.confirmInformationButton = confirmInformationButton;
    this.engineHoursEditText = engineHoursEditText;
    this.facilityDropdownLayout = facilityDropdownLayout;
    this.facilityExposedDropdown = facilityExposedDropdown;
    this.makeDropdownLayout = makeDropdownLayout;
    this.makeExposedDropdown = makeExposedDropdown;
    this.modelEditText = modelEditText;
    this.nameEditText = nameEditText;
    this.newDeviceIdSelected = newDeviceIdSelected;
    this.odometerEditText = odometerEditText;
    this.oldDeviceIdInputView = oldDeviceIdInputView;
    this.oldDeviceIdSelected = oldDeviceIdSelected;
    this.progressWithText = progressWithText;
    this.recyclerPhotoList = recyclerPhotoList;
    this.replaceConfirmationInfo = replaceConfirmationInfo;
    this.replaceDevicesConfirmButton = replaceDevicesConfirmButton;
    // coordinatorRoot is the parameter just before replaceParentView, which is dropped, so the
    // next stored value is replaceScrollView.
    this.coordinatorRoot = coordinatorRoot;
    this.replaceScrollView = replaceScrollView;
    this.replaceStage1 = replaceStage1;
    this.replaceStage1Description = replaceStage1Description;
    this.replaceStage2 = replaceStage2;
    this.replaceStage2Description = replaceStage2Description;
    this.replaceStage3 = replaceStage3;
    this.replaceStage3Description = replaceStage3Description;
    this.replaceStage4 = replaceStage4;
    this.replaceStage4Description = replaceStage4Description;
    this.replaceStage5 = replaceStage5;
    this.replaceStage5Description = replaceStage5Description;
    this.replaceStage6 = replaceStage6;
    this.replaceStage6ReviewFields = replaceStage6ReviewFields;
    this.replaceStage7 = replaceStage7;
    this.replaceStage7Description = replaceStage7Description;
    this.retryButton = retryButton;
    this.skipButton = skipButton;
    this.uninstallConfirmButton = uninstallConfirmButton;
    this.verifyNewDeviceIdButton = verifyNewDeviceIdButton;
    this.verifyNewDeviceIdInputView = verifyNewDeviceIdInputView;
    this.verifyOldDeviceIdButton = verifyOldDeviceIdButton;
    this.vinInputView = vinInputView;
    // This is the last stored argument; yearInputLayout, which follows it, is dropped.
    this.yearEditText = yearEditText;
  }
}
