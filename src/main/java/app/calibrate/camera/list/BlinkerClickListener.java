package app.calibrate.camera.list;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.ui.update.StatusRowBinding;
import app.vehicle.model.CarModel;

import com.brisazo.calibrationtool.R;

/**
 * Mode 0 handles the left blinker and mode 1 the right. The viewModel field holds the
 * CameraListFragment, and binding holds the status row.
 */
public final class BlinkerClickListener implements View.OnClickListener {
    public final Object binding;
    public final Object viewModel;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarModel carModel = CarModel.ESSENTIAL_AI;
        switch (mode) {
            case 0:

                Button button = ((StatusRowBinding) this.binding).actionButton;
                // 8 is View.GONE and 0 is View.VISIBLE. The button disappears and the progress bar
                // shows before the check starts, so it cannot be pressed again meanwhile.
                button.setVisibility(8);
                ProgressBar progressBar = ((StatusRowBinding) this.binding).progressBar;
                progressBar.setVisibility(0);
                ((StatusRowBinding) this.binding).contentText.setText(R.string.make_sure_left_blinker_is_on);
                CameraListFragment cameraListFragment = (CameraListFragment) this.viewModel;
                // For ESSENTIAL_AI the sensor configuration dialog opens instead of a blinker
                // coroutine. The side argument matches the mode: 0 for left, 1 for right.
                if (cameraListFragment.getViewModel().getMdvrType() == carModel) {
                    CameraListFragment.showSensorConfigDialog((CameraListFragment) this.viewModel, 0);
                    return;
                } else {
                    CameraListFragment cameraListFragment2 = (CameraListFragment) this.viewModel;
                    TriggerLeftBlinkerCoroutineKt.triggerLeftBlinker(cameraListFragment2);
                    return;
                }
            case 1:
                Button button2 = ((StatusRowBinding) this.binding).actionButton;
                button2.setVisibility(8);
                ProgressBar progressBar2 = ((StatusRowBinding) this.binding).progressBar;
                progressBar2.setVisibility(0);
                ((StatusRowBinding) this.binding).contentText.setText(R.string.make_sure_right_blinker_is_on);
                CameraListFragment cameraListFragment3 = (CameraListFragment) this.viewModel;
                if (cameraListFragment3.getViewModel().getMdvrType() == carModel) {
                    CameraListFragment.showSensorConfigDialog((CameraListFragment) this.viewModel, 1);
                    return;
                } else {
                    CameraListFragment cameraListFragment4 = (CameraListFragment) this.viewModel;
                    // The right side uses BlinkerTriggerCoroutine and the left side
                    // TriggerLeftBlinkerCoroutine, so keep the two branches paired.
                    BlinkerTriggerCoroutineKt.blinkerTrigger(cameraListFragment4);
                    return;
                }
            default:
                throw null;
        }
    }

    public BlinkerClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.binding = obj;
        this.viewModel = obj2;
    }
}
