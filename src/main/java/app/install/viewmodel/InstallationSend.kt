/*
 * Saves a job and records the outcome in mutableJobSaveResult: 200, the HTTP code, -2 for an
 * unresolved host, or -1 for other exceptions.
 */
package app.install.viewmodel

import com.brisazo.data.model.JobObject
import com.brisazo.data.rest.RetrofitSingleton
import java.net.HttpURLConnection
import java.net.UnknownHostException

class InstallationSend(private val viewModel: InstallDeviceViewModel, private val job: JobObject) {

    suspend operator fun invoke() {
        try {
            val apiService = RetrofitSingleton.retrofitWithToken
            val response = apiService.updateAndSaveJob(job)
            if (response.isSuccessful) {
                viewModel.mutableJobSaveResult.value = HttpURLConnection.HTTP_OK
                // Photos are uploaded only after the job saves; a null installationId throws here
                // and lands in the -1 branch after 200 was already set.
                viewModel.uploadPhotos(job.installationId!!)
            } else {
                viewModel.mutableJobSaveResult.value = response.code()
            }
        } catch (e: UnknownHostException) {
            viewModel.mutableJobSaveResult.value = -2
        } catch (e: Exception) {
            viewModel.mutableJobSaveResult.value = -1
        }
    }
}
