package app.install.attachments;

import android.widget.CompoundButton;

/**
 * Both variants call applyFilter in the same way. isChecked is not passed on.
 */
public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            AllDevicesFragment allDevicesFragment = (AllDevicesFragment) this.target;
            int companionId = AllDevicesFragment.DEFAULT_STATE;
            allDevicesFragment.getViewModel().applyFilter();
            return;
        }
        AllDevicesFragment allDevicesFragment2 = (AllDevicesFragment) this.target;
        int companionId2 = AllDevicesFragment.DEFAULT_STATE;
        allDevicesFragment2.getViewModel().applyFilter();
    }

    public FilterCheckListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }
}
