/*
 * Wraps the camera SDK's network device. Requests are turned into JSON with Gson, sent through the
 * single STNetDevice while holding its lock, and logged. Replies are then parsed into typed
 * objects or mapped to CameraResultCode. getData and postAnyData switch to Dispatchers.Default,
 * while readDevice blocks its caller. Streams are cached so each channel number reuses one
 * STNetStream, and the companion holds a shared instance.
 */
package com.brisazo.calibrate.connection

import android.annotation.SuppressLint
import app.logging.LogSupport
import app.logging.ModuleType
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.symetia.common.STResponseData
import com.symetia.netdevice.STNetDevice
import com.symetia.netstream.STNetStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class CameraSDKManager(
    @PublishedApi internal val gson: Gson,
    @PublishedApi internal val netDevice: STNetDevice
) {

    @SuppressLint("UseSparseArrays")
    private val streams = HashMap<Int, STNetStream>()

    @PublishedApi
    internal fun <T : Any> parseResponse(json: String, type: KClass<T>): T? {
        var obj: T? = null
        try {
            obj = gson.fromJson(json, type.java)
        } catch (e: JsonSyntaxException) {
            logCamera(
                "JsonSyntaxException in ${type.java.name}: $json",
                e = e
            )
        }
        return obj
    }

    fun logCamera(request: String, response: STResponseData? = null, e: Throwable? = null) {
        LogSupport.writeLog(
            ModuleType.CONFIGURATION_PROCESS,
            "Camera: $request",
            e,
            response?.error,
            response?.responseStr
        )
    }

    /**
     * Creates a stream on first use of a channel and keeps it, so later calls for that channel get
     * the same object.
     */
    fun getStream(channel: Int): STNetStream {
        return streams[channel] ?: STNetStream(netDevice).also {
            streams[channel] = it
        }
    }

    /**
     * T is reified so its class is taken before the context switch. The parameter object becomes
     * the request JSON, and the result is null when the reply does not parse.
     */
    suspend inline fun <reified T : Any> getData(parameter: Any, processName: String): T? {
        val type = T::class
        return withContext(Dispatchers.Default) {
            val json = gson.toJson(parameter)
            // Locking on netDevice keeps getData, postAnyData and readDevice calls from
            // overlapping on the device.
            synchronized(netDevice) {
                logCamera("called getDevParamInfo [$processName]: $json")
                val responseJson = netDevice.getDevParamInfo(json)
                logCamera(
                    "response getDevParamInfo [$processName]: " +
                            "${responseJson.responseStr}",
                    response = responseJson
                )
                parseResponse(responseJson.responseStr, type)
            }
        }
    }

    suspend fun postAnyData(parameter: Any, processName: String): CameraResultCode? =
        withContext(Dispatchers.Default) {
            val json = gson.toJson(parameter)
            synchronized(netDevice) {
                // The request body is not logged, it may carry camera passwords.
                logCamera("called setDevParamInfo [$processName]")
                val r = netDevice.setDevParamInfo(json)
                logCamera("response setDevParamInfo [$processName]: $r")
                // Maps the raw integer to its enum entry, so 5 becomes TIMEOUT_ERROR; a value
                // outside 0 to 11 gives null.
                CameraResultCode.values().find { it.value == r }
            }
        }

    /**
     * The reading counterpart of postAnyData, for the device's server (CMS) connection state
     * (GETCMSCONNECTSTATUS). It blocks, so it must run off the main thread. A device error fails
     * with a CameraException carrying its code (FAILED for a code not listed), a reply that does
     * not parse with PARSE_ERROR.
     */
    fun <T : Any> readDevice(type: KClass<T>): Result<T> {
        val response = synchronized(netDevice) {
            logCamera("called getServerStateAndInfo [${type.java.simpleName}]")
            netDevice.serverStateAndInfo.also {
                logCamera("response getServerStateAndInfo: ${it.responseStr}", response = it)
            }
        }
        // Any non-zero device error returns before parsing, so only successful replies are parsed.
        if (response.error != 0) {
            val code = CameraResultCode.values().find { it.value == response.error }
            return Result.failure(CameraException(code ?: CameraResultCode.FAILED))
        }
        val result = parseResponse(response.responseStr, type)
            ?: return Result.failure(CameraException(CameraResultCode.PARSE_ERROR))
        return Result.success(result)
    }

    /**
     * Process-wide instance with its own Gson and device.
     */
    companion object {
        @JvmField
        val instance = CameraSDKManager(Gson(), STNetDevice())
    }
}
