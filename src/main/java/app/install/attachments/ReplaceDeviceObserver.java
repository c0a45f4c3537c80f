package app.install.attachments;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.brisazo.calibrationtool.R;

import okhttp3.ResponseBody;

import app.ui.binding.EditFormBinding;

import java.util.Objects;

/**
 * Observer shared by five handlers of the replace-device flow. The variant, fixed at construction,
 * picks the branch, and target must be a ReplaceDeviceFragment for every variant.
 */
public final class ReplaceDeviceObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        try {
            String str;
            // A variant outside 0 to 4 reaches the default branch, where throw null raises a
            // NullPointerException.
            switch (this.variant) {
                case 0:
                    Integer stage = (Integer) t;
                    ReplaceDeviceFragment replaceDeviceFragment = (ReplaceDeviceFragment) this.target;
                    // Unboxing throws a NullPointerException if a null stage is posted.
                    int stageValue = stage;
                    ReplaceDeviceFragment.Companion companion = ReplaceDeviceFragment.Companion;
                    replaceDeviceFragment.setReplaceStage(stageValue);
                    return;
                case 1:
                    Integer num2 = (Integer) t;
                    // A null value, or any code other than 0, 1 or 2, takes the final branch. That
                    // branch clears the helper text and shows the verifying label.
                    if (num2 != null && num2.intValue() == 1) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.device_already_installed);
                        return;
                    } else if (num2 != null && num2.intValue() == 0) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.incorrect_device_id);
                        return;
                    } else if (num2 != null && num2.intValue() == 2) {
                        ReplaceDeviceFragment.Companion.showVerifyError((ReplaceDeviceFragment) this.target, R.string.try_again);
                        return;
                    } else {
                        EditFormBinding editFormBinding7 = ((ReplaceDeviceFragment) this.target).binding;
                        editFormBinding7.verifyNewDeviceIdInputView.setHelperText((CharSequence) null);
                        EditFormBinding editFormBinding8 = ((ReplaceDeviceFragment) this.target).binding;
                        Button button5 = editFormBinding8.verifyNewDeviceIdButton;
                        button5.setText(((ReplaceDeviceFragment) this.target).getString(R.string.verifying));
                        return;
                    }
                case 2:
                    Integer num = (Integer) t;
                    // Only 3 enables the confirm button and shows the swapping label. Every other
                    // value, including null, ends in a message.
                    if (num != null && num.intValue() == 3) {
                        EditFormBinding editFormBinding = ((ReplaceDeviceFragment) this.target).binding;
                        Button button = editFormBinding.replaceDevicesConfirmButton;
                        button.setEnabled(true);
                        EditFormBinding editFormBinding2 = ((ReplaceDeviceFragment) this.target).binding;
                        Button button2 = editFormBinding2.replaceDevicesConfirmButton;
                        button2.setText(((ReplaceDeviceFragment) this.target).getString(R.string.swapping));
                        return;
                    } else if (num != null && num.intValue() == 400) {
                        ReplaceDeviceFragment replaceDeviceFragment2 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion2 = ReplaceDeviceFragment.Companion;
                        // When errorResponse is null, str stays null and the generic wrong-id
                        // message is shown.
                        ResponseBody responseBody = replaceDeviceFragment2.getViewModel().getErrorBody();
                        if (responseBody != null) {
                            // Reading the body can throw a checked exception. The catch below
                            // passes it on unchanged.
                            str = responseBody.string();
                        } else {
                            str = null;
                        }
                        // This is an exact, case-sensitive match on the whole body text.
                        // Objects.equals tolerates a null str, and anything else gets the generic
                        // wrong-id message.
                        if (Objects.equals(str, "Please use esn from your company")) {
                            ((ReplaceDeviceFragment) this.target).showMessage(R.string.use_company_device_id);
                            return;
                        } else {
                            ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed_wrong_id);
                            return;
                        }
                    } else if (num != null && num.intValue() == 401) {
                        ReplaceDeviceFragment replaceDeviceFragment3 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion3 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment3.showMessage(R.string.login_expired_msg);
                        return;
                    } else if (num != null && num.intValue() == -2) {
                        ReplaceDeviceFragment replaceDeviceFragment4 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion4 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment4.showMessage(R.string.replacement_send_failed_no_internet);
                        return;
                    } else {
                        ReplaceDeviceFragment replaceDeviceFragment12 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion12 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment12.showMessage(R.string.replacement_send_failed);
                        return;
                    }
                case 3:
                    Integer status2 = (Integer) t;
                    // Only HTTP 200 moves on to stage 5. Any other status, or null, stops loading
                    // and shows both retry and skip.
                    if (status2 != null && status2.intValue() == 200) {
                        ReplaceDeviceFragment replaceDeviceFragment5 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion5 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment5.setReplaceStage(5);
                        return;
                    }
                    EditFormBinding editFormBinding3 = ((ReplaceDeviceFragment) this.target).binding;
                    editFormBinding3.replaceStage5.setLoadingNow(false);
                    EditFormBinding editFormBinding4 = ((ReplaceDeviceFragment) this.target).binding;
                    editFormBinding4.replaceStage5Description.setText(R.string.could_not_download_vehicle_data_replacement);
                    EditFormBinding editFormBinding5 = ((ReplaceDeviceFragment) this.target).binding;
                    Button button3 = editFormBinding5.retryButton;
                    // 0 is View.VISIBLE.
                    button3.setVisibility(0);
                    EditFormBinding editFormBinding6 = ((ReplaceDeviceFragment) this.target).binding;
                    Button button4 = editFormBinding6.skipButton;
                    button4.setVisibility(0);
                    return;
                case 4:
                    Integer status3 = (Integer) t;
                    if (status3 != null && status3.intValue() == 200) {
                        ReplaceDeviceFragment replaceDeviceFragment6 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion6 = ReplaceDeviceFragment.Companion;
                        // On 200 the stage changes to 8 only while deviceReady is false. Otherwise
                        // this update has no visible effect.
                        if (!replaceDeviceFragment6.getViewModel().deviceReady) {
                            ((ReplaceDeviceFragment) this.target).setReplaceStage(8);
                            return;
                        }
                        return;
                    } else if (status3 != null && status3.intValue() == 401) {
                        ReplaceDeviceFragment replaceDeviceFragment7 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion7 = ReplaceDeviceFragment.Companion;
                        // Every non-200 outcome sets stage 6 before showing its message, so the
                        // message follows the stage change.
                        replaceDeviceFragment7.setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.login_expired_msg);
                        return;
                    } else if (status3 != null && status3.intValue() == -2) {
                        ReplaceDeviceFragment replaceDeviceFragment8 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion8 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment8.setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed_no_internet);
                        return;
                    } else {
                        ReplaceDeviceFragment replaceDeviceFragment9 = (ReplaceDeviceFragment) this.target;
                        ReplaceDeviceFragment.Companion companion9 = ReplaceDeviceFragment.Companion;
                        replaceDeviceFragment9.setReplaceStage(6);
                        ((ReplaceDeviceFragment) this.target).showMessage(R.string.replacement_send_failed);
                        return;
                    }
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // The original Throwable is thrown as is, so callers see its real type, checked or
            // not.
            throw rethrow(thrown);
        }
    }

    /**
     * The variant must be 0 to 4, or the first update throws.
     */
    public ReplaceDeviceObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    // Rethrows checked exceptions (such as from reading the error body) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
