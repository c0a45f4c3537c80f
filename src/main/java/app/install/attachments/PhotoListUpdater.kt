package app.install.attachments

import app.install.InstallActivity
import com.brisazo.install.adapter.AdapterPhotoItem

class PhotoListUpdater(private val holder: DelayedActivityRunner) : Runnable {
    override fun run() {
        (holder.fragment.context as? InstallActivity)?.apply {
            // This only happens when the fragment's context is an InstallActivity; otherwise the
            // update is silently skipped.
            showFragment(
                InstallSummaryFragment.newInstance(
                installationSet = holder.fragment.viewModel.pendingJob,
                photoList = holder.fragment.viewModel.photoUris.run {
                    this.value?.map {
                        // Every photo URI is wrapped with item type 1; a null list yields an empty
                        // photo list.
                        AdapterPhotoItem(1, it)
                    }.orEmpty().toCollection(ArrayList())
                },
                oldDeviceId = holder.fragment.viewModel.oldDeviceId,
                ignitionSupport = holder.fragment.viewModel.ignitionSupported
            ))
        }
    }

}
