/*
 * Gives Gson a TypeToken for parsing ModeResponse.Parameter.
 */
package app.camera.calibrate

import com.brisazo.data.transport.ModeResponse
import com.google.gson.reflect.TypeToken

class ModeParameterType: TypeToken<ModeResponse.Parameter>()
