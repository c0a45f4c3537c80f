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

/**
 * Holds the views of one form screen. Several fields share a type, so the field name is the only
 * thing telling them apart.
 */
public final class FormBinding {
  public final Button retryButton;

  public final Button skipButton;

  public final Button verifyDeviceIdButton;

  public final TextInputWithBarcode deviceIdInputView;

  public final TextInputWithBarcode vinInputView;

  public final FlowFrame installStage5;

  public final FlowFrame installStage4;

  public final FlowFrame installStage1;

  public final FlowFrame installStage3;

  public final FlowFrame installStage2;

  public final EditTextWithListener odometerEditText;

  public final EditTextWithListener engineHoursEditText;

  public final EditTextWithListener nameEditText;

  public final EditTextWithListener modelEditText;

  public final CoordinatorLayout coordinatorRoot;

  public final ScrollView installScrollView;

  public final LinearLayout installStage4ReviewFields;

  public final LinearLayout progressWithText;

  public final Button confirmAllInformationButton;

  public final Button confirmButton;

  public final AutoCompleteTextView facilityExposedDropdown;

  public final AutoCompleteTextView makeExposedDropdown;

  public final CoordinatorLayout root;

  public final Button confirmInformationButton;

  public final TextView installStage2Description;

  public final TextView installStage5Description;

  public final TextView installStage3Description;

  public final TextView progressWithTextTitle;

  public final TextView deviceIdSelected;

  public final TextView installConfirmationInfo;

  public final TextView addPhotoButton;

  public final EditTextWithListener yearEditText;

  public final RecyclerView recyclerPhotoList;

  public final TextInputLayout facilityDropdownLayout;

  public final TextInputLayout makeDropdownLayout;

  /**
   * The arguments are positional, and many share a type: five FlowFrame, six Buttons, four
   * EditTextWithListener and two CoordinatorLayout among them. Swapping two of the same type
   * compiles silently and wires the wrong view. layoutTwo, clickInterceptLayout and
   * serialInputLayout are accepted but not stored. The makeDropdownLayout field comes from the
   * serialLayout argument that follows captionThree, not from the last one.
   */
  public FormBinding(final CoordinatorLayout root, final TextView titleText,
      final Button primaryButton, final Button secondaryButton, final Button tertiaryButton,
      final TextInputWithBarcode barcodeInput, final TextView hintText,
      final EditTextWithListener fieldOne, final TextInputLayout modelLayout,
      final AutoCompleteTextView modelDropdown, final TextView labelText,
      final ScrollView scrollArea, final FlowFrame flowOne, final FlowFrame flowTwo,
      final TextView captionOne, final FlowFrame flowThree, final TextView captionTwo,
      final FlowFrame flowFour, final LinearLayout linearSection, final FlowFrame flowFive,
      final TextView captionThree, final TextInputLayout serialLayout,
      final AutoCompleteTextView vendorDropdown, final EditTextWithListener fieldTwo,
      final EditTextWithListener fieldThree, final TextInputLayout layoutTwo,
      final EditTextWithListener fieldFour, final CoordinatorLayout coordinatorRoot,
      final LinearLayoutWithClickOutsideIntercept clickInterceptLayout,
      final LinearLayout linearSection2, final TextView footerText,
      final RecyclerView recyclerView, final Button button4, final Button button5,
      final Button button6, final TextInputWithBarcode barcodeInput2,
      final EditTextWithListener serialInput, final TextInputLayout serialInputLayout) {
    this.root = root;
    this.addPhotoButton = titleText;
    this.confirmAllInformationButton = primaryButton;
    this.confirmButton = secondaryButton;
    this.confirmInformationButton = tertiaryButton;
    this.deviceIdInputView = barcodeInput;
    this.deviceIdSelected = hintText;
    this.engineHoursEditText = fieldOne;
    this.facilityDropdownLayout = modelLayout;
    this.facilityExposedDropdown = modelDropdown;
    this.installConfirmationInfo = labelText;
    this.installScrollView = scrollArea;
    this.installStage1 = flowOne;
    this.installStage2 = flowTwo;
    this.installStage2Description = captionOne;
    this.installStage3 = flowThree;
    this.installStage3Description = captionTwo;
    this.installStage4 = flowFour;
    this.installStage4ReviewFields = linearSection;
    this.installStage5 = flowFive;
    this.installStage5Description = captionThree;
    this.makeDropdownLayout = serialLayout;
    this.makeExposedDropdown = vendorDropdown;
    this.modelEditText = fieldTwo;
    this.nameEditText = fieldThree;
    this.odometerEditText = fieldFour;
    this.coordinatorRoot = coordinatorRoot;
    this.progressWithText = linearSection2;
    this.progressWithTextTitle = footerText;
    this.recyclerPhotoList = recyclerView;
    this.retryButton = button4;
    this.skipButton = button5;
    this.verifyDeviceIdButton = button6;
    this.vinInputView = barcodeInput2;
    this.yearEditText = serialInput;
  }

  /**
   * Inflates the install form (fragment_install) and looks its views up in constructor order.
   */
  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_install, parent, false);
    if (attachToParent) parent.addView(root);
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
