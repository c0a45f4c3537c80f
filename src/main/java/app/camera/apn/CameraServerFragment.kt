/*
 * Lets the user view and edit the camera's server settings. onCreate sets the view model's
 * screenState to 2, retains the instance and enables the options menu, and onCreateView inflates
 * the layout and sets the toolbar title. onViewCreated fills the dropdowns with defaults, then
 * starts a thread that asks the device for its current server parameters and writes them into the
 * form on the UI thread. Choosing save asks for confirmation, sets networkState to 2, runs
 * ServerConfigTask with the form values and closes the screen. The task's callback later sets
 * networkState to 3 or 4 and posts REFRESH_NETWORK_SETTINGS.
 */
package app.camera.apn

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.image.EventBus
import app.logging.LogSupport
import app.logging.ModuleType
import app.receiver.broadcastToastRes
import app.receiver.showBackButtonInToolbar
import com.brisazo.calibrate.connection.CameraSDKManager
import app.widget.FilterableSpinnerAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.data.transport.ServerConfigResponse
import com.brisazo.data.transport.ServerConfigResponse.Parameter
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.google.gson.Gson
import kotlin.concurrent.thread

/**
 * Shows and edits the camera's server settings. Current values are read from the device in the
 * background, and saving goes through ServerConfigTask.
 */
@SuppressLint("SetTextI18n")
class CameraServerFragment: Fragment() {

    /**
     * The view model is scoped to this fragment and built by the CameraViewModelProvider factory
     * from the fragment's context.
     */
    private val viewModel by viewModels<CameraListViewModel> {
        CameraViewModelProvider.createFactory(requireContext())
    }

    /**
     * The order matters. Index 1 pairs with CP value 3 when loading and saving, and anything else
     * maps to index 0 and CP 0; for example "maintenance" is saved as 3.
     */
    private val serverTypes = listOf("communication", "maintenance")

    /**
     * A position in this list is the NWT value, both when it is read from the device and when it
     * is saved, so "wifi" is 1.
     */
    private val connectionTypes = listOf("ethernet", "wifi", "cellular")


