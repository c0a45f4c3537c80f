/*
 * Drives the shared CameraSDKManager instance through login, a parameter write and read-back, a
 * server-link read and a live stream, all through its netDevice and RMNetSDK. setUp gives
 * AppContext the Robolectric application and resets RMNetSDK before each test, so every test
 * starts from the SDK's reset state. Every test except the login test logs in with the accepted
 * password before anything else. The session then carries through the calls of that test, and
 * setOnline can change it partway.
 */
package com.brisazo.calibrate.connection

import android.app.Application
import app.logging.AppContext
import com.brisazo.calibrate.camera.calibration.PositionHeightRequest
import com.brisazo.calibrate.camera.calibration.PositionHeightResponse
import com.brisazo.calibrate.connection.model.ServerConnectionResponse
import com.brisazo.calibrationtool.R
import com.brisazo.data.transport.DevInfoExResponse
import com.brisazo.data.transport.PcaResponse
import com.google.gson.Gson
import com.symetia.common.STEnumType
import com.symetia.decode.NativeSurfaceView
import com.symetia.manager.STManager
import com.symetia.netdevice.STNetDeviceInfo
import com.symetia.netdevice.devtype.STLinkType
import com.symetia.rmmiddleware.RMNetSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The camera jobs' path: CameraSDKManager -> STNetDevice/STNetStream -> the recorder stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSDKManagerTest {

    /**
     * Taken from the instance property rather than built per test, which is why the SDK beneath it
     * is reset in setUp.
     */
    private val sdk = CameraSDKManager.instance

    @Before
    fun setUp() {
        // Set before any SDK call, so code that reads AppContext finds the Robolectric
        // application.
        AppContext.context = RuntimeEnvironment.getApplication()
        RMNetSDK.reset()
    }

    private fun login(password: String) = STNetDeviceInfo().run {
        deviceIP = "127.0.0.1"
        deviceMediaPort = 9006
        username = "admin"
        this.password = password
        linkType = STLinkType.LINK_N9M
        STManager.initMiddleWare()
        sdk.netDevice.loginDevice(this, null)
    }

    @Test
    fun loginRefusesAWrongPasswordAndTheRightOneOpensASession() {
        // Logging out first makes the handle checks below start with no session.
        sdk.netDevice.logoutDevice(null)
        assertEquals(CameraResultCode.CREDENTIALS_ERROR.value, login("Rest-2024!").error)
        // A refused login leaves the handle at 0, the value for no open session.
        assertEquals(0L, sdk.netDevice.getmDeviceHandle())

        assertEquals(0, login("Rest-2023!").error)
        assertNotEquals(0L, sdk.netDevice.getmDeviceHandle())
        // Device info arrives as a JSON string and is parsed here to compare the model type and
        // the channel count.
        val info = Gson().fromJson(sdk.netDevice.devInfoEX.responseStr, DevInfoExResponse::class.java)
        assertEquals(81, info.RESPONSE.MTYPE)
        assertEquals(4, info.RESPONSE.CHANNEL)
    }

    @Test
    fun aSettingWrittenIsReadBack() = runBlocking {
        login("Rest-2023!")
        // Writes SIH 175 and IHU 1; LRR is not sent and reads back as 0.
        assertEquals(CameraResultCode.SUCCESS, sdk.postAnyData(PositionHeightRequest("175", "1"), "set height"))

        // getData takes an empty instance of the reply type as its template and returns the parsed
        // Parameter, which may be null, hence the !!.
        val read = sdk.getData<PositionHeightResponse.Parameter>(
            PositionHeightResponse(PositionHeightResponse.Parameter(PositionHeightResponse.Parameter.Mdvr(
                PositionHeightResponse.Parameter.Mdvr.Iap()))), "get height")!!.MDVR.IAP
        assertEquals(listOf("175", "1", "0"), listOf(read.SIH, read.IHU, read.LRR))
        // After the write, the PCA parameter read separately shows ISM 1 in its second entry.
        val pca = sdk.netDevice.getMDVRParam(STEnumType.STNetDevParamType.MDVR_PCA).responseStr
        assertEquals(1, Gson().fromJson(pca, PcaResponse::class.java).MDVR.PCA[1].ISM)
    }

    @Test
    fun readDeviceGivesTheServerConnectionOrTheCameraError() {
        login("Rest-2023!")
        // readDevice returns a Result, and getOrThrow fails the test on any camera error.
        val state = sdk.readDevice(ServerConnectionResponse::class).getOrThrow()
        assertTrue(state.isConnected)
        assertEquals(R.string.connection_communication_module_1, state.connectionMethod)

        // Offline, the Result holds a CameraException whose responseType is DEV_OFFLINE_ERROR,
        // instead of the call throwing.
        RMNetSDK.setOnline(false)
        val error = sdk.readDevice(ServerConnectionResponse::class).exceptionOrNull() as CameraException
        assertEquals(CameraResultCode.DEV_OFFLINE_ERROR, error.responseType)
    }

    @Test
    fun aLiveStreamOpensAndClosesOnANativeView() {
        login("Rest-2023!")
        val view = NativeSurfaceView(RuntimeEnvironment.getApplication())
        val stream = sdk.getStream(0)
        // Opens channel 0's main stream on the native view with no rotation; openStream and
        // closeStream both return 0 on success.
        assertEquals(0, stream.openStream(0, STEnumType.STStreamType.MAIN, view, STEnumType.STRotateType.NOMAL, true))
        assertEquals(0, stream.closeStream())
    }
}
