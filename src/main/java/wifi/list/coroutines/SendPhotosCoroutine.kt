/*
 * Retries sending stored installation sets and calibration photos, then updates unsentCount from
 * what is left.
 */
package wifi.list.coroutines

import app.camera.calibrate.CoroutineUtils
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder
import app.receiver.fetchRecentWithDefault

suspend fun WifiListViewModel.sendPhotosAndConfiguration() {
    val repository = InstallationSetRepository.getInstance(AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly"))
    repository.tryToResendConfigurationsSets()
    val repositoryPhotos = PhotoToSendRepository.getInstance(AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly"))
    repositoryPhotos.uploadCalibrationPhotos()
    CoroutineUtils.delay(500)

    // When isSending is already false, the count is set to 0 without querying either repository;
    // otherwise the remaining items are counted and isSending is cleared.
    if (!isSending) {
        unsentCount.value = 0
        return
    }

    // The counts are read after the 500 ms pause, so 2 sets and 3 photos still left gives 5.
    val installationsLastNotSendConfigurationSize = repository.getNotSentSets().size
    val photosNotSendSize = repositoryPhotos.photoDao.fetchRecentWithDefault().size

    unsentCount.value = photosNotSendSize + installationsLastNotSendConfigurationSize
    isSending = false
}
