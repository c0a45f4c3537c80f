/*
 * Runs the camera list screen: the camera list, network setup rows (APN, Wi-Fi, server), a
 * firmware row, and left and right blinker check rows, all driven by fields of
 * CameraListViewModel. onCreateView inflates the binding, onViewCreated wires rows, adapter and
 * LiveData observers and calls refreshNetworkStatus, and onResume recomputes screenState and
 * registers two EventBus receivers that onPause removes. The network rows follow
 * viewModel.networkState: an async server check moves it out of 0 and posts a redraw back to the
 * UI thread. The finish dialog ends the session, builds a JobObject and hands it to finishJob on
 * an IO scope. binding is set only between onCreateView and onDestroyView, so every binding!! call
 * must fall in that window.
 */
package app.calibrate.camera.list

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.brisazo.titan.calibrate.camera.adapter.CameraListAdapter
import app.camera.apn.CameraApnFragment
import app.camera.apn.CameraServerFragment
import app.camera.apn.CameraWifiFragment
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.camera.calibrate.CoroutineUtils
import app.receiver.BaseActivity
import app.data.model.FileEntry
import app.image.EventBus
import app.network.WifiListManager
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder
import app.receiver.broadcastToast
import app.receiver.setTitleAndSubtitle
import app.receiver.showActivityToastMessage
import app.receiver.showActivityToastRes
import app.receiver.showBackButtonInToolbar
import app.receiver.showClearButtonInToolbar
import app.receiver.showHamburgerButtonInToolbar
import app.ui.update.MainScreenBinding
import app.vehicle.model.CarModel
import com.brisazo.calibrate.connection.CameraResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

class CameraListFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Goes through the hosting activity, so a block posted after the fragment has left its
         * activity is dropped and its redraw never runs; on the UI thread itself runOnUiThread
         * runs the block at once.
         */
        fun runOnUi(fragment: CameraListFragment, block: () -> Unit) {
            fragment.activity?.runOnUiThread(block)
        }

        @JvmStatic fun showSensorConfigDialog(fragment: CameraListFragment, action: Int) {
            AlertDialog.Builder(fragment.requireContext()).setCancelable(false)
                .setTitle(R.string.set_sensor_config_title)
                .setMessage(R.string.set_sensor_config_content)
                .setPositiveButton(R.string.set, ChangeConfigurationClickListener(fragment, action))
                .setNegativeButton(R.string.no, NoOpClickListener).show()
        }
    }

    /**
     * Created once per fragment, so it outlives view recreation; onViewCreated attaches it to each
     * new RecyclerView and onResume refills it from viewModel.cameras.
     */
    private val adapter = CameraListAdapter()

    /**
     * Coroutines launched here run on the main thread and are cancelled in onDestroyView;
     * checkBlinkers is started on this scope.
     */
    val scope =
        CoroutineUtils.createScope(Dispatchers.Main + CoroutineUtils.createJob())
    /**
     * The delegate is lazy, so the factory and its requireContext call run only on first access,
     * which must come after the fragment is attached.
     */
    val viewModel by viewModels<CameraListViewModel> { CameraViewModelProvider.createFactory(requireContext()) }

    /**
     * Non-null only from onCreateView until onDestroyView; the binding!! uses throw outside that
     * span, while refreshNetworkStatus uses a null check instead.
     */
    var binding: MainScreenBinding? = null

    /**
     * Listens on EventBus for "REFRESH_NETWORK_SETTINGS" only while the fragment is resumed, and
     * redraws the network rows on each event.
     */
    private val networkSettingsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshNetworkStatus()
        }
    }

    /**
     * Registered only while resumed; each event opens a new dialog, so two events in a row stack
     * two dialogs.
     */
    private val blinkerAlertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.blinkers_alert_title)
                .setMessage(R.string.blinkers_alert_msg)
                .setPositiveButton(android.R.string.ok, AlertDismissListener).show()
        }
    }

    /**
     * Each call first resets every network row to its default icon, title, divider and click
     * target, and then applies the current state. The result therefore never depends on what an
     * earlier call left behind. Without a view (a check that ends after onDestroyView) it does
     * nothing.
     */
    fun refreshNetworkStatus() {
        binding?.run {
            firstRow.leftIcon.setImageResource(R.drawable.ic_wifi_tethering_grey_24dp)
            firstRow.titleText.setText(R.string.apn_config_title)
            firstRow.dividerView.visibility = View.VISIBLE
            firstRow.progressBar.visibility = View.GONE
            // These listeners are set again on every call because showProgress clears them, so the
            // rows become tappable once the state leaves 0 or 2.
            firstRow.rootView.setOnClickListener {
                (activity as CameraActivity).showFragment(CameraApnFragment())
            }
            fourthRow.leftIcon.setImageResource(R.drawable.ic_wifi_grey_24dp)
            fourthRow.titleText.setText(R.string.wifi_config_title)
            fourthRow.dividerView.visibility = View.VISIBLE
            fourthRow.progressBar.visibility = View.GONE
            fourthRow.rootView.setOnClickListener {
                (activity as CameraActivity).showFragment(CameraWifiFragment())
            }
            thirdRow.leftIcon.setImageResource(R.drawable.ic_server_network_grey_24dp)
            thirdRow.titleText.setText(R.string.server_config_title)
            thirdRow.progressBar.visibility = View.GONE
            thirdRow.rootView.setOnClickListener {
                (activity as CameraActivity).showFragment(CameraServerFragment())
            }
            // 0: not checked yet, 1: ready to configure, 2: configuring, 3: configured, 4: no internet
            when (viewModel.networkState) {
                // Here the rows get a spinner and no click targets, and the async check moves the
                // state to 1 on success or 4 on failure. While it is pending the state stays 0, so
                // a refresh in that window starts another check. A value outside 0 to 4 matches no
                // branch, and contentText and finishIcon keep what an earlier call set.
                0 -> {
                    showProgress(R.string.checking_network)
                    viewModel.checkServerConnection(1) {
                        if (it) {
                            viewModel.networkState = 1
                        } else {
                            viewModel.networkState = 4
                        }
                        // Redraws through the activity's UI thread; the second pass lands in
                        // branch 1 or 4, and after onDestroyView the null binding makes it a
                        // no-op.
                        runOnUi(this@CameraListFragment) { refreshNetworkStatus() }
                    }

                }

                1 -> {
                    firstRow.finishIcon.visibility = View.GONE
                    firstRow.contentText.setText(R.string.configure_apn_connection)
                    fourthRow.finishIcon.visibility = View.GONE
                    fourthRow.contentText.setText(R.string.configure_wifi_connection)
                    thirdRow.finishIcon.visibility = View.GONE
                    thirdRow.contentText.setText(R.string.configure_server_connection)
                }

                // Same spinner and cleared click targets as state 0, but with no check started;
                // whatever sets networkState to 2 is also what must move it on.
                2 -> {
                    showProgress(R.string.configuration_in_process)
                }

                3 -> {
                    firstRow.finishIcon.visibility = View.VISIBLE
                    firstRow.contentText.setText(R.string.apn_network_configured)
                    fourthRow.finishIcon.visibility = View.VISIBLE
                    fourthRow.contentText.setText(R.string.wifi_configured)
                    thirdRow.finishIcon.visibility = View.VISIBLE
                    // The server row names the active method, e.g. with connectionMethodRes set to
                    // R.string.connection_wifi the text is connected_to_network filled with that
                    // string.
                    thirdRow.contentText.text =
                        getString(R.string.connected_to_network, getString(viewModel.connectionMethodRes))
                }

                4 -> {
                    firstRow.finishIcon.visibility = View.GONE
                    firstRow.contentText.setText(R.string.internet_connection_not_working)
                    fourthRow.finishIcon.visibility = View.GONE
                    fourthRow.contentText.setText(R.string.internet_connection_not_working)
                    thirdRow.finishIcon.visibility = View.GONE
                    thirdRow.contentText.setText(R.string.internet_connection_not_working)
                }
            }

            // When the method is not Wi-Fi, the Wi-Fi row's text becomes wifi_disabled unless its
            // spinner shows (states 0 and 2). Example: state 3 over APN shows the finish icon next
            // to wifi_disabled, since the icon is not touched here.
            if (viewModel.connectionMethodRes != R.string.connection_wifi) {
                if (fourthRow.progressBar.visibility == View.GONE) {
                    fourthRow.contentText.setText(R.string.wifi_disabled)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = MainScreenBinding.inflate(inflater, container, false).apply {
            setTitleAndSubtitle(viewModel.rawCameraName, "Calibration Tool")
            showHamburgerButtonInToolbar()
        }
        return binding!!.rootView
    }

    override fun onDestroyView() {
        // The scope is cancelled before binding is cleared, so checkBlinkers cannot resume against
        // a null binding; the IO scopes made in onViewCreated and in the finish dialog are
        // separate and keep running.
        scope.coroutineContext.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the platform and the app home ids are treated as the toolbar home button; with
            // thumbnails present (screenState 1) it asks to finish instead of going back, and true
            // marks the item as handled.
            android.R.id.home, R.id.home -> {
                if (viewModel.screenState == 1) {
                    showFinishConfirmDialog()
                } else {
                    activity?.onBackPressed()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Pairs with the registrations in onResume; an event sent while paused is missed, and
        // onResume does not redraw the network rows itself.
        EventBus.unregisterReceiver(blinkerAlertReceiver)
        EventBus.unregisterReceiver(networkSettingsReceiver)
        super.onPause()
    }

    /**
     * Recomputes screenState on every resume. It is 1 when thumbnails exist and 0 otherwise.
     * The divider placement follows isCalibrating.
     */
    override fun onResume() {
        // onResume follows onViewCreated, so the binding is set here.
        binding!!.run {
            if (!viewModel.thumbnailUris.isEmpty()) {
                footerLayout.visibility = View.VISIBLE
                viewModel.screenState = 1
                if (viewModel.isCalibrating) {
                    bottomDivider.visibility = View.VISIBLE
                    topDivider.visibility = View.GONE
                } else {
                    bottomDivider.visibility = View.GONE
                    topDivider.visibility = View.VISIBLE
                }
                showClearButtonInToolbar()
            } else {
                viewModel.screenState = 0
                showBackButtonInToolbar()
            }
        }
        // Refreshed on every resume so the list reflects any change to viewModel.cameras made
        // while another screen was shown.
        adapter.setCameras(viewModel.cameras)
        // The string keys must match the ones the senders post on EventBus, or the receivers never
        // fire.
        EventBus.registerReceiver(blinkerAlertReceiver, "BROADCAST_SHOW_BLINKER_ALERT")
        EventBus.registerReceiver(networkSettingsReceiver, "REFRESH_NETWORK_SETTINGS")
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The REST password changes only when the login password differs from the stored main REST
        // password and the model is not ESSENTIAL. The change runs in a new IO scope, so cancelling
        // this fragment's scope does not stop it. A change the camera took is logged for the backend.
        if (viewModel.password != viewModel.cameraAuthenticationRepository.cameraAccess?.mainRestPassword
            && viewModel.mdvrType != CarModel.ESSENTIAL
        ) {
            // A null REST password skips the change; on CameraResultCode.SUCCESS the camera id and
            // new password go to storeAndForward.
            viewModel.getRestPassword()?.let { password ->
                CoroutineUtils.createScope(Dispatchers.IO).launch { if (viewModel.changePassword(password) == CameraResultCode.SUCCESS) storeAndForward(viewModel.getCameraId(), password) }
            }
        }
        // Without sensors, or on an ESSENTIAL model, the blinker title and both blinker rows are
        // hidden and a toast says blinkers are unavailable.
        if (viewModel.sensors.isNullOrEmpty() || viewModel.mdvrType == CarModel.ESSENTIAL) {
            showActivityToastRes(activity as BaseActivity, R.string.blinker_are_not_available)
            binding!!.run {
                titleText.visibility = View.GONE
                fifthRow.rootView.visibility = View.GONE
                sixthRow.rootView.visibility = View.GONE
            }
        } else {
            // run only makes this refer to ESSENTIAL_AI; for that model or FC_PRO the blinker
            // indices are fixed to left 0 and right 1.
            CarModel.ESSENTIAL_AI.run {
                if (viewModel.mdvrType == this || viewModel.mdvrType == CarModel.ESSENTIAL || viewModel.mdvrType == CarModel.FC_PRO) {
                    viewModel.leftBlinkerIndex = 0
                    viewModel.rightBlinkerIndex = 1
                }
            }
            binding!!.run {
                fifthRow.titleText.setText(R.string.blinker_left_check_title)
                fifthRow.leftIcon.setImageResource(R.drawable.ic_blinker_left_yellow_24dp)
                fifthRow.dividerView.visibility = View.VISIBLE
                // The first argument picks the side: 0 for the left row here, 1 for the right row
                // below.
                fifthRow.actionButton.setOnClickListener(BlinkerClickListener(0, fifthRow, this@CameraListFragment))
                sixthRow.titleText.setText(R.string.blinker_right_check_title)
                sixthRow.leftIcon.setImageResource(R.drawable.ic_blinker_right_yellow_24dp)
                sixthRow.actionButton.setOnClickListener(BlinkerClickListener(1, sixthRow, this@CameraListFragment))
            }
            CarModel.ESSENTIAL_AI.run {
                // Configured sensors, or an ESSENTIAL_AI model, skip the check and show the
                // turn-on prompt with its action button; otherwise both rows show a spinner and
                // checkBlinkers runs on the main scope.
                if (viewModel.sensorsConfigured || viewModel.mdvrType == this) {
                    updateLeftBlinker("BLINKER_READY")
                    updateRightBlinker("BLINKER_READY")
                } else {
                    updateLeftBlinker("BLINKER_PENDING")
                    updateRightBlinker("BLINKER_PENDING")
                    scope.launch { checkBlinkers() }
                }
            }
        }
        binding!!.run {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
            // Selecting a camera in the list is handed to CameraConfigLauncher with this fragment.
            adapter.setOnItemSelected(CameraConfigLauncher(this@CameraListFragment))

            secondRow.run {
                leftIcon.setImageResource(R.drawable.ic_update_grey_24dp)
                contentText.setText(R.string.update_from_sd_card)
                titleText.setText(R.string.firmware_versions)
                rootView.setOnClickListener(FirmwareFragmentOpener(this@CameraListFragment))
            }
            // Called once the rows are set up; with networkState 0 this starts the server check.
            refreshNetworkStatus()
            // Calibrating shows the advanced rows with an expand-less icon; otherwise they keep
            // the visibility the layout gives them.
            if (viewModel.isCalibrating) {
                primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_expand_less_black_24dp, 0, 0, 0
                )
                summaryText.visibility = View.VISIBLE
                secondRow.rootView.visibility = View.VISIBLE
                emptyText.visibility = View.VISIBLE
                firstRow.rootView.visibility = View.VISIBLE
                thirdRow.rootView.visibility = View.VISIBLE
                fourthRow.rootView.visibility = View.VISIBLE
                // screenState here is the value from the last onResume (or the initial one on
                // first creation), since onResume runs after this method.
                if (viewModel.screenState == 1) {
                    bottomDivider.visibility = View.VISIBLE
                    topDivider.visibility = View.GONE
                }
            } else {
                if (viewModel.screenState == 1) {
                    bottomDivider.visibility = View.GONE
                    topDivider.visibility = View.VISIBLE
                }
            }
            contentFrame.setOnClickListener(AdvancedToggleListener(this@CameraListFragment))
            // The secondary button opens the finish dialog whatever screenState is.
            secondaryButton.setOnClickListener { showFinishConfirmDialog() }
        }
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not get duplicate messages.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { msg ->
            (activity as BaseActivity).showMessage(msg)
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) { msg ->
            var context: Context? = requireContext()
            if (context == null) {
                Log.i("ToastHelper", "showToast with null context")
                return@observe
            }
            // walk the wrapper chain to find the hosting activity
            while (context is ContextWrapper) {
                if (context is Activity) {
                    showActivityToastMessage(context, msg)
                    return@observe
                }
                // Unwraps one layer per pass; the loop ends when the context is no longer a
                // ContextWrapper, and then the toast is broadcast instead.
                context = context.baseContext
            }
            Log.i("ToastHelper", "showToast broadcast (context)(string)")
            broadcastToast(msg)
        }
    }

    /**
     * Saves one FileEntry per thumbnail with its file path, the job's installationId, the current
     * time and 2. An empty map saves nothing; a null path, null installationId or missing app
     * context throws, and entries saved before that stay saved. Example: three thumbnails give
     * three entries with the same installationId.
     */
    suspend fun putAllFramesInStoreAndForward(jobObject: JobObject) {
        val framesMap = viewModel.thumbnailUris
        for (key in framesMap.keys) {
            val frameFile = File(framesMap[key]!!.path!!)
            val installationId = jobObject.installationId!!
            val context = AppContextHolder.appContext
                ?: throw IllegalStateException("Core module not initialized properly")
            PhotoToSendRepository.getInstance(context)
                .savePhoto(FileEntry(frameFile.absolutePath, installationId, System.currentTimeMillis(), 2))
        }
    }

    /**
     * Confirming hides the list and the footer, shows the bottom layout, disconnects Wi-Fi and
     * sets screenState to 3. It then records the job and queues the frames (finishJob).
     */
    private fun showFinishConfirmDialog() {
        // The dialog cannot be cancelled, so the user must choose finish or keep.
        AlertDialog.Builder(requireContext()).setCancelable(false)
            .setTitle(R.string.finish_configuration_title)
            .setMessage(getString(R.string.finish_configuration_content, viewModel.rawCameraName))
            .setPositiveButton(R.string.finish) { _, _ ->
                binding!!.run {
                    scrollView.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                    bottomLayout.visibility = View.VISIBLE
                }
                WifiListManager.disconnectWifi()
                viewModel.screenState = 3

                val deviceId = viewModel.getCameraId()
                // Joins the device id, a fixed string and the current millis with underscores,
                // e.g. "CAM1" at 12345 gives "CAM1_00000000000000000_12345".
                val clientMessageId = "${deviceId}_00000000000000000_${System.currentTimeMillis()}"

                // Arguments are positional; the model goes in as its enum name, and the job is
                // built before the IO hand-off so it reads the view model on the UI thread.
                val jobObject = JobObject(
                    deviceId,
                    "",
                    "00000000000000000",
                    "",
                    "",
                    "",
                    null,
                    0,
                    0,
                    0,
                    clientMessageId,
                    null,
                    null,
                    viewModel.mdvrType.name,
                    null,
                    null,
                    null,
                    null,
                    2
                )

                // A fresh IO scope, not the fragment's scope, so finishJob continues after the
                // view is destroyed.
                CoroutineUtils.createScope(Dispatchers.IO).launch { finishJob(jobObject) }
            }.setNegativeButton(R.string.no_keep_it, CancelDialogListener).show()
    }

    /**
     * Puts a spinner and the same message on all three network rows and clears their click
     * listeners, so no setup screen opens until refreshNetworkStatus sets the listeners again.
     */
    private fun showProgress(messageRes: Int) {
        binding!!.run {
            firstRow.finishIcon.visibility = View.GONE
            firstRow.progressBar.visibility = View.VISIBLE
            firstRow.contentText.setText(messageRes)
            firstRow.rootView.setOnClickListener(null)
            thirdRow.finishIcon.visibility = View.GONE
            thirdRow.progressBar.visibility = View.VISIBLE
            thirdRow.contentText.setText(messageRes)
            thirdRow.rootView.setOnClickListener(null)
            fourthRow.finishIcon.visibility = View.GONE
            fourthRow.progressBar.visibility = View.VISIBLE
            fourthRow.contentText.setText(messageRes)
            fourthRow.rootView.setOnClickListener(null)
        }
    }

    /**
     * The spinner is hidden first and only BLINKER_PENDING shows it again; an unknown status
     * changes nothing else, and BLINKER_LOST_CONNECTION leaves the action button as it was.
     */
    fun updateLeftBlinker(status: String) {
        binding!!.fifthRow.run {
            progressBar.visibility = View.GONE
            when (status) {
                "BLINKER_LOST_CONNECTION" -> {
                    contentText.setText(R.string.connection_with_camera_failed)
                    finishIcon.visibility = View.GONE
                }

                "BLINKER_READY" -> {
                    contentText.setText(R.string.turn_on_blinker)
                    finishIcon.visibility = View.GONE
                    actionButton.visibility = View.VISIBLE
                }

                "BLINKER_CONFIGURED" -> {
                    actionButton.visibility = View.GONE
                    contentText.setText(R.string.connection_confirmed)
                    finishIcon.visibility = View.VISIBLE
                }

                "BLINKER_PENDING" -> binding!!.fifthRow.progressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same rules as updateLeftBlinker, applied to the right blinker row (sixthRow).
     */
    fun updateRightBlinker(status: String) {
        binding!!.sixthRow.run {
            progressBar.visibility = View.GONE
            when (status) {
                "BLINKER_LOST_CONNECTION" -> {
                    contentText.setText(R.string.connection_with_camera_failed)
                    finishIcon.visibility = View.GONE
                }

                "BLINKER_READY" -> {
                    contentText.setText(R.string.turn_on_blinker)
                    finishIcon.visibility = View.GONE
                    actionButton.visibility = View.VISIBLE
                }

                "BLINKER_CONFIGURED" -> {
                    actionButton.visibility = View.GONE
                    contentText.setText(R.string.connection_confirmed)
                    finishIcon.visibility = View.VISIBLE
                }

                "BLINKER_PENDING" -> binding!!.sixthRow.progressBar.visibility = View.VISIBLE
            }
        }
    }
}
