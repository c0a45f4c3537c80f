/*
 * Writes one APN parameter block from the device into the APN form of the fragment held by the
 * given ApnLoadAction. It is a no-argument function object, and the load action posts it to the UI
 * thread once the device reply has been parsed.
 */
package app.camera.apn

import android.widget.AutoCompleteTextView
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.data.transport.ApnConfigResponse

class ApnFillAction(private val loadAction: ApnLoadAction, private val config: ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp) : () -> Unit {

    override fun invoke() {
        loadAction.fragment.requireView().findViewById<EditTextWithListener>(R.id.cameraApnNumber).setText(config.AN)
        loadAction.fragment.requireView().findViewById<EditTextWithListener>(R.id.cameraApnApn).setText(config.APN)
        // NM and PM are cast to Double and truncated to list indexes, for example 3.0 selects
        // "4G". A code outside 0..3 throws IndexOutOfBoundsException here.
        loadAction.fragment.requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).setText(loadAction.fragment.networkTypes[(config.NM as Double).toInt()])
        loadAction.fragment.requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnCertification).setText(loadAction.fragment.certificationTypes[(config.PM as Double).toInt()])
        loadAction.fragment.requireView().findViewById<EditTextWithListener>(R.id.cameraApnUserName).setText(config.UN)
        loadAction.fragment.requireView().findViewById<EditTextWithListener>(R.id.cameraApnPassword).setText(config.PW)
    }

}
