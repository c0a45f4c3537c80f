/*
 * Declares fetching a device's verification data, wrapped in a Response.
 */
package app.data.repository

import com.brisazo.core.Response
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.VerificationData

interface InstallRepository {

    suspend fun fetchVerificationData(deviceIdToSend: DeviceIdToSend): Response<VerificationData?>

}
