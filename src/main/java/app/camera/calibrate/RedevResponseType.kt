/*
 * Gives Gson a TypeToken for parsing RedevResponse.
 */
package app.camera.calibrate

import com.brisazo.data.transport.RedevResponse
import com.google.gson.reflect.TypeToken

class RedevResponseType : TypeToken<RedevResponse>()
