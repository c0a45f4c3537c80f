package app.install.attachments;

import android.view.View;

import androidx.lifecycle.Observer;

import app.receiver.ToastHelperKt;

import com.brisazo.calibrationtool.R;

/**
 * Modes 0 and 1 and 2 all unbox a Boolean, so a null value throws NullPointerException.
 */
public final class InstallDetailsObserver<T> implements Observer<T> {
    public final Object owner;
    // Selects which of the merged observers this instance acts as.
    public final int mode;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        switch (mode) {
            case 0:
                Boolean attachmentAddedArg = (Boolean) t;
                // Only true updates the toolbar; false leaves the clear button and title as they
                // were.
                if (attachmentAddedArg) {
                    InstallDetailsFragment detailsFragment = (InstallDetailsFragment) this.owner;

                    ToastHelperKt.showClearButtonInToolbar(detailsFragment);
                    String string = detailsFragment.getString(R.string.device_information);
                    // The subtitle is "ID " followed by the device ID; for example, ID 1234 gives
                    // "ID 1234".
                    ToastHelperKt.setTitleAndSubtitle(detailsFragment, string, "ID " + detailsFragment.getViewModel().getJobObject().getDeviceId());
                    return;
                }
                return;
            case 1:
                Boolean detailsLoading = (Boolean) t;
                // The bottom frame is hidden as invisible, so it still keeps
                // its space and the layout does not shift.
                if (detailsLoading) {
                    ((InstallDetailsFragment) this.owner).binding.bottomFrame.setVisibility(View.VISIBLE);
                } else {
                    ((InstallDetailsFragment) this.owner).binding.bottomFrame.setVisibility(View.INVISIBLE);
                }
                return;
            case 2:

                Boolean attachmentsAdded = (Boolean) t;
                // true shows contentFrame and messageText and hides statusText.
                // false does the reverse, with contentFrame invisible but keeping its space.
                // Exactly one of messageText and statusText is visible.
                if (attachmentsAdded) {
                    ((InstallDetailsFragment) this.owner).binding.contentFrame.setVisibility(View.VISIBLE);
                    ((InstallDetailsFragment) this.owner).binding.messageText.setVisibility(View.VISIBLE);
                    ((InstallDetailsFragment) this.owner).binding.statusText.setVisibility(View.GONE);
                } else {
                    ((InstallDetailsFragment) this.owner).binding.contentFrame.setVisibility(View.INVISIBLE);
                    ((InstallDetailsFragment) this.owner).binding.messageText.setVisibility(View.GONE);
                    ((InstallDetailsFragment) this.owner).binding.statusText.setVisibility(View.VISIBLE);
                }
                return;
            default:
                throw null;
        }
    }

    public InstallDetailsObserver(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }


}
