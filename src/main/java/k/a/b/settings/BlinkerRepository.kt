package k.a.b.settings

import k.a.b.connection.CameraResultCode
import k.a.b.connection.CameraSDKManager
import com.app.calibrate.provider.EmptyObjectsProvider
import app.vehicle.signal.SignalType
import com.brisazo.calibrate.sensor.SensorRequest

class BlinkerRepository(
    private val cameraSDKManager: CameraSDKManager,
    private val emptyObjectsProvider: EmptyObjectsProvider
) {

    /**
     * Wraps the signal's code in a sensor request expanded per channel by createIops. Null means
     * the device replied with a code not in CameraResultCode.
     */
    suspend fun setBlinkers(channel: Int, signal: SignalType): CameraResultCode? =
        cameraSDKManager.postAnyData(
            SensorRequest(
                SensorRequest.ContainerMdvr(
                    emptyObjectsProvider.createIops(
                        SensorRequest.ContainerIop(
                            "1",
                            signal.code.toString(),
                            "1"
                        ),
                        channel
                    )
                )
            ), "set blinkers"
        )
}
