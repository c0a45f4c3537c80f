/*
 * Observer that hides the ignition on, off and state rows of the verification screen whenever any
 * value arrives; the value itself is ignored.
 */
package app.install.attachments

import android.view.View
import androidx.lifecycle.Observer

class IgnitionVisibilityObserver<T>(private val owner: VerificationFragment): Observer<T> {
    override fun onChanged(value: T) {
        owner.binding.ignitionOnView.parent.visibility = View.GONE

        owner.binding.ignitionOffView.parent.visibility = View.GONE

        owner.binding.ignitionStateView.parent.visibility = View.GONE
    }

}
