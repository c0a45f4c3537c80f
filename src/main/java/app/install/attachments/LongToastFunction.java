/*
 * Kotlin function object that takes a string resource id and shows that string as a long toast on
 * a VerificationFragment target. Variant 0 first calls showNotAvailable on the fragment and then
 * shows the toast. Variant 1 only shows the toast, and any other variant throws a
 * NullPointerException. A normal call returns Unit.INSTANCE.
 */
package app.install.attachments;

import androidx.fragment.app.Fragment;

import app.receiver.ToastHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongToastFunction extends Lambda implements Function1 {
    public final int variant;
    public final Object target;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object resId) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant == 1) {
                // resId must be a Number holding a valid string resource id. Otherwise getString
                // throws.
                int stringRes = ((Number) resId).intValue();
                Fragment fragment = (VerificationFragment) this.target;
                ToastHelperKt.showLongToast(fragment, fragment.getString(stringRes));
                return Unit.INSTANCE;
            }
            throw null;
        }
        // Unboxing happens before showNotAvailable, so an argument that is not a Number throws
        // before the fragment changes.
        int stringRes = ((Number) resId).intValue();
        ((VerificationFragment) this.target).showNotAvailable();
        Fragment fragment = (VerificationFragment) this.target;
        ToastHelperKt.showLongToast(fragment, fragment.getString(stringRes));
        return Unit.INSTANCE;
    }

    public LongToastFunction(int variant, Object target) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
        this.variant = variant;
        this.target = target;
    }
}
