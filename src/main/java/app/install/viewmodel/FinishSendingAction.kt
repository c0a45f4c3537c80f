package app.install.viewmodel

internal fun InstallAttachmentsViewModel.finishSendingAction() {
    // Observers of sending receive false each time this runs.
    mutableSending.value = false
}
