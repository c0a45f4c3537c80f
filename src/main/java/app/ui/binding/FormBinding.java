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
 * Holds the views of one form screen. Several fields share a type, so the field name is the only
 * thing telling them apart.
 */
public final class FormBinding {
  public final Button button4;

  public final Button button5;

  public final Button button6;

  public final TextInputWithBarcode barcodeInput;

  public final TextInputWithBarcode barcodeInput2;

  public final FlowFrame flowFive;

  public final FlowFrame flowFour;

  public final FlowFrame flowOne;

  public final FlowFrame flowThree;

  public final FlowFrame flowTwo;

  public final EditTextWithListener fieldFour;

  public final EditTextWithListener fieldOne;

  public final EditTextWithListener fieldThree;

  public final EditTextWithListener fieldTwo;

  public final CoordinatorLayout coordinatorRoot;

  public final ScrollView scrollArea;

  public final LinearLayout linearSection;

  public final LinearLayout linearSection2;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final AutoCompleteTextView modelDropdown;

  public final AutoCompleteTextView vendorDropdown;

  public final CoordinatorLayout root;

  public final Button tertiaryButton;

  public final TextView captionOne;

  public final TextView captionThree;

  public final TextView captionTwo;

  public final TextView footerText;

  public final TextView hintText;

  public final TextView labelText;

  public final TextView titleText;

  public final EditTextWithListener serialInput;

  public final RecyclerView recyclerView;

  public final TextInputLayout modelLayout;

  public final TextInputLayout serialLayout;

  /**
   * The arguments are positional, and many share a type: five FlowFrame, six Buttons, four
   * EditTextWithListener and two CoordinatorLayout among them. Swapping two of the same type
   * compiles silently and wires the wrong view. layoutTwo, clickInterceptLayout and
   * serialInputLayout are accepted but not stored. The serialLayout field comes from the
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
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.barcodeInput = barcodeInput;
    this.hintText = hintText;
    this.fieldOne = fieldOne;
    this.modelLayout = modelLayout;
    this.modelDropdown = modelDropdown;
    this.labelText = labelText;
    this.scrollArea = scrollArea;
    this.flowOne = flowOne;
    this.flowTwo = flowTwo;
    this.captionOne = captionOne;
    this.flowThree = flowThree;
    this.captionTwo = captionTwo;
    this.flowFour = flowFour;
    this.linearSection = linearSection;
    this.flowFive = flowFive;
    this.captionThree = captionThree;
    this.serialLayout = serialLayout;
    this.vendorDropdown = vendorDropdown;
    this.fieldTwo = fieldTwo;
    this.fieldThree = fieldThree;
    this.fieldFour = fieldFour;
    this.coordinatorRoot = coordinatorRoot;
    this.linearSection2 = linearSection2;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.barcodeInput2 = barcodeInput2;
    this.serialInput = serialInput;
  }
}
