/*
 * Shows a camera device's Wi-Fi settings and saves the user's edits. When the view is created, a
 * background thread asks the SDK's netDevice for the current values while holding a lock on it,
 * parses the JSON reply and posts the values into the four bound views on the main thread. Saving
 * checks the two text fields, asks for confirmation, then passes the selected list indices and the
 * text to the view model's WifiConfigTask. That task's callback sets networkState and sends
 * REFRESH_NETWORK_SETTINGS. The binding exists only between onCreateView and onDestroyView.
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
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.image.EventBus
import app.logging.LogSupport
import app.logging.ModuleType
import app.receiver.broadcastToastRes
import app.receiver.clearErrorIfValue
import app.receiver.isEditTextEmpty
import app.receiver.setTitleAndSubtitle
import app.receiver.showBackButtonInToolbar
import com.brisazo.calibrate.connection.CameraSDKManager
import app.ui.update.WifiConfigBinding
import app.widget.FilterableSpinnerAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.data.transport.WifiConfigResponse
import com.google.gson.Gson
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class CameraWifiFragment: Fragment() {

  /**
   * Set in onCreateView and cleared in onDestroyView; every use with !! assumes the view currently
   * exists.
   */
  var binding: WifiConfigBinding? = null
  /**
   * Scoped to this fragment, since ownerProducer returns this, and built by the factory from
   * CameraViewModelProvider.
   */
  private val viewModelHolder by viewModels<CameraListViewModel>(ownerProducer = { this }, factoryProducer = {
    CameraViewModelProvider.createFactory(requireContext())
  })

  /**
   * Posts the callback to the activity's UI thread; when the fragment has no activity, nothing
   * runs.
   */
  private fun runOnMainThread(callback: (() -> Unit)?) {
    activity?.runOnUiThread(
      callback?.let { object:Runnable {
        override fun run() {
          callback()
        }
      } }
    )
  }

  private val viewModel get() = viewModelHolder

  /**
   * List position is the value exchanged with the device: the device's ENABLE value picks an entry
   * here, and indexOf turns the chosen text back into a number, so "Connect To Wifi" is 1.
   */
  private val connectionTypes = "Disable Wifi".let { listOf(it, "Connect To Wifi", "Access Point") };
  /**
   * Indexed the same way against ECRYPTTYPE; entry 2, "WPA/WPA2-PSK", is the default set in
   * onViewCreated.
   */
  private val encryptionTypes = "None".let { listOf(it, "WEP", "WPA/WPA2-PSK", "WPA2-Enterprise") }

  override fun onCreate(savedInstanceState: Bundle?) {
    viewModel.screenState = 2
    showBackButtonInToolbar()
    super.onCreate(savedInstanceState)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Supplies the R.id.save item handled in onOptionsItemSelected.
    inflater.inflate(R.menu.save_menu, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val root = inflater.inflate(R.layout.fragment_camera_wifi, container, false)
    val wifiConnectionDropdown = root.findViewById<AutoCompleteTextView>(R.id.wifiConnectionDropdown)
    // Each required view is looked up in turn; a missing one throws at once, naming its resource
    // ID.
    if (wifiConnectionDropdown == null) {
      val resourceName = root.resources.getResourceName(R.id.wifiConnectionDropdown)
      throw NullPointerException("Missing required view with ID: $resourceName")
    } else {
      val wifiEncryptionTypeDropdown = root.findViewById<AutoCompleteTextView>(R.id.wifiEncryptionTypeDropdown)
      if (wifiEncryptionTypeDropdown == null) {
        val resourceName = root.resources.getResourceName(R.id.wifiEncryptionTypeDropdown)
        throw NullPointerException("Missing required view with ID: $resourceName")
      } else {
        val wifiNetworkNameEditText = root.findViewById<EditTextWithListener>(R.id.wifiNetworkNameEditText)
        if (wifiNetworkNameEditText == null) {
          val resourceName = root.resources.getResourceName(R.id.wifiNetworkNameEditText)
          throw NullPointerException("Missing required view with ID: $resourceName")
        } else {
          val wifiPasswordEditText = root.findViewById<EditTextWithListener>(R.id.wifiPasswordEditText)
          if (wifiPasswordEditText == null) {
            val resourceName = root.resources.getResourceName(R.id.wifiPasswordEditText)
            throw NullPointerException("Missing required view with ID: $resourceName")
          } else {
            // The layout root must be a ScrollView or this cast throws.
            binding = WifiConfigBinding(
              root as ScrollView,
              wifiConnectionDropdown,
              wifiEncryptionTypeDropdown,
              wifiNetworkNameEditText,
              wifiPasswordEditText
            )
            setTitleAndSubtitle(getString(R.string.wifi_config_title), null)
            return binding!!.root
          }
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The device reply may arrive after this, so its callback checks binding for null.
    binding = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
        android.R.id.home, R.id.home -> {
          // Up or home navigation leaves the screen through the activity's back handling.
          runOnMainThread { activity?.onBackPressed() }
          true
        }
        R.id.save -> {
          // Set by validateUI when any field is blank; every field is still checked, so each blank
          // one gets its own error.
          var empty = false
          // Only EditText views are checked; any other view passed in is skipped.
          fun validateUI(vararg input: View) {
            val fieldIsEmpty = R.string.field_is_empty.let { getString(it) }
            for (view in input) {
              when (view) {
                is EditText -> {
                  if (isEditTextEmpty(view)) {
                    view.error = fieldIsEmpty
                    empty = true
                  } else {
                    view.error = null
                  }
                }
              }
            }
          }

          validateUI(binding!!.wifiNetworkNameEditText, binding!!.wifiPasswordEditText)

          // A blank field stops the save here, and no dialog is shown.
          if (empty) {
            binding!!.wifiNetworkNameEditText.clearErrorIfValue()
            binding!!.wifiPasswordEditText.clearErrorIfValue()
          } else {
            AlertDialog.Builder(requireContext())
              .setTitle(R.string.network_change_advice)
              .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.networkState = 2
                // Both outcomes end with REFRESH_NETWORK_SETTINGS. Failure sets networkState to
                // 4, whether the save failed or checkServerConnection reported no connection.
                fun networkUpdateCallback(success: Boolean) {
                  if (success) {
                    viewModel.checkServerConnection(4) { connected ->
                      if (connected) viewModel.networkState = 3
                      else {
                        viewModel.networkState = 4
                        broadcastToastRes(R.string.server_connection_not_available)
                      }
                      EventBus.send("REFRESH_NETWORK_SETTINGS")
                    }
                  } else {
                    viewModel.networkState = 4
                    EventBus.send("REFRESH_NETWORK_SETTINGS")
                    broadcastToastRes(R.string.wifi_config_save_failed)
                  }
                }

                Log.v(TAG, "Network config requested")
                // indexOf gives -1 when the dropdown text is not exactly one of the list entries,
                // and that value is passed on as is.
                viewModel.WifiConfigTask(
                  ::networkUpdateCallback,
                  connectionTypes.indexOf(binding!!.wifiConnectionDropdown.text.toString()),
                  encryptionTypes.indexOf(binding!!.wifiEncryptionTypeDropdown.text.toString()),
                  binding!!.wifiNetworkNameEditText.text.toString(),
                  binding!!.wifiPasswordEditText.text.toString()
                )
                  .execute()
                // Leaves the screen right after starting the task without waiting for it; the
                // callback uses only the view model, EventBus and toasts, not the binding.
                runOnMainThread { activity?.onBackPressed() }
              }
              .setNegativeButton(android.R.string.cancel, NoOpClickListener)
              .show()
          }
          true
        }
        else -> {
          super.onOptionsItemSelected(item)
        }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    connectionTypes.let {
      // The first entry is written only when the field has no text, so existing text is kept.
      if (binding!!.wifiConnectionDropdown.text.isEmpty()) {
        binding!!.wifiConnectionDropdown.setText(connectionTypes.get(0))
      }
      binding!!.wifiConnectionDropdown.setAdapter(FilterableSpinnerAdapter(requireContext(), it))
    }
    encryptionTypes.let {
      if (binding!!.wifiEncryptionTypeDropdown.text.isEmpty()) {
        // With no text present, WPA/WPA2-PSK (index 2) becomes the default.
        binding!!.wifiEncryptionTypeDropdown.setText(encryptionTypes[2])
      }
      binding!!.wifiEncryptionTypeDropdown.setAdapter(FilterableSpinnerAdapter(requireContext(), it))
    }

    fun bindWifiSettings() {
      fun responseCallback(wifi: WifiConfigResponse.Parameter.Mdvr.Wifi) {
        // The UI updates are posted to the main thread, and skipped once the view is gone.
        runOnMainThread {
          // The view may have been destroyed while the device was replying.
          val binding = binding ?: return@runOnMainThread
          // Gson reads untyped JSON numbers as Double, hence the cast; for example, ENABLE 1.0
          // becomes index 1, "Connect To Wifi".
          binding.wifiConnectionDropdown.setText(connectionTypes[(wifi.ENABLE as Double).toInt()])
          binding.wifiEncryptionTypeDropdown.setText(encryptionTypes[(wifi.ECRYPTTYPE as Double).toInt()])
          binding.wifiNetworkNameEditText.setText(wifi.ESSID)
          binding.wifiPasswordEditText.setText(wifi.PWD)
        }
      }

      // The query has the same shape as the reply, with each of the five Wi-Fi fields set to "?".
      val request = WifiConfigResponse(
        PARAMETER = WifiConfigResponse.Parameter(
          MDVR = WifiConfigResponse.Parameter.Mdvr(
            WIFI = WifiConfigResponse.Parameter.Mdvr.Wifi(
              "?", "?", "?", "?", "?"
            )
          )
        )
      )

      // Locks on netDevice so this call does not overlap other code that locks the same object.
      val result = synchronized(CameraSDKManager.instance.netDevice) {
        CameraSDKManager.instance.netDevice.getDevParamInfo(Gson().toJson(request))
      }
      // A successful response carries the Wi-Fi password, so only failures keep their details
      LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS,"bindWifiSettings",errorCode=result.error,response=if (result.error == 0) "" else result.responseStr)
      if (result.error == 0) {
        // The reply is parsed as a Parameter, not as a full WifiConfigResponse, and only when the
        // error code is 0; otherwise the fields keep their defaults.
        Gson().fromJson(result.responseStr, WifiConfigResponse.Parameter::class.java)
          .MDVR.WIFI
          .let(::responseCallback)
      }
    }

    // The device request runs off the main thread, as it may wait for the device and its lock.
    thread { bindWifiSettings() }
  }

  /**
   * Cancel needs no action, because the AlertDialog closes itself when a button is clicked.
   */
  private object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { }
  }

  companion object {
    /**
     * Log tag used by the Log.v call in the save path.
     */
    val TAG = CameraWifiFragment::class.java.name
  }
}
