package app.install.attachments;

import androidx.fragment.app.Fragment;

import app.receiver.ToastHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes a string resource id and shows that string as a long toast. Variant 0 calls
 * showNotAvailable first, and both return Unit.
 */
public final class LongToastFunction extends Lambda implements Function1 {
    public final int variant;
    public final Object target;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        if (i != 0) {
            if (i == 1) {
                // obj must be a Number holding a valid string resource id. Otherwise getString
                // throws.
                int intValue = ((Number) obj).intValue();
                Fragment fragment = (VerificationFragment) this.target;
                String string = fragment.getString(intValue);
                ToastHelperKt.showLongToast(fragment, string);
                return Unit.INSTANCE;
            }
            // Any other variant throws a NullPointerException.
            throw null;
        }
        int intValue2 = ((Number) obj).intValue();
        VerificationFragment verificationFragment = (VerificationFragment) this.target;
        int companionId = VerificationFragment.UNSET;
        verificationFragment.showNotAvailable();
        Fragment fragment2 = (VerificationFragment) this.target;
        String string2 = fragment2.getString(intValue2);
        ToastHelperKt.showLongToast(fragment2, string2);
        return Unit.INSTANCE;
    }

    public LongToastFunction(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }
}
