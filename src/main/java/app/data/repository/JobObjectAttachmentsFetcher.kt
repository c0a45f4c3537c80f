/*
 * Lists a job object's photos via the repository's api; a null body gives an empty list.
 */
package app.data.repository

class JobObjectAttachmentsFetcher(
    private val repository: InstallRepositoryImpl,
    private val jobObjectId: String,
) {
    suspend fun fetch(): List<*> {
        return repository.api.getPhotosUniwersalList(jobObjectId).body() ?: emptyList<Any>()
    }
}
