/*
 * Writes each search query into the device list view model's search text.
 */
package app.install.attachments

class SearchQueryHandler(private val fragment: AllDevicesFragment): (String) -> Unit {
    override fun invoke(it: String) {
        fragment.viewModel.searchCardText.value = it
    }
}
