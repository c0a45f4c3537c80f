/*
 * Reads the camera's APN settings from the device and hands them to the fragment. It sends a query
 * built in the reply's own shape and parses the reply. It then stores the M4G and M3M blocks on
 * the fragment and posts an ApnFillAction for the MP block to the UI thread.
 */
package app.camera.apn

import com.brisazo.data.transport.ApnConfigResponse
import com.brisazo.calibrate.connection.CameraSDKManager
import app.logging.LogSupport
import app.logging.ModuleType
import com.google.gson.Gson

class ApnLoadAction(val fragment: CameraApnFragment) : () -> Unit {

    override fun invoke() {
        // The query mirrors the reply structure, with "?" in all six fields of both the M4G and MP
        // blocks.
        val request = ApnConfigResponse(PARAMETER = ApnConfigResponse.Parameter(MDVR = ApnConfigResponse.Parameter.Mdvr(M3G = ApnConfigResponse.Parameter.Mdvr.M3g(
                M4G = ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp("?", "?", "?", "?", "?", "?"),
                MP = ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp("?", "?", "?", "?", "?", "?")
        ))))
        // The call holds the netDevice lock, so it cannot interleave with other device calls that
        // synchronize on the same object.
        var data = synchronized(CameraSDKManager.instance.netDevice) { CameraSDKManager.instance.netDevice.getDevParamInfo(Gson().toJson(request)) }
        LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "bindAPNSettings", errorCode = data.error, response = data.responseStr)
        // On any nonzero error code the form is not filled, and config4g and config3m keep their
        // earlier values.
        if (data.error == 0) {
            // The reply is parsed as Parameter, not as the enclosing ApnConfigResponse, so
            // responseStr is read as starting at the PARAMETER level.
            val response = Gson().fromJson(data.responseStr, ApnConfigResponse.Parameter::class.java)
            fragment.config4g = response.MDVR.M3G.M4G
            fragment.config3m = response.MDVR.M3G.M3M
            fragment.activity?.runOnUiThread(ApnFillAction(this, response.MDVR.M3G.MP))
        }
    }

}
