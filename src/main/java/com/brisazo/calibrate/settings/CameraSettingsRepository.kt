/*
 * Sends camera settings to the device through CameraSDKManager.postAnyData, one request per call,
 * each labelled with the setting's name. Per-channel settings put one value in its container and
 * pass it to EmptyObjectsProvider.createChannelList, so empty objects come before the target
 * entry. Each method suspends until postAnyData returns and hands back its result.
 */
package com.brisazo.calibrate.settings

import com.brisazo.calibrate.connection.CameraResultCode
import com.brisazo.calibrate.connection.CameraSDKManager
import com.app.calibrate.provider.EmptyObjectsProvider
import app.vehicle.signal.SignalType
import com.brisazo.calibrate.camera.calibration.CalibrationTypeRequest
import com.brisazo.calibrate.camera.calibration.PositionHeightRequest
import com.brisazo.calibrate.camera.cameramode.CameraModeRequest
import com.brisazo.calibrate.camera.flip.HorizontalFlipRequest
import com.brisazo.calibrate.camera.flip.VerticalFlipRequest
import com.brisazo.calibrate.sensor.SensorRequest

/**
 * Keeps no state between calls; each method builds a new request from its arguments.
 */
class CameraSettingsRepository(
    private val cameraSDKManager: CameraSDKManager,
    private val emptyObjectsProvider: EmptyObjectsProvider
) {

    /**
     * Wraps the signal's code in a sensor request expanded per channel by createChannelList. Null means
     * the device replied with a code not in CameraResultCode.
     */
    suspend fun setBlinkers(channel: Int, signal: SignalType): CameraResultCode? =
        cameraSDKManager.postAnyData(
            SensorRequest(
                SensorRequest.ContainerMdvr(
                    emptyObjectsProvider.createChannelList(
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

    /**
     * The height and its unit apply to the whole device, not to one channel.
     */
    suspend fun setCameraHeight(cameraHeight: String, heightUnit: String): CameraResultCode? =
        cameraSDKManager.postAnyData(PositionHeightRequest(cameraHeight, heightUnit), "set camera height")

    /**
     * For channelNumber 1 the list is [{}, PCA], so only entry 1 is sent with a value.
     * channelNumber 0 gives a list of just the PCA entry.
     */
    suspend fun setVerticalFlip(isActive: String, channelNumber: Int): CameraResultCode? =
        cameraSDKManager.postAnyData(
            VerticalFlipRequest(
                VerticalFlipRequest.ContainerMdvr(
                    emptyObjectsProvider.createChannelList(VerticalFlipRequest.ContainerPca(isActive), channelNumber)
                )
            ), "set vertical flip"
        )

    /**
     * Builds its list the same way as setVerticalFlip, with an ISM container. A negative
     * channelNumber makes List throw IllegalArgumentException before anything is posted.
     */
    suspend fun setHorizontalFlip(isActive: String, channelNumber: Int): CameraResultCode? =
        cameraSDKManager.postAnyData(
            HorizontalFlipRequest(
                HorizontalFlipRequest.ContainerMdvr(
                    emptyObjectsProvider.createChannelList(HorizontalFlipRequest.ContainerIsm(isActive), channelNumber)
                )
            ), "set horizontal flip"
        )

    /**
     * cameraMode is sent unchanged in an OPM container; for channelNumber 3 the list is [{}, {},
     * {}, OPM].
     */
    suspend fun setCameraMode(cameraMode: String, channelNumber: Int): CameraResultCode? =
        cameraSDKManager.postAnyData(
            CameraModeRequest(
                CameraModeRequest.ContainerMdvr(
                    emptyObjectsProvider.createChannelList(CameraModeRequest.ContainerOpm(cameraMode), channelNumber)
                )
            ), "set camera mode"
        )

    /**
     * The calibration type goes in an IAT container, expanded the same way; the string is not
     * checked here.
     */
    suspend fun setCalibrationType(calibrationType: String, channelNumber: Int): CameraResultCode? =
        cameraSDKManager.postAnyData(
            CalibrationTypeRequest(
                CalibrationTypeRequest.ContainerMdvr(
                    emptyObjectsProvider.createChannelList(CalibrationTypeRequest.ContainerIat(calibrationType), channelNumber)
                )
            ), "set calibration type"
        )
}
