/*
 * Gives Gson a TypeToken for parsing BlinkerVoltageResponse.
 */
package app.camera.calibrate

import com.brisazo.calibrate.sensor.blinker.BlinkerVoltageResponse
import com.google.gson.reflect.TypeToken

class BlinkerVoltageTypeToken : TypeToken<BlinkerVoltageResponse>()
