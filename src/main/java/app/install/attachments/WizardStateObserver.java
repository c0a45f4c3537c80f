package app.install.attachments;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.ui.binding.FormBinding;
import app.install.viewmodel.InstallDeviceViewModel;
import app.receiver.ToastSettings;

import com.brisazo.calibrationtool.R;
import com.brisazo.data.model.JobObject;
import com.brisazo.install.view.TextInputWithBarcode;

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
        String str = null;
        switch (mode) {
            case 0:

                Integer num = (Integer) t;
                InstallFragment installDeviceFragment = (InstallFragment) this.owner;
                // A null value fails here with NullPointerException on unboxing.
                installDeviceFragment.setStage(num.intValue());
                return;
            case 1:

                Integer num2 = (Integer) t;
                FormBinding formBinding = ((InstallFragment) this.owner).binding;
                RelativeLayout relativeLayout = formBinding.deviceIdInputView;
                // The value is used directly as a View visibility constant.
                relativeLayout.setVisibility(num2.intValue());
                return;
            case 2:
                Integer result = (Integer) t;
                // Device ID result. 1 clears the error and, if the device is not assigned, asks
                // for confirmation. 0 shows the incorrect-ID error and 2 the try-again error. Any
                // other value, null included, clears the error and disables the verify button with
                // the verifying text.
                if (result == null || result.intValue() != 1) {
                    if (result == null || result.intValue() != 0) {
                        if (result == null || result.intValue() != 2) {
                            FormBinding formBinding6 = ((InstallFragment) this.owner).binding;
                            formBinding6.deviceIdInputView.setError(null);
                            FormBinding formBinding7 = ((InstallFragment) this.owner).binding;
                            Button button = formBinding7.verifyDeviceIdButton;
                            button.setEnabled(false);
                            FormBinding formBinding8 = ((InstallFragment) this.owner).binding;
                            Button button2 = formBinding8.verifyDeviceIdButton;
                            button2.setText(((InstallFragment) this.owner).getString(R.string.verifying));
                        } else {
                            InstallFragment deviceFragment = (InstallFragment) this.owner;
                            InstallFragment.Companion.showVerifyFailure(deviceFragment, deviceFragment.getString(R.string.try_again));
                        }
                    } else {
                        InstallFragment deviceFragment2 = (InstallFragment) this.owner;
                        InstallFragment.Companion.showVerifyFailure(deviceFragment2, deviceFragment2.getString(R.string.incorrect_device_id));
                    }
                } else {
                    InstallFragment deviceFragment3 = (InstallFragment) this.owner;
                    boolean uninstallAllowed = ToastSettings.INSTANCE.getSecondaryEnabled();
                    // The dialog appears only for an unassigned fragment; the error is cleared
                    // either way.
                    if (!deviceFragment3.assigned) {
                        String vinIfExist;
                        // The VIN line is added to the message only when a VIN is known.
                        if (deviceFragment3.getViewModel().getOldVin() != null) {
                            vinIfExist = "<br/>(VIN " + deviceFragment3.getViewModel().getOldVin() + ")";
                        } else {
                            vinIfExist = "";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(deviceFragment3.requireContext());
                        // The dialog is not cancelable, so it closes only through its buttons.
                        AlertDialog.Builder titleBuilder = builder.setCancelable(false);
                        String title = deviceFragment3.getString(R.string.confirmation_required);
                        titleBuilder.setTitle(deviceFragment3.htmlToSpanned(title));
                        // uninstallAllowed picks between an uninstall/cancel pair and a single OK
                        // button, which only clears installInProgress.
                        if (uninstallAllowed) {
                            String message = deviceFragment3.getString(R.string.uninstall_and_continue_message, vinIfExist);
                            builder.setMessage(deviceFragment3.htmlToSpanned(message))
                                    .setPositiveButton(R.string.uninstall_and_continue, new ConfirmDialogListener(0, deviceFragment3))
                                    .setNegativeButton(android.R.string.cancel, new ConfirmDialogListener(1, deviceFragment3));
                        } else {
                            String message2 = deviceFragment3.getString(R.string.installed_device_message, vinIfExist);
                            builder.setMessage(deviceFragment3.htmlToSpanned(message2)).setPositiveButton(android.R.string.ok, new ConfirmDialogListener(2, deviceFragment3));
                        }
                        builder.show();
                    }
                    InstallFragment.Companion.showVerifyFailure((InstallFragment) this.owner, null);
                }
                return;
            case 3:
                Integer num3 = (Integer) t;
                // Outside counter 2 or 3, only 200 matters. It fills barcodeInput2 with the job's
                // VIN, or null when no job object is loaded.
                if (((InstallFragment) this.owner).getViewModel().counter != 2 && ((InstallFragment) this.owner).getViewModel().counter != 3) {
                    if (num3 != null && num3.intValue() == 200) {
                        FormBinding formBinding2 = ((InstallFragment) this.owner).binding;
                        TextInputWithBarcode textInputWithBarcode = formBinding2.vinInputView;
                        JobObject jobObject = ((InstallFragment) this.owner).getViewModel().vehicleJobObject;
                        textInputWithBarcode.setReceived(jobObject != null ? jobObject.getVin() : str);
                    }
                    return;
                }
                // During counter 2 or 3: -100 goes to stage 3, 0 is ignored, and 200 goes to stage
                // 5. 401 goes to stage 4 with the login-expired message, and -101 to stage 5 with
                // the missing-VIN message. Anything else, null included, goes to stage 4.
                if (num3 != null && num3.intValue() == -100) {
                    ((InstallFragment) this.owner).setStage(3);
                    return;
                }
                if (num3 == null || num3.intValue() != 0) {
                    if (num3 == null || num3.intValue() != 200) {
                        if (num3 == null || num3.intValue() != 401) {
                            if (num3 == null || num3.intValue() != -101) {
                                ((InstallFragment) this.owner).setStage(4);
                                return;
                            } else {
                                ((InstallFragment) this.owner).setStage(5);
                                ((InstallFragment) this.owner).showSnackbar(R.string.missing_vin_in_downloaded_vehicle);
                                return;
                            }
                        } else {
                            ((InstallFragment) this.owner).setStage(4);
                            ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                            return;
                        }
                    }
                    ((InstallFragment) this.owner).setStage(5);
                    return;
                }
                return;
            case 4:

                Integer num4 = (Integer) t;
                // Reacts only at counter 5 with a value other than 0. 200 goes to stage 5 and 401
                // shows login expired. Other values, null included, show the update error without
                // changing stage.
                if (((InstallFragment) this.owner).getViewModel().counter == 5 && (num4 == null || num4.intValue() != 0)) {
                    if (num4 == null || num4.intValue() != 200) {
                        if (num4 == null || num4.intValue() != 401) {
                            ((InstallFragment) this.owner).showSnackbar(R.string.error_during_update);
                            return;
                        } else {
                            ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                            return;
                        }
                    } else {
                        ((InstallFragment) this.owner).setStage(5);
                        return;
                    }
                }
                return;
            case 5:

                Integer num5 = (Integer) t;
                // Reacts only at counter 7 with a value other than 0. 200 goes to stage 8 unless
                // photosRequired is set, in which case nothing changes. -2 goes to stage 6 with
                // the no-internet message. 401 and other failures return to stage 5 and hide
                // recyclerView (8 is View.GONE).
                if (((InstallFragment) this.owner).getViewModel().counter == 7 && (num5 == null || num5.intValue() != 0)) {
                    if (num5 == null || num5.intValue() != 200) {
                        if (num5 == null || num5.intValue() != 401) {
                            if (num5 == null || num5.intValue() != -2) {
                                ((InstallFragment) this.owner).setStage(5);
                                FormBinding formBinding4 = ((InstallFragment) this.owner).binding;
                                ViewGroup recyclerView2 = formBinding4.recyclerPhotoList;
                                recyclerView2.setVisibility(8);
                                ((InstallFragment) this.owner).showSnackbar(R.string.installation_send_failed);
                                return;
                            }
                            ((InstallFragment) this.owner).setStage(6);
                            ((InstallFragment) this.owner).showSnackbar(R.string.installation_send_failed_no_internet);
                            return;
                        }
                        ((InstallFragment) this.owner).setStage(5);
                        FormBinding formBinding5 = ((InstallFragment) this.owner).binding;
                        ViewGroup recyclerView3 = formBinding5.recyclerPhotoList;
                        recyclerView3.setVisibility(8);
                        ((InstallFragment) this.owner).showSnackbar(R.string.login_expired_msg);
                        return;
                    } else if (!((InstallFragment) this.owner).getViewModel().photosRequired) {
                        ((InstallFragment) this.owner).setStage(8);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 6:

                Integer num6 = (Integer) t;
                // 0 is ignored. If photos can be skipped, this goes straight to stage 8. Otherwise
                // each event raises stepIndex until it equals the photoUris size, then resets it
                // to 1 and goes to stage 8. With 3 URIs and stepIndex 1, the third event moves to
                // stage 8. A null list never matches.
                if (num6 == null || num6.intValue() != 0) {
                    boolean canSkip = true;
                    InstallDeviceViewModel viewModel = ((InstallFragment) this.owner).getViewModel();
                    if (!viewModel.canSkipPhotos()) {
                        ArrayList<Uri> uris = viewModel.photoUris.getValue();
                        if (uris == null || uris.size() != viewModel.stepIndex) {
                            viewModel.stepIndex++;
                            canSkip = false;
                        } else {
                            viewModel.stepIndex = 1;
                        }
                    }
                    if (canSkip) {
                        ((InstallFragment) this.owner).setStage(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public WizardStateObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
