/*
 * Observes string values and writes each into one of three firmware cards on a FirmwareFragment
 * target, with variant choosing the card: 0 is mdvrCard, 1 is rWatchCard and 2 is ipcCard. Each
 * update passes the string through FirmwareFragment.Companion.describeError, sets the result as
 * the card's installed-content text and then hides that card's progress bar.
 */
package app.firmware.ui;

import android.view.View;

public final class InstalledContentObserver<T> implements androidx.lifecycle.Observer<T> {
    /**
     * Fixed at construction; onChanged reads it on every update to pick the card.
     */
    public final int variant;
    /**
     * Cast to FirmwareFragment on each update, so any other type fails with ClassCastException on
     * the first value.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    // Any variant other than 0, 1 or 2 throws a NullPointerException, because that
                    // is what throw null raises.
                    throw null;
                }
                String ipcInfo = (String) t;
                ((FirmwareFragment) this.target).binding.ipcCard.installedContent.setText(
                        FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, ipcInfo));
                // The overlay is hidden but keeps its space in the layout.
                ((FirmwareFragment) this.target).binding.ipcCard.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            String rWatchInfo = (String) t;
            ((FirmwareFragment) this.target).binding.rWatchCard.installedContent.setText(
                    FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, rWatchInfo));
            ((FirmwareFragment) this.target).binding.rWatchCard.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        String firmwareInfo = (String) t;
        ((FirmwareFragment) this.target).binding.mdvrCard.installedContent.setText(
                FirmwareFragment.Companion.describeError((FirmwareFragment) this.target, firmwareInfo));
        ((FirmwareFragment) this.target).binding.mdvrCard.progressBar.setVisibility(View.INVISIBLE);
    }

    public InstalledContentObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
