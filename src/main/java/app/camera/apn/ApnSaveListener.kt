/*
 * Confirms and then saves the APN form of a CameraApnFragment when its save view is clicked. On OK
 * it sets the view model's networkState to 2, reads the form's text fields and dropdowns, and runs
 * ApnConfigTask with the fragment's loaded 4g and 3m configs. The task's result later moves
 * networkState to 3 or 4 and posts REFRESH_NETWORK_SETTINGS on the EventBus. The fragment is
 * closed right after the task is started, without waiting for its result.
 */
package app.camera.apn

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import app.image.EventBus
import app.logging.LogSupport
import app.logging.ModuleType
import app.receiver.broadcastToastRes
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener

/**
 * Holds the fragment rather than copies of its data, so the view, configs, lookup lists and view
 * model are all read at the moment OK is pressed.
 */
class ApnSaveListener(
    private val fragment: CameraApnFragment
) :View.OnClickListener
{
    // The clicked view is ignored. A new confirmation dialog is built on every click, and nothing
    // is saved unless the positive button is pressed.
    override fun onClick(v: View?) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.network_change_advice)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                fragment.viewModel.networkState = 2
                // Receives the save task's result. On success it runs checkServerConnection(4) and
                // posts REFRESH_NETWORK_SETTINGS only after that callback. On failure it sets
                // networkState to 4 and posts right away.
                fun callBack(result: Boolean)
                {
                    if(result)
                    {
                        // The server check is run with 4 as its first argument. A true result sets
                        // networkState to 3, and a false one sets it to 4 and broadcasts a toast;
                        // either way the refresh event follows.
                        fragment.viewModel.checkServerConnection(4,callback =
                        {
                            if(it)
                                fragment.viewModel.networkState = 3
                            else {
                                fragment.viewModel.networkState = 4
                                broadcastToastRes(R.string.server_connection_not_available)
                            }
                            EventBus.send("REFRESH_NETWORK_SETTINGS")
                        })
                    }
                    else
                    {
                        fragment.viewModel.networkState = 4
                        EventBus.send("REFRESH_NETWORK_SETTINGS")
                        broadcastToastRes(R.string.apn_config_save_failed)
                    }
                }
                Log.v(CameraApnFragment.TAG,"Network config requested")
                // Both configs must already be loaded. If either is null, no task runs and the
                // failure state (networkState 4 and a refresh) is set directly.
                if (fragment.config4g != null && fragment.config3m != null) {
                    // The two dropdowns are sent as positions in the fragment's lists, for example
                    // the second entry of networkTypes becomes 1. indexOf gives -1 when the text
                    // matches no entry. Each view!! throws if the fragment's view has already been
                    // destroyed.
                    fragment.viewModel.ApnConfigTask(::callBack,
                        fragment.view!!.findViewById<EditTextWithListener>(R.id.cameraApnNumber).text.toString(),
                        fragment.view!!.findViewById<EditTextWithListener>(R.id.cameraApnApn).text.toString(),
                        fragment.networkTypes.indexOf(fragment.view!!.findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).text.toString()),
                        fragment.certificationTypes.indexOf(fragment.view!!.findViewById<AutoCompleteTextView>(R.id.cameraApnCertification).text.toString()),
                        fragment.view!!.findViewById<EditTextWithListener>(R.id.cameraApnPassword).text.toString(),
                        fragment.view!!.findViewById<EditTextWithListener>(R.id.cameraApnUserName).text.toString(),
                        fragment.config4g!!,
                        fragment.config3m!!
                    ).execute()
                } else {
                    fragment.viewModel.networkState = 4
                    EventBus.send("REFRESH_NETWORK_SETTINGS")
                    LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "Server connection not available")
                    showActivityToastRes(fragment.activity, R.string.server_connection_not_available)
                }
                // Back navigation is queued right after execute(), so the callback may run after
                // the fragment has left. The callback touches only the view model, the EventBus
                // and broadcast toasts.
                fragment.activity?.runOnUiThread{
                    fragment.activity?.onBackPressed()
                }
            }
            .setNegativeButton(android.R.string.cancel, CancelListener.instance)
            .show()
    }
    // Does nothing on cancel, because the dialog dismisses itself when a button is pressed.
    class CancelListener : DialogInterface.OnClickListener
    {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
        companion object
        {
            // One shared instance is enough, since the listener keeps no state.
            val instance = CancelListener()
        }
    }
}
