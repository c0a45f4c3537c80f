package app.ui.update;

import android.widget.ScrollView;

/**
 * Has no bind(), so callers must build all three item bindings themselves and pass them in.
 */
public final class UpdateListBinding {
    public final UpdateItemBinding firstItem;
    public final UpdateItemBinding secondItem;
    public final ScrollView rootView;
    public final UpdateItemBinding thirdItem;

    public UpdateListBinding(ScrollView rootView, UpdateItemBinding firstItemBinding, UpdateItemBinding secondItemBinding, UpdateItemBinding thirdItemBinding) {
        this.rootView = rootView;
        this.firstItem = firstItemBinding;
        this.secondItem = secondItemBinding;
        this.thirdItem = thirdItemBinding;
    }
}
