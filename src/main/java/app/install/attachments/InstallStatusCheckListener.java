/*
 * Copies a checkbox's checked state into the view model of an AllDevicesFragment target and then
 * runs its filter again.
 */
package app.install.attachments;

import android.widget.CompoundButton;

/**
 * Variant 0 stores the installed checkbox and variant 1 the not-installed checkbox. Both then
 * refilter the list.
 */
public final class InstallStatusCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    /**
     * Must be an AllDevicesFragment, because it is cast on every change.
     */
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any variant other than 0 or 1 throws a NullPointerException through throw null.
                throw null;
            }
            ((AllDevicesFragment) this.target).getViewModel().getFilterViewCheckboxNotInstalledIsChecked().setValue(Boolean.valueOf(isChecked));
            ((AllDevicesFragment) this.target).getViewModel().applyFilter();
            return;
        }
        ((AllDevicesFragment) this.target).getViewModel().getFilterViewCheckboxInstalledIsChecked().setValue(Boolean.valueOf(isChecked));
        ((AllDevicesFragment) this.target).getViewModel().applyFilter();
    }

    public InstallStatusCheckListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
