/*
 * Provides two network helpers. result runs a block on a dispatcher and wraps its value or its
 * exception into the app's Response type. uploadPhotoToJobEasierWay builds the three multipart
 * parts that ApiService.uploadPhotoToJob needs and sends them through
 * RetrofitSingleton.retrofitWithToken.
 */
package com.brisazo.data.rest

import com.brisazo.core.Response
import com.brisazo.data.ServerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

suspend fun <T> result(dispatcher: CoroutineDispatcher = Dispatchers.IO, block: suspend () -> T): Response<T> =
        withContext(dispatcher) {
            try {
                Response.success(block())
            } catch (e: HttpException) {
                // An HTTP error becomes a ServerException that keeps the status code and message.
                Response.failure(ServerException(e.code(), e.message()))
            } catch (e: Throwable) {
                // Any other throwable, such as an I/O failure, is returned as-is inside a failure.
                Response.failure(e)
            }
        }

suspend fun uploadPhotoToJobEasierWay(installationId: String, photoFile: File, jobStatus: Int): retrofit2.Response<Void> {
    val requestFile = photoFile.asRequestBody("text/plain".toMediaTypeOrNull())
    val installationId = installationId.toRequestBody("text/plain".toMediaTypeOrNull())
    // The form field is named "photo", and the file's own name is sent as the filename.
    val photoPart = MultipartBody.Part.createFormData("photo", photoFile.name, requestFile)
    // The status is sent as its decimal text, so 3 becomes "3".
    val jobStatusRq = jobStatus.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    return RetrofitSingleton.retrofitWithToken.uploadPhotoToJob(installationId, photoPart, jobStatusRq)
}
