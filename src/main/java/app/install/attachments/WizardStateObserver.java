/*
 * Drives the install wizard screen from Integer LiveData values, acting on the owning
 * InstallFragment and its InstallDeviceViewModel. Each mode is one observer. It turns a status
 * code into a stage change through setStage, a view update, a snackbar, a verify failure or a
 * dialog. Modes 3 to 5 first check the view model's current stage, so the same code can mean
 * different things at different points in the flow. Mode 2 also builds the confirmation dialog,
 * whose buttons are ConfirmDialogListener modes 0 to 2 and lead back into the view model.
 */
package app.install.attachments;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.install.viewmodel.InstallDeviceViewModel;
import app.receiver.UserSession;

import com.brisazo.calibrationtool.R;
import com.brisazo.data.model.JobObject;

import java.util.ArrayList;

/**
 * Each mode casts the value to Integer and the owner to InstallFragment. Modes 0 and 1 pass
 * the value on unchanged.
 */
public final class WizardStateObserver<T> implements Observer<T> {
    public final Object owner;
    // Selects which of the merged observers this instance acts as.
    public final int mode;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        switch (mode) {
            case 0:

                Integer stage = (Integer) t;
                ((InstallFragment) this.owner).setStage(stage);
                return;
            case 1:

                // The value must be a View visibility constant such as View.VISIBLE or View.GONE.
                // It is unboxed for setVisibility, so a null value throws here.
                Integer visibility = (Integer) t;
                ((InstallFragment) this.owner).binding.deviceIdInputView.setVisibility(visibility);
                return;
            case 2:
                // Mode 2 maps the device-ID verification result. 1 leads to the confirmation
                // dialog, 0 shows the incorrect-ID failure and 2 shows the try-again failure. Any
                // other value, null included, puts the screen into the verifying state.
                Integer result = (Integer) t;
                if (result == null || result.intValue() != 1) {
                    if (result == null || result.intValue() != 0) {
                        if (result == null || result.intValue() != 2) {
                            ((InstallFragment) this.owner).binding.deviceIdInputView.setError(null);
                            ((InstallFragment) this.owner).binding.verifyDeviceIdButton.setEnabled(false);
                            ((InstallFragment) this.owner).binding.verifyDeviceIdButton.setText(((InstallFragment) this.owner).getString(R.string.verifying));
                        } else {
                            InstallFragment fragment = (InstallFragment) this.owner;
                            InstallFragment.Companion.showVerifyFailure(fragment, fragment.getString(R.string.try_again));
                        }
                    } else {
                        InstallFragment fragment = (InstallFragment) this.owner;
                        InstallFragment.Companion.showVerifyFailure(fragment, fragment.getString(R.string.incorrect_device_id));
                    }
                } else {
                    InstallFragment fragment = (InstallFragment) this.owner;
                    // archiveEnabled decides which dialog is offered. When it is set, the user may
                    // uninstall and continue. When it is not, there is only an OK button that ends
                    // the attempt.
                    boolean uninstallAllowed = UserSession.INSTANCE.getArchiveEnabled();
                    // The dialog is built only when the fragment is not assigned. The
                    // showVerifyFailure call with null after this block runs in both cases.
                    if (!fragment.assigned) {
                        String vinIfExist;
                        if (fragment.getViewModel().getOldVin() != null) {
                            // The old VIN is inserted as HTML on its own line. For example, VIN
                            // ABC gives "<br/>(VIN ABC)". Without an old VIN, nothing is added to
                            // the message.
                            vinIfExist = "<br/>(VIN " + fragment.getViewModel().getOldVin() + ")";
                        } else {
                            vinIfExist = "";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                        // The dialog cannot be cancelled by the user, so it closes only through
                        // one of its buttons, and each button goes to a ConfirmDialogListener.
                        AlertDialog.Builder titleBuilder = builder.setCancelable(false);
                        String title = fragment.getString(R.string.confirmation_required);
                        // Title and message go through htmlToSpanned so that markup in the strings
                        // is rendered, such as the line break inserted before the VIN.
                        titleBuilder.setTitle(fragment.htmlToSpanned(title));
                        if (uninstallAllowed) {
                            String message = fragment.getString(R.string.uninstall_and_continue_message, vinIfExist);
                            builder.setMessage(fragment.htmlToSpanned(message))
                                    .setPositiveButton(R.string.uninstall_and_continue, new ConfirmDialogListener(0, fragment))
                                    .setNegativeButton(android.R.string.cancel, new ConfirmDialogListener(1, fragment));
                        } else {
                            String message2 = fragment.getString(R.string.installed_device_message, vinIfExist);
                            builder.setMessage(fragment.htmlToSpanned(message2)).setPositiveButton(android.R.string.ok, new ConfirmDialogListener(2, fragment));
                        }
                        builder.show();
                    }
                    InstallFragment.Companion.showVerifyFailure((InstallFragment) this.owner, null);
                }
                return;
            case 3:
                Integer downloadStatus = (Integer) t;
                // Outside stage 2 or 3, only 200 matters. It fills vinInputView with the job's
                // VIN, or null when no job object is loaded.
                if (((InstallFragment) this.owner).getViewModel().stage != InstallFragment.DISPLAY_WARN_DUPLICATE_UNIT
                        && ((InstallFragment) this.owner).getViewModel().stage != InstallFragment.DISPLAY_INSTALLATION_EXISTS) {
                    if (downloadStatus != null && downloadStatus.intValue() == 200) {
                        JobObject jobObject = ((InstallFragment) this.owner).getViewModel().vehicleJobObject;
                        ((InstallFragment) this.owner).binding.vinInputView.setReceived(jobObject != null ? jobObject.getVin() : null);
                    }
                    return;
                }
                // During stage 2 or 3: -100 goes to stage 3, 0 is ignored, and 200 goes to stage
                // 5. 401 goes to stage 4 with the login-expired message, and -101 to stage 5 with
                // the missing-VIN message. Anything else, null included, goes to stage 4.
                if (downloadStatus != null && downloadStatus.intValue() == -100) {
                    ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_INSTALLATION_EXISTS);
                    return;
                }
                // For example, a status of 401 fails the 0 and 200 tests, matches 401, and sets
                // DISPLAY_ASK_TO_DOWNLOAD with the login-expired snackbar. A status of 0 skips the
                // whole chain and leaves the stage as it was.
                if (downloadStatus == null || downloadStatus.intValue() != 0) {
                    if (downloadStatus == null || downloadStatus.intValue() != 200) {
                        if (downloadStatus == null || downloadStatus.intValue() != 401) {
                            if (downloadStatus == null || downloadStatus.intValue() != -101) {
                                ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_ASK_TO_DOWNLOAD);
                                return;
                            } else {
                                ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_CONFIRM);
                                ((InstallFragment) this.owner).showSnackbar(R.string.missing_vin_in_downloaded_vehicle);
                                return;
                            }
                        } else {
                            ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_ASK_TO_DOWNLOAD);
                            ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                            return;
                        }
                    }
                    ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_CONFIRM);
                    return;
                }
                return;
            case 4:

                Integer checkStatus = (Integer) t;
                // Reacts only at stage 5 with a value other than 0. 200 goes to stage 5 and 401
                // shows login expired. Other values, null included, show the update error without
                // changing stage.
                if (((InstallFragment) this.owner).getViewModel().stage == InstallFragment.DISPLAY_CONFIRM && (checkStatus == null || checkStatus.intValue() != 0)) {
                    if (checkStatus == null || checkStatus.intValue() != 200) {
                        if (checkStatus == null || checkStatus.intValue() != 401) {
                            ((InstallFragment) this.owner).showSnackbar(R.string.error_during_update);
                            return;
                        } else {
                            ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                            return;
                        }
                    } else {
                        ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_CONFIRM);
                        return;
                    }
                }
                return;
            case 5:

                Integer actionResult = (Integer) t;
                // Reacts only at stage 7 with a value other than 0. 200 goes to stage 8 unless
                // photosOptional is set, in which case nothing changes. -2 goes to stage 6 with
                // the no-internet message. 401 and other failures return to stage 5 and hide
                // recyclerPhotoList.
                if (((InstallFragment) this.owner).getViewModel().stage == InstallFragment.DISPLAY_IN_PROGRESS && (actionResult == null || actionResult.intValue() != 0)) {
                    if (actionResult == null || actionResult.intValue() != 200) {
                        if (actionResult == null || actionResult.intValue() != 401) {
                            // For example, -2 fails the 200 and 401 tests and reaches the branch
                            // below. That branch moves to DISPLAY_RECYCLER_VIEW and leaves
                            // recyclerPhotoList as it is. Any other failure, such as 500, goes
                            // back to DISPLAY_CONFIRM.
                            if (actionResult == null || actionResult.intValue() != -2) {
                                ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_CONFIRM);
                                ((InstallFragment) this.owner).binding.recyclerPhotoList.setVisibility(View.GONE);
                                ((InstallFragment) this.owner).showSnackbar(R.string.installation_send_failed);
                                return;
                            }
                            ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_RECYCLER_VIEW);
                            ((InstallFragment) this.owner).showSnackbar(R.string.installation_send_failed_no_internet);
                            return;
                        }
                        ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_CONFIRM);
                        ((InstallFragment) this.owner).binding.recyclerPhotoList.setVisibility(View.GONE);
                        ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                        return;
                    } else if (!((InstallFragment) this.owner).getViewModel().photosOptional) {
                        ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_INSTALLATION_SENT);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 6:

                Integer resultCode = (Integer) t;
                // Mode 6 reacts to any value other than 0, null included, and decides whether the
                // photo steps are finished.
                if (resultCode == null || resultCode.intValue() != 0) {
                    boolean canSkip = true;
                    InstallDeviceViewModel viewModel = ((InstallFragment) this.owner).getViewModel();
                    // When photos cannot be skipped, stepIndex counts the photo steps. While the
                    // number of picked URIs differs from stepIndex, or the list is null, stepIndex
                    // advances and the stage stays. Once they match, stepIndex resets to 1 and the
                    // wizard moves on. For example, with 3 URIs and stepIndex 2, stepIndex becomes
                    // 3 and nothing else changes. The next non-zero value finds 3 equals 3, resets
                    // stepIndex to 1 and sends the wizard to DISPLAY_INSTALLATION_SENT.
                    if (!viewModel.canSkipPhotos()) {
                        ArrayList<Uri> uris = viewModel.photoUris.getValue();
                        if (uris == null || uris.size() != viewModel.stepIndex) {
                            viewModel.stepIndex++;
                            canSkip = false;
                        } else {
                            viewModel.stepIndex = 1;
                        }
                    }
                    // canSkip starts true. So when canSkipPhotos returns true, the wizard goes
                    // straight to DISPLAY_INSTALLATION_SENT without touching stepIndex.
                    if (canSkip) {
                        ((InstallFragment) this.owner).setStage(InstallFragment.DISPLAY_INSTALLATION_SENT);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any mode outside 0 to 6 throws a NullPointerException from throw null.
                throw null;
        }
    }

    public WizardStateObserver(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
