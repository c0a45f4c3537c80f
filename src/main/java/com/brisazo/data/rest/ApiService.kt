/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each suspend method sends one request
 * and returns a retrofit2.Response, so a non-2xx status arrives as an unsuccessful Response rather
 * than an exception, and callers must check it themselves. Paths have no leading slash, so
 * Retrofit resolves them under the base URL's path. Most calls send or receive JSON bodies. One
 * call uploads a photo as multipart form data.
 */
package com.brisazo.data.rest

import com.brisazo.data.model.AppInfo
import com.brisazo.data.model.CameraAccess
import com.brisazo.data.model.CameraPasswordLog
import com.brisazo.data.model.Credentials
import com.brisazo.data.model.DeviceDetails
import com.brisazo.data.model.DeviceIdToReplace
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.Facility
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.JobObjectDetails
import com.brisazo.data.model.LoginModel
import com.brisazo.data.model.PhotoToDownload
import com.brisazo.data.model.UserProfile
import com.brisazo.data.model.VehicleMake
import com.brisazo.data.model.VerificationData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ApiService {

    @GET("profile")
    @Headers("Content-Type: application/json")
    suspend fun getProfile(): Response<UserProfile>

    @GET("getequipmentlist")
    @Headers("Content-Type: application/json")
    suspend fun getEquipmentList(): Response<List<JobObject>>

    /**
     * Posts the Credentials as JSON and parses the nested LoginModel.LoginResponse type on
     * success.
     */
    @POST("signin")
    @Headers("Content-Type: application/json")
    suspend fun loginUser(@Body credentials: Credentials): Response<LoginModel.LoginResponse>

    /**
     * A Void response means only the status code carries information, and body() is always null.
     */
    @POST("appinfo")
    @Headers("Content-Type: application/json")
    suspend fun setAppInfo(@Body appInfo: AppInfo): Response<Void>

    @POST("updateandsavejob")
    @Headers("Content-Type: application/json")
    suspend fun updateAndSaveJob(@Body jobObject: JobObject): Response<Void>

    /**
     * The device id is wrapped in DeviceIdToSend so it goes out as a JSON object, not a bare
     * number. The reply is a list that may hold several entries or none.
     */
    @POST("getequipmentdetails")
    @Headers("Content-Type: application/json")
    suspend fun getEquipmentDetails(@Body deviceIdToSend: DeviceIdToSend): Response<List<JobObjectDetails>>

    /**
     * Unlike the other POST calls here that return Void, this one returns the updated list of
     * JobObject entries.
     */
    @POST("devicereplacement")
    @Headers("Content-Type: application/json")
    suspend fun replaceDevice(@Body deviceIdToReplace: DeviceIdToReplace): Response<List<JobObject>>

    @POST("cleaninstalledequipment")
    @Headers("Content-Type: application/json")
    suspend fun cleanInstalledEquipment(@Body deviceIdToSend: DeviceIdToSend): Response<Void>

    @POST("checkdevice")
    @Headers("Content-Type: application/json")
    suspend fun checkDevice(@Body deviceIdToSend: DeviceIdToSend): Response<List<DeviceDetails>>

    @POST("archivetruck")
    @Headers("Content-Type: application/json")
    suspend fun archiveTruckData(@Body deviceIdToSend: DeviceIdToSend): Response<Void>

    @Multipart
    @POST("uploadphoto")
    suspend fun uploadPhotoToJob(
            @Part("installationId") installationId: RequestBody,
            @Part photo: MultipartBody.Part,
            @Part("jobStatus") jobStatus: RequestBody): Response<Void>


    @GET("getcompanyfacilities")
    @Headers("Content-Type: application/json")
    suspend fun getCompanyFacilities(): Response<List<Facility>>


    @POST("getvehicledatav2")
    @Headers("Content-Type: application/json")
    suspend fun getVehicleData(@Body deviceIdToSend: DeviceIdToSend): Response<List<JobObject>>

    @GET("getvehiclemake")
    @Headers("Content-Type: application/json")
    suspend fun getVehicleMakes(): Response<List<VehicleMake>>

    /**
     * The device id goes in a JSON body, and the reply is a list of VerificationData.
     */
    @POST("getverificationdatav2")
    @Headers("Content-Type: application/json")
    suspend fun getVerificationData(@Body deviceIdToSend: DeviceIdToSend): Response<List<VerificationData>>


    @GET("getcamerapass")
    @Headers("Content-Type: application/json")
    suspend fun getCameraAccess(): Response<CameraAccess>

    /**
     * Retrofit URL-encodes installationId and substitutes it into the {installationid} segment, so
     * the value must not be empty.
     */
    @GET("getphotosuniwersallist/{installationid}")
    @Headers("Content-Type: application/json")
    suspend fun getPhotosUniwersalList(@Path("installationid") installationId: String): Response<List<PhotoToDownload>>

    /**
     * Sends the log and returns it as the server stored it.
     */
    @POST("upsertcamerapasslog")
    @Headers("Content-Type: application/json")
    suspend fun upsertCameraPassLog(@Body cameraPasswordLog: CameraPasswordLog): Response<CameraPasswordLog>

}
