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
  public final Button actionButton;

  public final Button button1;

  public final Button button2;

  public final Button button3;

  public final Button button4;

  public final Button button5;

  public final TextInputWithBarcode barcodeInput;

  public final TextInputWithBarcode barcodeInput2;

  public final TextInputWithBarcode barcodeInput3;

  public final FlowFrame flowFive;

  public final FlowFrame flowFour;

  public final FlowFrame flowOne;

  public final FlowFrame flowSeven;

  public final FlowFrame flowSix;

  public final FlowFrame flowThree;

  public final FlowFrame flowTwo;

  public final EditTextWithListener fieldFive;

  public final EditTextWithListener fieldFour;

  public final EditTextWithListener fieldOne;

  public final EditTextWithListener fieldThree;

  public final EditTextWithListener fieldTwo;

  public final CoordinatorLayout coordinatorRoot;

  public final ScrollView scrollArea;

  public final CoordinatorLayout root;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final RecyclerView recyclerView;

  public final TextView captionFive;

  public final TextView captionFour;

  public final TextView captionOne;

  public final TextView captionSix;

  public final TextView captionText;

  public final TextView captionThree;

  public final TextView captionTwo;

  public final TextView headerText;

  public final TextView labelText;

  public final AutoCompleteTextView dropdownOne;

  public final AutoCompleteTextView dropdownTwo;

  public final TextView titleText;

  public final LinearLayout linearSection;

  public final LinearLayout linearSection2;

  public final TextInputLayout layoutOne;

  public final TextInputLayout layoutTwo;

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
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.fieldOne = fieldOne;
    this.layoutOne = layoutOne;
    this.dropdownOne = dropdownOne;
    this.layoutTwo = layoutTwo;
    this.dropdownTwo = dropdownTwo;
    this.fieldTwo = fieldTwo;
    this.fieldThree = fieldThree;
    this.headerText = headerText;
    this.fieldFour = fieldFour;
    this.barcodeInput = barcodeInput;
    this.labelText = labelText;
    this.linearSection = linearSection;
    this.recyclerView = recyclerView;
    this.captionText = captionText;
    this.actionButton = actionButton;
    this.coordinatorRoot = coordinatorRoot;
    this.scrollArea = scrollArea;
    this.flowOne = flowOne;
    this.captionOne = captionOne;
    this.flowTwo = flowTwo;
    this.captionTwo = captionTwo;
    this.flowThree = flowThree;
    this.captionThree = captionThree;
    this.flowFour = flowFour;
    this.captionFour = captionFour;
    this.flowFive = flowFive;
    this.captionFive = captionFive;
    this.flowSix = flowSix;
    this.linearSection2 = linearSection2;
    this.flowSeven = flowSeven;
    this.captionSix = captionSix;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.barcodeInput2 = barcodeInput2;
    this.button5 = button5;
    this.barcodeInput3 = barcodeInput3;
    this.fieldFive = fieldFive;
  }
}
