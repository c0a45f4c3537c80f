/*
 * Requests equipment details for a device and keeps only the first entry, or null when the body is
 * null or empty.
 */
package app.data.repository

import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.JobObjectDetails

class JobObjectDetailsFetcher(
    private val repository: InstallRepositoryImpl,
    private val deviceIdToSend: DeviceIdToSend,
) {
    suspend fun fetch(): JobObjectDetails? {
        return repository.api.getEquipmentDetails(deviceIdToSend).body()?.firstOrNull()
    }
}
