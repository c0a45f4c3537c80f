/*
 * Reacts to a checkbox change on an AllDevicesFragment target by asking its view model to apply
 * the device filter again. Variants 0 and 1 do the same thing and ignore the checked state, and
 * any other variant throws a NullPointerException through throw null.
 */
package app.install.attachments;

import android.widget.CompoundButton;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                throw null;
            }
            ((AllDevicesFragment) this.target).getViewModel().applyFilter();
            return;
        }
        ((AllDevicesFragment) this.target).getViewModel().applyFilter();
    }

    public FilterCheckListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
