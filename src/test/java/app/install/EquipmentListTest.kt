/*
 * Logs in through Retrofit to get a token, loads the equipment list into
 * InstallAllDevicesListViewModel, and then checks applyFilter. The checks vary the search text and
 * the installed and not-installed checkboxes. The filtered helper sets the three inputs, observes
 * mutableDevices, and pumps the main looper until exactly one list is published, returning its
 * device ids. The installed ids are worked out from each device's installation field on the
 * server, so the expectations follow the server's data, not fixed lists.
 */
package app.install

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Observer
import app.install.viewmodel.InstallAllDevicesListViewModel
import app.install.viewmodel.downloadEquipmentListAction
import app.receiver.UserSession
import com.brisazo.data.model.Credentials
import com.brisazo.data.model.JobObject
import com.brisazo.data.rest.RetrofitSingleton
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend

/** J17: the company's equipment from the backend, narrowed by the installed filters and a search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EquipmentListTest {

    @Test
    fun `the equipment list comes from the backend and the filters and a search narrow it`() {
        val server = Backend.server
        // The token is put in UserSession before the view model's download, which goes through
        // retrofitWithToken.
        UserSession.token = runBlocking {
            RetrofitSingleton.retrofitWithToken.loginUser(Credentials("anna.installer", "Anna-Install-7", "1.1.320")).body()!!.accessToken
        }
        val viewModel = InstallAllDevicesListViewModel()
        runBlocking { viewModel.downloadEquipmentListAction() }

        val all = viewModel.mutableDevices.value!!.map { it.deviceId }
        assertEquals(listOf("4612345678", "4612345679", "4612345680", "4612345681", "4612345682"), all.sorted())
        // A device counts as installed when its installation field on the server is a JSON object.
        val installed = all.filter { server.device(it)!!.get("installation").isJsonObject }

        assertEquals(installed, viewModel.filtered("", installed = true))
        assertEquals(all - installed.toSet(), viewModel.filtered("", notInstalled = true))
        // A search by device id matches exactly one device, and a search by the VIN from an
        // installation matches that device.
        assertEquals(listOf("4612345681"), viewModel.filtered("4612345681"))
        val vin = server.device(installed.first())!!.getAsJsonObject("installation").get("vin").asString
        assertEquals(listOf(installed.first()), viewModel.filtered(vin))
        assertEquals(all, viewModel.filtered(""))

        // A job the backend sends without a device id yet is still found by its other fields
        viewModel.devices = viewModel.devices + Gson().fromJson("{\"vehicleName\":\"Spare Van\"}", JobObject::class.java)
        assertEquals(listOf<String?>(null), viewModel.filtered("spare"))
    }

    /** Runs the view model's filter with these inputs and waits for the list it publishes. */
    private fun InstallAllDevicesListViewModel.filtered(
        text: String, installed: Boolean = false, notInstalled: Boolean = false
    ): List<String> {
        searchCardText.value = text
        filterViewCheckboxInstalledIsChecked.value = installed
        filterViewCheckboxNotInstalledIsChecked.value = notInstalled
        val published = mutableListOf<List<JobObject>>()
        val observer = Observer<List<JobObject>> { published += it }
        // observeForever delivers the current value at once, so the list is cleared afterwards and
        // only what applyFilter publishes is counted.
        mutableDevices.observeForever(observer)
        published.clear()
        applyFilter()
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so that
        // a posted value reaches the observer.
        repeat(500) {
            if (published.isEmpty()) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        mutableDevices.removeObserver(observer)
        // single() fails if the filter published nothing in time or published more than one list.
        return published.single().map { it.deviceId }
    }
}
