package app.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brisazo.calibrationtool.R;

/**
 * Holds the views of one update item. bind() requires eleven child views, but only rootView and
 * five children are kept as fields; the rest are checked for presence and then dropped.
 */
public final class UpdateItemBinding {
    public final ConstraintLayout root;
    public final TextView availableContent;
    public final TextView availableTitle;
    public final TextView installedContent;
    public final TextView itemTitle;
    public final FrameLayout progressBar;

    /**
     * The parameter order matches the lookup order in bind(), not the field order.
     * cancelUpdateButton, dividerBottom, installedTitle, leftIcon and updateButton are accepted
     * but not stored.
     */
    public UpdateItemBinding(ConstraintLayout rootView, TextView availableContent, TextView availableTitle, Button cancelUpdateButton, View dividerBottom, TextView installedContent, TextView installedTitle, TextView itemTitle, ImageView leftIcon, FrameLayout progressBar, Button updateButton) {
        this.root = rootView;
        this.availableContent = availableContent;
        this.availableTitle = availableTitle;
        this.installedContent = installedContent;
        this.itemTitle = itemTitle;
        this.progressBar = progressBar;
    }

    /**
     * Looks up each required child by id in a fixed order and stops at the first one not found. If
     * every child is present but the view itself is not a ConstraintLayout, the cast below throws
     * ClassCastException instead.
     */
    public static UpdateItemBinding bind(View view) {
        // Every failure branch overwrites this before the throw, so getResourceName is never
        // called with 0.
        int missingId = 0;
        TextView availableContent = (TextView)view.findViewById(R.id.availableContent);
        if(availableContent != null) {
            TextView availableTitle = (TextView)view.findViewById(R.id.availableTitle);
            if(availableTitle != null) {
                Button cancelUpdateButton = (Button)view.findViewById(R.id.cancelUpdateButton);
                if(cancelUpdateButton != null) {
                    View dividerBottom = view.findViewById(R.id.dividerBottom);
                    if(dividerBottom != null) {
                        TextView installedContent = (TextView)view.findViewById(R.id.installedContent);
                        if(installedContent != null) {
                            TextView installedTitle = (TextView)view.findViewById(R.id.installedTitle);
                            if(installedTitle != null) {
                                TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
                                if(itemTitle != null) {
                                    ImageView leftIcon = (ImageView)view.findViewById(R.id.leftIcon);
                                    if(leftIcon != null) {
                                        FrameLayout progressBar = (FrameLayout)view.findViewById(R.id.progressBar);
                                        if(progressBar != null) {
                                            Button updateButton = (Button)view.findViewById(R.id.updateButton);
                                            if(updateButton != null) {
                                                return new UpdateItemBinding(((ConstraintLayout)view), availableContent, availableTitle, cancelUpdateButton, dividerBottom, installedContent, installedTitle, itemTitle, leftIcon, progressBar, updateButton);
                                            }
                                            missingId = R.id.updateButton;
                                        }
                                        else {
                                            missingId = R.id.progressBar;
                                        }
                                    }
                                    else {
                                        missingId = R.id.leftIcon;
                                    }
                                }
                                else {
                                    missingId = R.id.itemTitle;
                                }
                            }
                            else {
                                missingId = R.id.installedTitle;
                            }
                        }
                        else {
                            missingId = R.id.installedContent;
                        }
                    }
                    else {
                        missingId = R.id.dividerBottom;
                    }
                }
                else {
                    missingId = R.id.cancelUpdateButton;
                }
            }
            else {
                missingId = R.id.availableTitle;
            }
        }
        else {
            missingId = R.id.availableContent;
        }
        // The message names only the first missing id in lookup order. For example, if
        // availableContent and updateButton are both absent, only availableContent is reported.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
