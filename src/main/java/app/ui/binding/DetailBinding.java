/*
 * Keeps direct references to the views of a details screen: eight labelled rows wrapped as
 * TwoLinesBinding, the button, status and message texts, the attachments list and the surrounding
 * frames and scroll views. inflate builds the layout, finds each view by id and passes them
 * positionally to the constructor, which keeps only the views it has fields for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.calibrationtool.R;

public final class DetailBinding {
  public final TwoLinesBinding facilityDetails;

  public final FrameLayout bottomFrame;

  public final TwoLinesBinding engineHoursDetails;

  public final FrameLayout contentFrame;

  public final TwoLinesBinding vehicleMakeDetails;

  public final TwoLinesBinding odometerDetails;

  public final TwoLinesBinding yearDetails;

  public final RecyclerView recyclerAttachmentsList;

  public final TwoLinesBinding vinDetails;

  public final ScrollView root;

  public final ScrollView secondScroll;

  public final TextView statusText;

  public final TwoLinesBinding vehicleNameDetails;

  public final TextView messageText;

  public final TextView addAttachmentsButton;

  public final TextView editDetailsButton;

  public final TwoLinesBinding vehicleModelDetails;

  /**
   * spacer, separator, divider, captionText, noteText and contentLayout are accepted but not
   * stored, so callers may pass null for them, as inflate does.
   */
  public DetailBinding(final ScrollView scrollRoot, final TextView addAttachmentsButton,
      final FrameLayout bottomFrame, final TextView editDetailsButton,
      final TwoLinesBinding engineHoursDetails, final TwoLinesBinding facilityDetails, final View spacer,
      final View separator, final TwoLinesBinding odometerDetails, final TextView statusText,
      final TextView messageText, final RecyclerView recyclerAttachmentsList, final View divider,
      final ScrollView secondScroll, final TextView captionText, final TextView noteText,
      final ConstraintLayout contentLayout, final FrameLayout contentFrame,
      final TwoLinesBinding vehicleMakeDetails, final TwoLinesBinding vehicleModelDetails,
      final TwoLinesBinding vehicleNameDetails, final TwoLinesBinding vinDetails,
      final TwoLinesBinding yearDetails) {
    // root comes from the scrollRoot parameter. secondScroll is a separate parameter that inflate
    // fills with the same view.
    this.root = scrollRoot;
    this.addAttachmentsButton = addAttachmentsButton;
    this.bottomFrame = bottomFrame;
    this.editDetailsButton = editDetailsButton;
    this.engineHoursDetails = engineHoursDetails;
    this.facilityDetails = facilityDetails;
    this.odometerDetails = odometerDetails;
    this.statusText = statusText;
    this.messageText = messageText;
    this.recyclerAttachmentsList = recyclerAttachmentsList;
    this.secondScroll = secondScroll;
    this.contentFrame = contentFrame;
    this.vehicleMakeDetails = vehicleMakeDetails;
    this.vehicleModelDetails = vehicleModelDetails;
    this.vehicleNameDetails = vehicleNameDetails;
    this.vinDetails = vinDetails;
    this.yearDetails = yearDetails;
  }

  /**
   * Inflates fragment_install_details, whose root ScrollView is also the secondScroll view; the
   * views the constructor does not keep are not in it.
   */
  public static DetailBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // attachToParent is passed straight to the inflater, and the returned view is then cast to
    // ScrollView for both scroll parameters.
    final View view = inflater.inflate(R.layout.fragment_install_details, parent, attachToParent);
    // Each detail row goes through TwoLinesBinding.bind, which throws NullPointerException naming
    // the id when either text view is missing. The plain findViewById results go unchecked, so a
    // missing id leaves that field null, and a view of another type fails the implicit generic
    // cast with ClassCastException.
    return new DetailBinding((ScrollView) view, view.findViewById(R.id.addAttachmentsButton),
        view.findViewById(R.id.bottomFrame), view.findViewById(R.id.editDetailsButton),
        TwoLinesBinding.bind(view.findViewById(R.id.engineHoursDetails)),
        TwoLinesBinding.bind(view.findViewById(R.id.facilityDetails)), null, null,
        TwoLinesBinding.bind(view.findViewById(R.id.odometerDetails)),
        view.findViewById(R.id.statusText), view.findViewById(R.id.messageText),
        view.findViewById(R.id.recyclerAttachmentsList), null, (ScrollView) view, null, null, null,
        view.findViewById(R.id.contentFrame),
        TwoLinesBinding.bind(view.findViewById(R.id.vehicleMakeDetails)),
        TwoLinesBinding.bind(view.findViewById(R.id.vehicleModelDetails)),
        TwoLinesBinding.bind(view.findViewById(R.id.vehicleNameDetails)),
        TwoLinesBinding.bind(view.findViewById(R.id.vinDetails)),
        TwoLinesBinding.bind(view.findViewById(R.id.yearDetails)));
  }
}
