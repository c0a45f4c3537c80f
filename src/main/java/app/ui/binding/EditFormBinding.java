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
 * Holds the views of an editing form. It is wider than FormBinding, with seven flow frames, five
 * numbered buttons and three barcode inputs.
 */
public final class EditFormBinding {
  public final Button replaceDevicesConfirmButton;

  public final Button retryButton;

  public final Button skipButton;

  public final Button uninstallConfirmButton;

  public final Button verifyNewDeviceIdButton;

  public final Button verifyOldDeviceIdButton;

  public final TextInputWithBarcode oldDeviceIdInputView;

  public final TextInputWithBarcode verifyNewDeviceIdInputView;

  public final TextInputWithBarcode vinInputView;

  public final FlowFrame replaceStage5;

  public final FlowFrame replaceStage4;

  public final FlowFrame replaceStage1;

  public final FlowFrame replaceStage7;

  public final FlowFrame replaceStage6;

  public final FlowFrame replaceStage3;

  public final FlowFrame replaceStage2;

  public final EditTextWithListener yearEditText;

  public final EditTextWithListener odometerEditText;

  public final EditTextWithListener engineHoursEditText;

  public final EditTextWithListener nameEditText;

  public final EditTextWithListener modelEditText;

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

  public final AutoCompleteTextView facilityExposedDropdown;

  public final AutoCompleteTextView makeExposedDropdown;

  public final TextView addPhotoButton;

  public final LinearLayout progressWithText;

  public final LinearLayout replaceStage6ReviewFields;

  public final TextInputLayout facilityDropdownLayout;

  public final TextInputLayout makeDropdownLayout;

  /**
   * The arguments are positional, and most types repeat, so a swap between two views of one type
   * compiles silently. The order does not follow the numbering: flowSix has no caption argument,
   * captionSix comes after flowSeven, and button5 sits between barcodeInput2 and barcodeInput3.
   * fieldThreeLayout, clickInterceptLayout and fieldFiveLayout are accepted but not stored, while
   * layoutOne and layoutTwo are kept.
   */
  public EditFormBinding(final CoordinatorLayout root, final TextView titleText,
      final Button primaryButton, final Button secondaryButton,
      final EditTextWithListener fieldOne, final TextInputLayout layoutOne,
      final AutoCompleteTextView dropdownOne, final TextInputLayout layoutTwo,
      final AutoCompleteTextView dropdownTwo, final EditTextWithListener fieldTwo,
      final EditTextWithListener fieldThree, final TextInputLayout fieldThreeLayout,
      final TextView headerText, final EditTextWithListener fieldFour,
      final TextInputWithBarcode barcodeInput, final TextView labelText,
      final LinearLayout linearSection, final RecyclerView recyclerView,
      final TextView captionText, final Button actionButton,
      final CoordinatorLayout coordinatorRoot,
      final LinearLayoutWithClickOutsideIntercept clickInterceptLayout,
      final ScrollView scrollArea, final FlowFrame flowOne, final TextView captionOne,
      final FlowFrame flowTwo, final TextView captionTwo, final FlowFrame flowThree,
      final TextView captionThree, final FlowFrame flowFour, final TextView captionFour,
      final FlowFrame flowFive, final TextView captionFive, final FlowFrame flowSix,
      final LinearLayout linearSection2, final FlowFrame flowSeven, final TextView captionSix,
      final Button button1, final Button button2, final Button button3, final Button button4,
      final TextInputWithBarcode barcodeInput2, final Button button5,
      final TextInputWithBarcode barcodeInput3, final EditTextWithListener fieldFive,
      final TextInputLayout fieldFiveLayout) {
    this.root = root;
    this.addPhotoButton = titleText;
    this.confirmAllInformationButton = primaryButton;
    this.confirmInformationButton = secondaryButton;
    this.engineHoursEditText = fieldOne;
    this.facilityDropdownLayout = layoutOne;
    this.facilityExposedDropdown = dropdownOne;
    this.makeDropdownLayout = layoutTwo;
    this.makeExposedDropdown = dropdownTwo;
    this.modelEditText = fieldTwo;
    this.nameEditText = fieldThree;
    this.newDeviceIdSelected = headerText;
    this.odometerEditText = fieldFour;
    this.oldDeviceIdInputView = barcodeInput;
    this.oldDeviceIdSelected = labelText;
    this.progressWithText = linearSection;
    this.recyclerPhotoList = recyclerView;
    this.replaceConfirmationInfo = captionText;
    this.replaceDevicesConfirmButton = actionButton;
    this.coordinatorRoot = coordinatorRoot;
    this.replaceScrollView = scrollArea;
    this.replaceStage1 = flowOne;
    this.replaceStage1Description = captionOne;
    this.replaceStage2 = flowTwo;
    this.replaceStage2Description = captionTwo;
    this.replaceStage3 = flowThree;
    this.replaceStage3Description = captionThree;
    this.replaceStage4 = flowFour;
    this.replaceStage4Description = captionFour;
    this.replaceStage5 = flowFive;
    this.replaceStage5Description = captionFive;
    this.replaceStage6 = flowSix;
    this.replaceStage6ReviewFields = linearSection2;
    this.replaceStage7 = flowSeven;
    this.replaceStage7Description = captionSix;
    this.retryButton = button1;
    this.skipButton = button2;
    this.uninstallConfirmButton = button3;
    this.verifyNewDeviceIdButton = button4;
    this.verifyNewDeviceIdInputView = barcodeInput2;
    this.verifyOldDeviceIdButton = button5;
    this.vinInputView = barcodeInput3;
    this.yearEditText = fieldFive;
  }
}
