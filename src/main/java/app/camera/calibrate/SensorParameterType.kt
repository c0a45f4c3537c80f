/*
 * Gives Gson a TypeToken for parsing SensorResponse.Parameter.
 */
package app.camera.calibrate

import com.brisazo.calibrate.sensor.SensorResponse
import com.google.gson.reflect.TypeToken

class SensorParameterType : TypeToken<SensorResponse.Parameter>()
