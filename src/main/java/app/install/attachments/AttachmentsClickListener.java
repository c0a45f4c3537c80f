package app.install.attachments;

import android.content.Context;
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

/**
 * Mode 0 adds a photo unless the limit is reached. Mode 1 clears firstLaunch and starts sending
 * every listed photo.
 */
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
                // The limit counts viewModel.photos plus the items in photosLiveData, and a null
                // list counts as zero. For example, 5 + 3 = 8 reaches the limit, so the message is
                // shown instead of the add-photo flow.
                if (photoCount + (photoItems != null ? photoItems.size() : 0) >= 8) {
                    String string = attachmentsFragment.getString(R.string.max_photo_limit);
                    attachmentsFragment.showSnackbarMessage(string);
                    return;
                }
                Context requireContext = attachmentsFragment.requireContext();
                attachmentsFragment.openPhotoPicker(requireContext);
                return;
            case 1:
                final AttachmentsFragment attachmentsFragment2 = (AttachmentsFragment) this.fragment;
                final InstallAttachmentsViewModel viewModel2 = attachmentsFragment2.getViewModel();
                // firstLaunch is cleared before any upload starts.
                viewModel2.firstLaunch = false;
                viewModel2.getMutablePermissionGranted().setValue(Boolean.TRUE);
                ArrayList<AdapterPhotoItem> items = viewModel2.getPhotosLiveData().getValue();
                if (items != null) {
                    Iterator<AdapterPhotoItem> it = items.iterator();
                    while (it.hasNext()) {
                        Uri photo = it.next().getPhoto();
                        // One SendPhotoAction coroutine is launched per listed photo. A null list
                        // launches nothing.
                        CoroutineUtils.INSTANCE.launch(ViewModelKt.getViewModelScope(viewModel2), (scope, continuation) -> SendPhotoActionKt.sendPhotoAction(viewModel2, photo, continuation));
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public AttachmentsClickListener(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }
}
