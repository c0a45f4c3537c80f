package app.calibrate.camera.list;

import android.view.View;

import app.ui.update.StatusRowBinding;
import app.vehicle.model.CarModel;

import com.brisazo.calibrationtool.R;

/**
 * Mode 0 handles the left blinker and mode 1 the right. The fragment field holds the
 * CameraListFragment, and binding holds the status row.
 */
public final class BlinkerClickListener implements View.OnClickListener {
    public final Object binding;
    public final Object fragment;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:

                // The button disappears and the progress bar
                // shows before the check starts, so it cannot be pressed again meanwhile.
                ((StatusRowBinding) this.binding).actionButton.setVisibility(View.GONE);
                ((StatusRowBinding) this.binding).progressBar.setVisibility(View.VISIBLE);
                ((StatusRowBinding) this.binding).contentText.setText(R.string.make_sure_left_blinker_is_on);
                CameraListFragment cameraListFragment = (CameraListFragment) this.fragment;
                // For ESSENTIAL_AI the sensor configuration dialog opens instead of a blinker
                // coroutine. The side argument matches the mode: 0 for left, 1 for right.
                if (cameraListFragment.getViewModel().getMdvrType() == CarModel.ESSENTIAL_AI) {
                    CameraListFragment.showSensorConfigDialog(cameraListFragment, 0);
                    return;
                } else {
                    TriggerLeftBlinkerCoroutineKt.triggerLeftBlinker(cameraListFragment);
                    return;
                }
            case 1:
                ((StatusRowBinding) this.binding).actionButton.setVisibility(View.GONE);
                ((StatusRowBinding) this.binding).progressBar.setVisibility(View.VISIBLE);
                ((StatusRowBinding) this.binding).contentText.setText(R.string.make_sure_right_blinker_is_on);
                CameraListFragment cameraListFragment2 = (CameraListFragment) this.fragment;
                if (cameraListFragment2.getViewModel().getMdvrType() == CarModel.ESSENTIAL_AI) {
                    CameraListFragment.showSensorConfigDialog(cameraListFragment2, 1);
                    return;
                } else {
                    // The right side uses TriggerRightBlinkerCoroutine and the left side
                    // TriggerLeftBlinkerCoroutine, so keep the two branches paired.
                    TriggerRightBlinkerCoroutineKt.triggerRightBlinker(cameraListFragment2);
                    return;
                }
            default:
                throw null;
        }
    }

    public BlinkerClickListener(int mode, Object binding, Object fragment) {
        this.mode = mode;
        this.binding = binding;
        this.fragment = fragment;
    }
}
