/*
 * Observes Boolean LiveData for an AttachmentsFragment target, with variant choosing the handler.
 * Variant 0 toggles the progress views. Variant 1 counts successful photo sends against the view
 * model's photo list. While it holds the view model's lock, it either raises state by one or, once
 * state has reached the list size, calls finishSendingAction. After the lock is released it copies
 * the photos into viewModel.photos and navigates to attachments.
 */
package app.install.attachments;

import android.view.View;

import androidx.lifecycle.Observer;

import com.brisazo.install.adapter.AdapterPhotoItem;

import app.install.viewmodel.FinishSendingActionKt;
import app.install.viewmodel.InstallAttachmentsViewModel;

import java.util.ArrayList;

public final class AttachmentsProgressObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        boolean finished;
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any variant other than 0 or 1 throws a NullPointerException through throw null.
                throw null;
            }
            Boolean photoSent = (Boolean) t;
            // Unboxing a null Boolean here throws, and false values do nothing.
            if (photoSent) {
                InstallAttachmentsViewModel viewModel = ((AttachmentsFragment) this.target).getViewModel();
                // Locking on the view model keeps the read, compare and increment of state
                // together against any other code that synchronizes on the same object.
                synchronized (viewModel) {
                    int state = viewModel.state;
                    ArrayList<AdapterPhotoItem> photoList = viewModel.getPhotosLiveData().getValue();
                    // photosLiveData must hold a list here. With 3 photos, the first three true
                    // updates move state from 0 to 3, and the fourth launches finishSendingAction.
                    if (state < photoList.size()) {
                        viewModel.state++;
                        finished = false;
                    } else {
                        FinishSendingActionKt.finishSendingAction(viewModel);
                        finished = true;
                    }
                }
                // The copy and navigation run outside the lock, so finishSendingAction has already
                // been called when they start.
                if (finished) {
                    InstallAttachmentsViewModel viewModel2 = ((AttachmentsFragment) this.target).getViewModel();
                    ArrayList<AdapterPhotoItem> photoItems = viewModel2.getPhotosLiveData().getValue();
                    // Unlike the size check above, a null list is tolerated here: nothing is
                    // added, and navigation still happens.
                    if (photoItems != null) {
                        for (AdapterPhotoItem adapterPhotoItem : photoItems) {
                            // Each photo is wrapped again in a new AdapterPhotoItem whose first
                            // argument is 1, and the result is appended to viewModel.photos.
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
        Boolean permissionGranted = (Boolean) t;
        // On true only progressView is shown. On false, the bar and title are gone and the
        // finished text becomes visible.
        if (permissionGranted) {
            ((AttachmentsFragment) this.target).binding.progressView.setVisibility(View.VISIBLE);
            return;
        }
        ((AttachmentsFragment) this.target).binding.progressBar.setVisibility(View.GONE);
        ((AttachmentsFragment) this.target).binding.progressBarTitle.setVisibility(View.GONE);
        ((AttachmentsFragment) this.target).binding.progressFinished.setVisibility(View.VISIBLE);
    }

    public AttachmentsProgressObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
