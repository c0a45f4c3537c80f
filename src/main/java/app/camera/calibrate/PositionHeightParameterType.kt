/*
 * Gives Gson a TypeToken for parsing PositionHeightResponse.Parameter.
 */
package app.camera.calibrate

import com.brisazo.calibrate.camera.calibration.PositionHeightResponse
import com.google.gson.reflect.TypeToken

class PositionHeightParameterType : TypeToken<PositionHeightResponse.Parameter>()
