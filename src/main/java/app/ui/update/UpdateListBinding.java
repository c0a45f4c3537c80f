package app.ui.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brisazo.calibrationtool.R;

/**
 * The three cards of the firmware screen, each an included update item.
 */
public final class UpdateListBinding {
    public final UpdateItemBinding ipcCard;
    public final UpdateItemBinding mdvrCard;
    public final ScrollView root;
    public final UpdateItemBinding rWatchCard;

    public UpdateListBinding(ScrollView rootView, UpdateItemBinding firstItemBinding, UpdateItemBinding secondItemBinding, UpdateItemBinding thirdItemBinding) {
        this.root = rootView;
        this.ipcCard = firstItemBinding;
        this.mdvrCard = secondItemBinding;
        this.rWatchCard = thirdItemBinding;
    }

    public static UpdateListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_firmware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing card fails with the name of its id, like the item binding's own lookups.
     */
    public static UpdateListBinding bind(View view) {
        return new UpdateListBinding((ScrollView) view,
                UpdateItemBinding.bind(MainScreenBinding.required(view, R.id.ipcCard)),
                UpdateItemBinding.bind(MainScreenBinding.required(view, R.id.mdvrCard)),
                UpdateItemBinding.bind(MainScreenBinding.required(view, R.id.rWatchCard)));
    }
}
