/*
 * Refreshes rows of InstallDetailsFragment's attachments adapter, using change payloads, when the
 * observed file entries change. An empty list refreshes every photo row with payload 1. Otherwise
 * each entry refreshes the rows whose photo path equals its pathToFile, passing its sent value as
 * the payload.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import app.data.model.FileEntry

class SnfPhotoObserver(
    private val fragment: InstallDetailsFragment
) : Observer<List<FileEntry>> {

    override fun onChanged(snfList: List<FileEntry>) {
        if (snfList.isEmpty()) {
            with(fragment.attachmentsAdapter) {
                photos.forEach { entry -> notifyItemChanged(photos.indexOf(entry), 1) }
            }
            return
        }
        snfList.forEach { entry ->
            with(fragment.attachmentsAdapter) {
                photos.forEach { photo ->
                    if (photo.photo?.path == entry.pathToFile) notifyItemChanged(
                        photos.indexOf(photo),
                        entry.sent
                    )
                }
            }
        }
    }
}
