package app.install.attachments;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.brisazo.install.adapter.AdapterPhotoItem;

import app.ui.binding.ListBinding;
import app.install.viewmodel.ExecutedTasksCheckActionKt;
import app.install.viewmodel.InstallAttachmentsViewModel;

import java.util.ArrayList;

/**
 * Variant 0 switches the progress views. Variant 1 steps through the photo list on each true
 * update. Target must be an AttachmentsFragment.
 */
public final class AttachmentsProgressObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        boolean finished;
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                throw null;
            }
            Boolean bool = (Boolean) t;
            // A false value is ignored.
            if (bool.booleanValue()) {
                AttachmentsFragment attachmentsFragment = (AttachmentsFragment) this.target;
                int companionId = AttachmentsFragment.DEFAULT_FLAG;
                InstallAttachmentsViewModel viewModel = attachmentsFragment.getViewModel();
                // Reading and incrementing state happen under the view model's lock. This makes
                // the compare-and-step atomic against other code synchronized on the same view
                // model.
                synchronized (viewModel) {
                    int i = viewModel.state;
                    Object photoList = viewModel.getPhotosLiveData().getValue();
                    // photosLiveData must hold a list here. With 3 photos, the first three true
                    // updates move state from 0 to 3, and the fourth launches the executed-tasks
                    // check.
                    if (i < ((ArrayList) photoList).size()) {
                        viewModel.state++;
                        finished = false;
                    } else {
                        ExecutedTasksCheckActionKt.executedTasksCheckAction(viewModel);
                        finished = true;
                    }
                }
                // Copying and navigation run outside the lock. Each photo is added to photos as
                // type 1, and a null list skips the copying but still navigates.
                if (finished) {
                    InstallAttachmentsViewModel viewModel2 = ((AttachmentsFragment) this.target).getViewModel();
                    ArrayList<AdapterPhotoItem> photoItems = (ArrayList<AdapterPhotoItem>) viewModel2.getPhotosLiveData().getValue();
                    if (photoItems != null) {
                        for (AdapterPhotoItem adapterPhotoItem : photoItems) {
                            viewModel2.photos.add(new AdapterPhotoItem(1, adapterPhotoItem.getPhoto()));
                        }
                    }
                    ((AttachmentsFragment) this.target).navigateToAttachments();
                    return;
                }
                return;
            }
            return;
        }
        Boolean bool2 = (Boolean) t;
        // On true only progressView is shown. On false, the bar and title become GONE (8) and the
        // finished text becomes visible.
        if (bool2.booleanValue()) {
            ListBinding listBinding = ((AttachmentsFragment) this.target).binding;
            RelativeLayout relativeLayout = listBinding.progressView;
            relativeLayout.setVisibility(0);
            return;
        }
        ListBinding listBinding2 = ((AttachmentsFragment) this.target).binding;
        ProgressBar progressBar = listBinding2.progressBar;
        progressBar.setVisibility(8);
        ListBinding listBinding3 = ((AttachmentsFragment) this.target).binding;
        TextView textView = listBinding3.progressBarTitle;
        textView.setVisibility(8);
        ListBinding listBinding4 = ((AttachmentsFragment) this.target).binding;
        TextView textView2 = listBinding4.progressFinished;
        textView2.setVisibility(0);
    }

    public AttachmentsProgressObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }
}
