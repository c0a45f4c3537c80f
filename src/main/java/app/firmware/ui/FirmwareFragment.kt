/*
 * Shows firmware version cards for the MDVR and, for some vehicle models, two more cards, filled
 * from the LiveData of a FirmwareViewModel that is built from the device view model's mdvrType.
 * Creating that view model starts a load, and the refresh menu item starts another. Results and
 * progress reach the views through observers tied to the view lifecycle. While resumed, the
 * fragment also listens to SDK device messages and logs them, and the view binding exists only
 * between onCreateView and onDestroyView.
 */
package app.firmware.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.FirmwareViewModelFactory
import app.camera.calibrate.CameraViewModelProvider
import app.firmware.viewmodel.FirmwareViewModel
import app.logging.LogSupport
import app.logging.ModuleType
import app.receiver.UserSession
import app.receiver.setTitleAndSubtitle
import app.receiver.showBackButtonInToolbar
import app.response.UpEventStatusResponse
import app.ui.update.UpdateListBinding
import app.vehicle.model.CarModel
import com.brisazo.calibrationtool.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.symetia.netdevice.STNetDeviceCallback
import com.symetia.netdevice.devtype.STNetDevMsgType
import com.symetia.rmmiddleware.RMNetSDK

class FirmwareFragment : Fragment() {

    /**
     * The factory of firmwareViewModel reads this model's mdvrType, so the first access to
     * firmwareViewModel also creates this model.
     */
    val deviceViewModel by viewModels<CameraListViewModel>(factoryProducer = {
        CameraViewModelProvider.createFactory(requireContext())
    })
    /**
     * Created lazily on first access, in onViewCreated or from the refresh item; its init calls
     * loadDeviceInfo, so that first access also starts the first load.
     */
    val firmwareViewModel by viewModels<FirmwareViewModel> {
        FirmwareViewModelFactory(deviceViewModel.mdvrType)
    }

    /**
     * Non-null only while the view exists; the uses here dereference it with !!, so touching it
     * before onCreateView or after onDestroyView throws.
     */
    @JvmField var binding: UpdateListBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the shared device view model is created and given screen
        // state 2 as the fragment itself is created.
        deviceViewModel.screenState = 2
        showBackButtonInToolbar()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.camera_actionbar_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = UpdateListBinding.inflate(inflater, container, false)
        setTitleAndSubtitle(getString(R.string.firmware_versions), null)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home, R.id.home -> {
                // Both the platform up id and the app's own home id go back.
                activity?.onBackPressed()
                true
            }
            R.id.refresh_button -> {
                firmwareViewModel.loadDeviceInfo()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Paired with onResume, so device messages reach this callback only while the fragment is
        // resumed.
        RMNetSDK.unregisterDevMsgCallback(deviceCallback)
    }

    override fun onResume() {
        super.onResume()
        RMNetSDK.registerDevMsgCallback(deviceCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.mdvrCard.itemTitle.setText(R.string.mdvr_title)
        // The in-cab card is titled and shown only for BEAST vehicles, and the AI card only for
        // Essential models; the MDVR card is always titled.
        if (firmwareViewModel.mdvrType == CarModel.BEAST) {
            binding!!.rWatchCard.itemTitle.setText(R.string.in_cab_title)
            binding!!.rWatchCard.root.isVisible = true
        }
        if (firmwareViewModel.isEssentialOrAi) {
            binding!!.ipcCard.itemTitle.setText(R.string.ai_title)
            binding!!.ipcCard.root.isVisible = true
        }

        // Each installed-version stream gets its own InstalledContentObserver, told apart by index
        // 0, 1 or 2, and all four observers use viewLifecycleOwner, so they are removed with the
        // view before binding is cleared.
        firmwareViewModel.firmwareInfo.observe(viewLifecycleOwner, InstalledContentObserver(0, this))
        firmwareViewModel.rWatchInfo.observe(viewLifecycleOwner, InstalledContentObserver(1, this))
        firmwareViewModel.ipcInfo.observe(viewLifecycleOwner, InstalledContentObserver(2, this))
        firmwareViewModel.visibility.observe(viewLifecycleOwner, ProgressObserver(this))

        // The available-version rows are shown only for users with firmware access, and only on
        // the cards made visible above.
        if (UserSession.firmwareAccess) {
            binding!!.mdvrCard.availableTitle.isVisible = true
            binding!!.mdvrCard.availableContent.isVisible = true
            if (firmwareViewModel.isEssentialOrAi) {
                binding!!.ipcCard.availableTitle.isVisible = true
                binding!!.ipcCard.availableContent.isVisible = true
            }
            if (firmwareViewModel.mdvrType == CarModel.BEAST) {
                binding!!.rWatchCard.availableTitle.isVisible = true
                binding!!.rWatchCard.availableContent.isVisible = true
            }

        }
    }

    /**
     * Created once with the fragment, so the same instance is registered in onResume and
     * unregistered in onPause.
     */
    val deviceCallback = object : STNetDeviceCallback {
        override fun deviceMsgCallback(
            msgType: STNetDevMsgType?,
            jsonData: ByteArray?,
            len: Int,
            userData: Int
        ) {
            // Status notifications are ignored. Other messages with a payload are decoded with the
            // platform default charset and logged together with their type value; one that is not
            // a status response is not logged.
            if (msgType != STNetDevMsgType.NMSG_STATUS_NOTIFY) {
                if (jsonData != null)
                    try {
                        val jsonString = String(jsonData)
                        val typedObject =
                            Gson().fromJson(jsonString, UpEventStatusResponse::class.java)
                        LogSupport.writeLog(
                            ModuleType.CONFIGURATION_PROCESS,
                            "[${msgType!!.value}] device Msg Callback = $jsonString"
                        )
                    } catch (err: JsonSyntaxException) {
                        err.printStackTrace()
                    }
            }
        }
    }

    companion object {
        /**
         * Turns an error text into display text: null or empty gives the generic try-again string,
         * "82" gives the not-connected string, and any other text is returned unchanged, so
         * "timeout" stays "timeout".
         */
        fun describeError(fragment: FirmwareFragment, error: String?): String {
            return when {
                error.isNullOrEmpty() -> fragment.getString(R.string.unavailable_try_again)
                error == "82" -> fragment.getString(R.string.device_not_connected)
                else -> error
            }
        }
    }

}
