package app.install.viewmodel

internal fun InstallAttachmentsViewModel.executedTasksCheckAction() {
    // Observers of permissionGranted receive false each time this runs.
    mutablePermissionGranted.value = false
}
