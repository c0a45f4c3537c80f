/*
 * Observes LiveData for a ReplaceDeviceFragment target and drives the device-replacement screen,
 * with variant choosing which stream it handles. Variant 0 forwards the stage number. Variant 1
 * maps device-id verification codes to helper errors, and variant 2 maps replacement-send codes to
 * messages. Variants 3 and 4 react to status codes from loading vehicle data and vehicle makes,
 * either moving the stage or showing failure options. The whole switch runs inside a try that
 * rethrows any Throwable unchanged, so the checked IOException from reading the error body can
 * leave a method that declares none.
 */
package app.install.attachments;

import android.view.View;

import androidx.lifecycle.Observer;

import com.brisazo.calibrationtool.R;

import okhttp3.ResponseBody;

import java.util.Objects;

public final class ReplaceDeviceObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        try {
            String errorText;
            switch (this.variant) {
                case 0:
                    Integer stage = (Integer) t;
                    ((ReplaceDeviceFragment) this.target).setReplaceStage(stage);
                    return;
                case 1:
                    Integer errorStatus = (Integer) t;
                    // Codes 1, 0 and 2 each show their own verification error. Null or any other
                    // value is treated as verification in progress.
                    if (errorStatus != null && errorStatus.intValue() == 1) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.device_already_installed);
                        return;
                    } else if (errorStatus != null && errorStatus.intValue() == 0) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.incorrect_device_id);
                        return;
                    } else if (errorStatus != null && errorStatus.intValue() == 2) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.try_again);
                        return;
                    } else {
                        ((ReplaceDeviceFragment) this.target).binding.verifyNewDeviceIdInputView.setHelperText(null);
                        ((ReplaceDeviceFragment) this.target).binding.verifyNewDeviceIdButton.setText(((ReplaceDeviceFragment) this.target).getString(R.string.verifying));
                        return;
                    }
                case 2:
                    Integer replaceErrorCode = (Integer) t;
                    // Code 3 enables the confirm button with the swapping label and shows no
                    // message.
                    if (replaceErrorCode != null && replaceErrorCode.intValue() == 3) {
                        ((ReplaceDeviceFragment) this.target).binding.replaceDevicesConfirmButton.setEnabled(true);
                        ((ReplaceDeviceFragment) this.target).binding.replaceDevicesConfirmButton.setText(((ReplaceDeviceFragment) this.target).getString(R.string.swapping));
                        return;
                    } else if (replaceErrorCode != null && replaceErrorCode.intValue() == 400) {
                        // When responseBody is null, errorText stays null and the generic wrong-id
                        // message is shown.
                        ResponseBody responseBody = ((ReplaceDeviceFragment) this.target).getViewModel().getErrorBody();
                        if (responseBody != null) {
                            // string() reads the whole body and can throw IOException, which the
                            // outer catch rethrows. An okhttp body can be read only once, so a
                            // later read of the same body fails.
                            errorText = responseBody.string();
                        } else {
                            errorText = null;
                        }
                        // This is an exact, case-sensitive match on the whole body text.
                        // Objects.equals tolerates a null errorText, and anything else gets the generic
                        // wrong-id message.
                        if (Objects.equals(errorText, "Please use esn from your company")) {
                            ((ReplaceDeviceFragment) this.target).showMessage(R.string.use_company_device_id);
                            return;
                        } else {
                            ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed_wrong_id);
                            return;
                        }
                    } else if (replaceErrorCode != null && replaceErrorCode.intValue() == 401) {
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.login_expired_msg);
                        return;
                    } else if (replaceErrorCode != null && replaceErrorCode.intValue() == -2) {
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed_no_internet);
                        return;
                    } else {
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed);
                        return;
                    }
                case 3:
                    Integer vehicleDataStatus = (Integer) t;
                    // Only 200 moves the screen to stage 5. Any other value, null included, stops
                    // the stage 5 loader and shows the retry and skip buttons.
                    if (vehicleDataStatus != null && vehicleDataStatus.intValue() == 200) {
                        ((ReplaceDeviceFragment) this.target).setReplaceStage(5);
                        return;
                    }
                    ((ReplaceDeviceFragment) this.target).binding.replaceStage5.setLoadingNow(false);
                    ((ReplaceDeviceFragment) this.target).binding.replaceStage5Description.setText(R.string.could_not_download_vehicle_data_replacement);
                    ((ReplaceDeviceFragment) this.target).binding.retryButton.setVisibility(View.VISIBLE);
                    ((ReplaceDeviceFragment) this.target).binding.skipButton.setVisibility(View.VISIBLE);
                    return;
                case 4:
                    Integer vehicleMakesStatus = (Integer) t;
                    if (vehicleMakesStatus != null && vehicleMakesStatus.intValue() == 200) {
                        // On 200 the stage moves to 8 only while deviceReady is false. Otherwise
                        // this update changes nothing.
                        if (!((ReplaceDeviceFragment) this.target).getViewModel().deviceReady) {
                            ((ReplaceDeviceFragment) this.target).setReplaceStage(8);
                            return;
                        }
                        return;
                    } else if (vehicleMakesStatus != null && vehicleMakesStatus.intValue() == 401) {
                        ((ReplaceDeviceFragment) this.target).setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.login_expired_msg);
                        return;
                    } else if (vehicleMakesStatus != null && vehicleMakesStatus.intValue() == -2) {
                        ((ReplaceDeviceFragment) this.target).setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed_no_internet);
                        return;
                    } else {
                        ((ReplaceDeviceFragment) this.target).setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed);
                        return;
                    }
                default:
                    // Any variant outside 0 to 4 throws a NullPointerException through throw null.
                    throw null;
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached. It only lets the catch block
            // end without a return.
            throw rethrow(thrown);
        }
    }

    public ReplaceDeviceObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    // Rethrows checked exceptions (such as from reading the error body) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is, whether checked or not.
        throw (E) thrown;
    }
}
