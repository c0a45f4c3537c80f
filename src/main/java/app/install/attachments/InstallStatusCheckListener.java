package app.install.attachments;

import android.widget.CompoundButton;

/**
 * Variant 0 stores the installed switch and variant 1 the not-installed switch. Both then refilter
 * the list.
 */
public final class InstallStatusCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any other variant throws a NullPointerException.
                throw null;
            }
            AllDevicesFragment allDevicesFragment = (AllDevicesFragment) this.target;
            int companionId = AllDevicesFragment.DEFAULT_STATE;
            // The new checked state is stored before applyFilter is called. The same order holds
            // in both variants.
            allDevicesFragment.getViewModel().getFilterViewCheckboxNotInstalledIsChecked().setValue(Boolean.valueOf(isChecked));
            ((AllDevicesFragment) this.target).getViewModel().applyFilter();
            return;
        }
        AllDevicesFragment allDevicesFragment2 = (AllDevicesFragment) this.target;
        int companionId2 = AllDevicesFragment.DEFAULT_STATE;
        allDevicesFragment2.getViewModel().getFilterViewCheckboxInstalledIsChecked().setValue(Boolean.valueOf(isChecked));
        ((AllDevicesFragment) this.target).getViewModel().applyFilter();
    }

    public InstallStatusCheckListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }
}
