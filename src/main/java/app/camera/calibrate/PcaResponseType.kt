/*
 * Gives Gson a TypeToken for parsing PcaResponse.
 */
package app.camera.calibrate

import com.brisazo.data.transport.PcaResponse
import com.google.gson.reflect.TypeToken

class PcaResponseType : TypeToken<PcaResponse>()
