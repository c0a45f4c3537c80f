package app.firmware.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.update.UpdateListBinding;

/**
 * The variant picks the card: 0 is mdvrCard, 1 is rWatchCard, 2 is ipcCard. Each writes the
 * formatted installed content, then hides that card's progress overlay. Target must be a
 * FirmwareFragment.
 */
public final class InstalledContentObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    // Any other variant throws a NullPointerException.
                    throw null;
                }
                String str = (String) t;
                UpdateListBinding updateListBinding = ((FirmwareFragment) this.target).binding;
                TextView textView = updateListBinding.ipcCard.installedContent;
                textView.setText(FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, str));
                UpdateListBinding updateListBinding2 = ((FirmwareFragment) this.target).binding;
                FrameLayout frameLayout = updateListBinding2.ipcCard.progressBar;
                // 4 is View.INVISIBLE, so the overlay is hidden but keeps its space in the layout.
                frameLayout.setVisibility(4);
                return;
            }
            String str2 = (String) t;
            UpdateListBinding updateListBinding3 = ((FirmwareFragment) this.target).binding;
            TextView textView2 = updateListBinding3.rWatchCard.installedContent;
            textView2.setText(FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, str2));
            UpdateListBinding updateListBinding4 = ((FirmwareFragment) this.target).binding;
            FrameLayout frameLayout2 = updateListBinding4.rWatchCard.progressBar;
            frameLayout2.setVisibility(4);
            return;
        }
        String str3 = (String) t;
        UpdateListBinding updateListBinding5 = ((FirmwareFragment) this.target).binding;
        TextView textView3 = updateListBinding5.mdvrCard.installedContent;
        textView3.setText(FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, str3));
        UpdateListBinding updateListBinding6 = ((FirmwareFragment) this.target).binding;
        FrameLayout frameLayout3 = updateListBinding6.mdvrCard.progressBar;
        frameLayout3.setVisibility(4);
    }

    public InstalledContentObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }
}
