/*
 * Handles two button clicks on the attachments screen, chosen by mode. Mode 0 opens the photo
 * picker unless the photo limit is reached. Mode 1 starts sending each photo in the view model's
 * photo list. Both modes read the fragment's InstallAttachmentsViewModel, so the limit check and
 * the upload work from the same photo list the screen shows.
 */
package app.install.attachments;

import android.net.Uri;
import android.view.View;

import app.camera.calibrate.CoroutineUtils;
import app.install.viewmodel.InstallAttachmentsViewModel;
import app.install.viewmodel.SendPhotoActionKt;

import com.brisazo.calibrationtool.R;
import com.brisazo.install.adapter.AdapterPhotoItem;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.lifecycle.ViewModelKt;

public final class AttachmentsClickListener implements View.OnClickListener {
    public final Object fragment;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AttachmentsFragment attachmentsFragment = (AttachmentsFragment) this.fragment;
                InstallAttachmentsViewModel viewModel = attachmentsFragment.getViewModel();
                int photoCount = viewModel.photos.size();
                ArrayList<AdapterPhotoItem> photoItems = viewModel.getPhotosLiveData().getValue();
                // The limit adds the photos collection to the items in photosLiveData, counting a
                // null live value as zero. For example, 5 photos plus 3 items gives 8, which meets
                // the limit, so a snackbar is shown instead of the picker.
                if (photoCount + (photoItems != null ? photoItems.size() : 0) >= 8) {
                    attachmentsFragment.showSnackbarMessage(attachmentsFragment.getString(R.string.max_photo_limit));
                    return;
                }
                attachmentsFragment.openPhotoPicker(attachmentsFragment.requireContext());
                return;
            case 1:
                final InstallAttachmentsViewModel viewModel2 = ((AttachmentsFragment) this.fragment).getViewModel();
                viewModel2.firstLaunch = false;
                // Sending is flagged true before any upload is launched. With a null list the flag
                // stays true and no coroutine starts.
                viewModel2.getMutableSending().setValue(Boolean.TRUE);
                ArrayList<AdapterPhotoItem> items = viewModel2.getPhotosLiveData().getValue();
                if (items != null) {
                    Iterator<AdapterPhotoItem> it = items.iterator();
                    while (it.hasNext()) {
                        Uri photo = it.next().getPhoto();
                        // Each photo gets its own coroutine in the view model scope, so the
                        // uploads run independently and are cancelled with the view model rather
                        // than with the fragment.
                        CoroutineUtils.INSTANCE.launch(ViewModelKt.getViewModelScope(viewModel2), (scope, continuation) -> SendPhotoActionKt.sendPhotoAction(viewModel2, photo, continuation));
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public AttachmentsClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
