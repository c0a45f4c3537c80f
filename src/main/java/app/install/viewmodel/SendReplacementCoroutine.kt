package app.install.viewmodel

import com.brisazo.data.model.JobObject
import com.brisazo.data.rest.RetrofitSingleton
import java.net.UnknownHostException
import kotlinx.coroutines.delay

/**
 * A null installationId throws at the sendPhotos call, and the generic catch then posts -1 even
 * though the save succeeded.
 */
internal suspend fun ReplacementViewModel.sendReplacementCoroutine(job: JobObject) {
    try {
        val response = RetrofitSingleton.retrofitWithToken.updateAndSaveJob(job)
        if (response.isSuccessful){
            delay(1000)
            sendPhotos(job.installationId!!)
        }else {
            // HTTP status codes are positive, so they never clash with -1 and -2.
            jobSaveStatus.postValue(response.code())
        }
    } catch (e: UnknownHostException){
        // -2 marks an unresolvable host, -1 any other failure
        jobSaveStatus.postValue(-2)
    }catch (e: Exception){
        jobSaveStatus.postValue(-1)
    }
}
