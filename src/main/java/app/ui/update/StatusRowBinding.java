package app.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brisazo.calibrationtool.R;

/**
 * Holds the views of one status row. changesMade and issueIcon must be present for bind() to
 * succeed, but they are not kept as fields.
 */
public final class StatusRowBinding {
    public final Button actionButton;
    public final View dividerView;
    public final ImageView finishIcon;
    public final ImageView leftIcon;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    public final TextView contentText;
    public final TextView titleText;

    /**
     * The parameters follow the lookup order in bind(); changesMade and issueIcon are accepted and
     * discarded.
     */
    public StatusRowBinding(ConstraintLayout rootView, Button actionButton, ImageView changesMade, View divider, ImageView finishIcon, ImageView issueIcon, ImageView leftIcon, ProgressBar progress, TextView textContent, TextView textTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.dividerView = divider;
        this.finishIcon = finishIcon;
        this.leftIcon = leftIcon;
        this.progressBar = progress;
        this.contentText = textContent;
        this.titleText = textTitle;
    }

    /**
     * Uses the same first-missing-wins lookup as the update item binding. A root that is not a
     * ConstraintLayout fails the final cast with ClassCastException rather than the
     * NullPointerException below.
     */
    public static StatusRowBinding bind(View view) {
        // This value is always replaced before the throw, so 0 never reaches getResourceName.
        int missingId = 0;
        Button actionButton = (Button)view.findViewById(R.id.actionButton);
        if(actionButton != null) {
            ImageView changesMade = (ImageView)view.findViewById(R.id.changesMade);
            if(changesMade != null) {
                View divider = view.findViewById(R.id.divider);
                if(divider != null) {
                    ImageView finishIcon = (ImageView)view.findViewById(R.id.finishIcon);
                    if(finishIcon != null) {
                        ImageView issueIcon = (ImageView)view.findViewById(R.id.issueIcon);
                        if(issueIcon != null) {
                            ImageView leftIcon = (ImageView)view.findViewById(R.id.leftIcon);
                            if(leftIcon != null) {
                                ProgressBar progress = (ProgressBar)view.findViewById(R.id.progress);
                                if(progress != null) {
                                    TextView textContent = (TextView)view.findViewById(R.id.textContent);
                                    if(textContent != null) {
                                        TextView textTitle = (TextView)view.findViewById(R.id.textTitle);
                                        if(textTitle != null) {
                                            return new StatusRowBinding(((ConstraintLayout)view), actionButton, changesMade, divider, finishIcon, issueIcon, leftIcon, progress, textContent, textTitle);
                                        }
                                        missingId = R.id.textTitle;
                                    }
                                    else {
                                        missingId = R.id.textContent;
                                    }
                                }
                                else {
                                    missingId = R.id.progress;
                                }
                            }
                            else {
                                missingId = R.id.leftIcon;
                            }
                        }
                        else {
                            missingId = R.id.issueIcon;
                        }
                    }
                    else {
                        missingId = R.id.finishIcon;
                    }
                }
                else {
                    missingId = R.id.divider;
                }
            }
            else {
                missingId = R.id.changesMade;
            }
        }
        else {
            missingId = R.id.actionButton;
        }
        // Only the first absent view in lookup order is named. Later missing views go unreported
        // until that one is fixed.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
