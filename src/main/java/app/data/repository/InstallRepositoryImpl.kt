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

class InstallRepositoryImpl(
    val api: ApiService,
    private val responseMapper: ResponseMapper,
) : InstallRepository {

    companion object {
        @Volatile
        private var instance: InstallRepositoryImpl? = null
        fun getInstance(): InstallRepositoryImpl {
            // Double-checked locking. @Volatile makes the new instance visible to other threads,
            // and the second check stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: InstallRepositoryImpl(
                    api = RetrofitSingleton.retrofitWithToken,
                    responseMapper = ResponseMapper(),
                ).also { instance = it }
            }
        }
    }

    override suspend fun fetchJobObjectSummary(equipmentModel: DeviceIdToSend): Response<VerificationData> {
        return result {
            val dataList = api.getVerificationData(equipmentModel = equipmentModel).body()

            // A missing or empty body yields null inside result. When several records arrive, only
            // the first is kept.
            if (dataList.isNullOrEmpty().not()) {
                dataList!!.first()
            } else {
                null
            }
        }
    }

    suspend fun sendPhoto(jobId: String, file: File, newArchiveType: Int): Response<Void> {
        return responseMapper.wrap(
            retrofitResponse =
            uploadPhotoToJobEasierWay(
                jobId = jobId,
                filePath = file,
                archiveType = newArchiveType,
            ),
        )
    }
}