    companion object
    {
        // The class name is used as the log tag, including in the save handler.
        val TAG = CameraServerFragment::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_camera_server, container, false)
        (activity as CameraActivity).supportActionBar?.let {
            it.title = getString(R.string.server_config_title)
            it.subtitle = null
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both home ids are treated as back navigation.
            android.R.id.home,R.id.home -> {
                activity?.runOnUiThread{
                    activity?.onBackPressed()
                }
            }
            R.id.save -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.network_change_advice)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        viewModel.networkState = 2
                        // On success this runs checkServerConnection(4) and refreshes after its
                        // result. On failure it sets networkState to 4, refreshes and shows a
                        // toast.
                        fun callBack(result: Boolean)
                        {
                            if(result)
                            {
                                viewModel.checkServerConnection(4,callback =
                                {
                                    if(it)
                                        viewModel.networkState = 3
                                    else {
                                        viewModel.networkState = 4
                                        broadcastToastRes(R.string.server_connection_not_available)
                                    }
                                    EventBus.send("REFRESH_NETWORK_SETTINGS")
                                })
                            }
                            else
                            {
                                viewModel.networkState = 4
                                EventBus.send("REFRESH_NETWORK_SETTINGS")
                                broadcastToastRes(R.string.server_config_save_failed)
                            }
                        }
                        Log.v(TAG,"Network config requested")
                        // CP is 3 only when the server type text equals "maintenance", and 0
                        // otherwise. The connection type is sent as its indexOf position, which is
                        // -1 for text not found in the list.
                        viewModel.ServerConfigTask(::callBack,if (serverTypes[1] == view!!.findViewById<AutoCompleteTextView>(R.id.serverTypeDropdown).text.toString()) 3 else 0,
                            view!!.findViewById<EditTextWithListener>(R.id.communicationServerPortEditText).text.toString(),
                            view!!.findViewById<EditTextWithListener>(R.id.communicationServerIpEditText).text.toString(),
                            view!!.findViewById<EditTextWithListener>(R.id.mediaServerPortEditText).text.toString(),
                            view!!.findViewById<EditTextWithListener>(R.id.mediaServerIpEditText).text.toString(),
                            connectionTypes.indexOf(view!!.findViewById<AutoCompleteTextView>(R.id.connectionTypeDropdown).text.toString())
                        ).execute()
                        // Back navigation is queued without waiting for the task, so the callback
                        // may complete after this fragment is gone.
                        activity?.runOnUiThread{
                            activity?.onBackPressed()
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, CancelListener.instance)
                    .show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item, including save before the dialog is answered, reports the selection
        // as consumed.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.save_menu, menu)
    }

    /**
     * showBackButtonInToolbar is called before super.onCreate. retainInstance keeps this instance
     * across configuration changes, and setHasOptionsMenu makes onCreateOptionsMenu run so the
     * save item appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        showBackButtonInToolbar()
        viewModel.screenState = 2
        retainInstance = true
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AutoCompleteTextView>(R.id.serverTypeDropdown).apply {
            val arrayAdapter =
                FilterableSpinnerAdapter(requireContext(), serverTypes)
            // A default is written only when the field is empty, so text already present, such as
            // restored state, is kept. On a first show the field reads "communication".
            if (text.isEmpty())
                findViewById<AutoCompleteTextView>(R.id.serverTypeDropdown).setText(
                    serverTypes[0]
                )
            setAdapter(arrayAdapter)
        }
        view.findViewById<AutoCompleteTextView>(R.id.connectionTypeDropdown).apply {
            val arrayAdapter =
                FilterableSpinnerAdapter(requireContext(), connectionTypes)
            // Likewise defaults to "ethernet" only when the field is empty.
            if (text.isEmpty())
                findViewById<AutoCompleteTextView>(R.id.connectionTypeDropdown).setText(
                    connectionTypes[0]
                )
            setAdapter(arrayAdapter)
        }

        // The device query runs off the main thread. Only results with error 0 reach the form; any
        // other error is just logged, and the defaults stay.
        thread(start = true) {
            // The request is the same nested ServerConfigResponse structure the reply is later
            // parsed into, with a single Sp entry.
            val configRequestParameter = ServerConfigResponse(PARAMETER = Parameter
                (Parameter.Mdvr(Parameter.Mdvr.Mcms(listOf(
                Parameter.Mdvr.Mcms.Sp("?","?","?","?","?","?","?")))
            )));
            val serverConfigRequestAsJson = Gson().toJson(configRequestParameter)
            // Locks on the shared netDevice so this query does not interleave with other code that
            // synchronizes on the same object.
            val serverConfigurationRequested = synchronized(CameraSDKManager.instance.netDevice) {
                CameraSDKManager.instance.netDevice.getDevParamInfo(serverConfigRequestAsJson)
            }
            LogSupport.writeLog(
                ModuleType.CONFIGURATION_PROCESS,
                "bindServerSettings",
                errorCode = serverConfigurationRequested.error,
                response = serverConfigurationRequested.responseStr
            )
            if(serverConfigurationRequested.error==0)
            {
                // responseStr is parsed as a Parameter, not as a whole ServerConfigResponse, and
                // only the first SP entry is used. An empty SP list would throw here.
                val serverConfigurationData = Gson().fromJson(
                    serverConfigurationRequested.responseStr,
                    ServerConfigResponse.Parameter::class.java
                ).MDVR.MCMS.SP[0]
                // If the fragment is detached and activity is null, the update is skipped. The
                // view written to is the one passed to onViewCreated.
                activity?.runOnUiThread {
                    view.findViewById<AutoCompleteTextView>(R.id.serverTypeDropdown)
                        .setText(serverTypes[if((serverConfigurationData.CP as Double).toInt()==3) 1 else 0])
                    view.findViewById<AutoCompleteTextView>(R.id.connectionTypeDropdown).setText(
                        connectionTypes[(serverConfigurationData.NWT as Double).toInt()]
                    )
                    view.findViewById<EditTextWithListener>(R.id.communicationServerIpEditText)
                        .setText(serverConfigurationData.CS)
                    view.findViewById<EditTextWithListener>(R.id.communicationServerPortEditText)
                        .setText(serverConfigurationData.CPORT)
                    view.findViewById<EditTextWithListener>(R.id.mediaServerIpEditText)
                        .setText(serverConfigurationData.MS)
                    view.findViewById<EditTextWithListener>(R.id.mediaServerPortEditText)
                        .setText(serverConfigurationData.MPORT)
                }
            }
        }
    }


    /**
     * A no-op cancel handler, because the dialog dismisses itself. The single shared instance is
     * safe to reuse since it holds no state.
     */
    class CancelListener : DialogInterface.OnClickListener
    {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
        companion object
        {
            val instance = CancelListener()
        }
    }
}
