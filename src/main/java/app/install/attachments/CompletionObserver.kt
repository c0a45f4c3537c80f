/*
 * Reacts to an observed value: when it is true, disables the summary screen's toolbar home button
 * and shows the finish button; any other value does nothing.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import app.receiver.disableHomeButtonInToolbar

class CompletionObserver<T>(private val fragment: InstallSummaryFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (t) {
            true -> {
                fragment.disableHomeButtonInToolbar()
                fragment.showFinishButton()
            }
        }
    }
}
