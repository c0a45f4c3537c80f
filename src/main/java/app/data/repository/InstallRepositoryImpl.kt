/*
 * Serves installation data for a device or job over ApiService and uploads job photos. One shared
 * instance is built on first use with double-checked locking, from
 * RetrofitSingleton.retrofitWithToken and a new ResponseMapper. Fetch calls run inside result, and
 * the details and attachments calls hand the repository itself to small fetcher classes, which
 * read its api. sendPhoto maps the upload through ResponseMapper and turns an IOException into a
 * failed Response.
 */
package app.data.repository

import app.photos.ResponseMapper
import com.brisazo.core.Response
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.VerificationData
import com.brisazo.data.rest.ApiService
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.data.rest.result
import com.brisazo.data.rest.uploadPhotoToJobEasierWay
import java.io.File
import java.io.IOException

class InstallRepositoryImpl(
    val api: ApiService,
    private val responseMapper: ResponseMapper,
) : InstallRepository {

    companion object {
        /**
         * Volatile lets threads see an instance written inside synchronized during the unlocked
         * first check.
         */
        @Volatile
        private var instance: InstallRepositoryImpl? = null
        fun getInstance(): InstallRepositoryImpl {
            return instance ?: synchronized(this) {
                instance ?: InstallRepositoryImpl(
                    api = RetrofitSingleton.retrofitWithToken,
                    responseMapper = ResponseMapper(),
                ).also { instance = it }
            }
        }
    }

    override suspend fun fetchVerificationData(deviceIdToSend: DeviceIdToSend): Response<VerificationData?> {
        return result {
            val dataList = api.getVerificationData(deviceIdToSend = deviceIdToSend).body()

            // Only the first entry of the list is used; a null or empty body gives null inside
            // result.
            if (dataList.isNullOrEmpty().not()) {
                dataList!!.first()
            } else {
                null
            }
        }
    }

    /**
     * Details of the device's installation, read by JobObjectDetailsFetcher.
     */
    suspend fun getJobObjectDetails(deviceIdToSend: DeviceIdToSend) =
        result { JobObjectDetailsFetcher(this, deviceIdToSend).fetch() }

    /**
     * The photos the server holds for the installation, read by JobObjectAttachmentsFetcher.
     */
    suspend fun getJobObjectAttachments(jobObjectId: String) =
        result { JobObjectAttachmentsFetcher(this, jobObjectId).fetch() }

    suspend fun sendPhoto(jobId: String, file: File, jobStatus: Int): Response<Void> {
        // A connection that cannot be made is a failure as well, so the caller queues the photo.
        return try {
            responseMapper.wrap(
            response =
            uploadPhotoToJobEasierWay(
                installationId = jobId,
                photoFile = file,
                jobStatus = jobStatus,
            ),
        )
        } catch (e: IOException) {
            Response.failure(e)
        }
    }
}
