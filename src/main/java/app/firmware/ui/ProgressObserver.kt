/*
 * Shows or hides the progress bars of all three firmware cards at once, using the visibility value
 * the view model publishes.
 */
package app.firmware.ui

import androidx.lifecycle.Observer

class ProgressObserver(val fragment: FirmwareFragment) : Observer<Int> {
    override fun onChanged(visibility: Int) {
        fragment.binding!!.mdvrCard.progressBar.visibility = visibility
        fragment.binding!!.rWatchCard.progressBar.visibility = visibility
        fragment.binding!!.ipcCard.progressBar.visibility = visibility
    }

}
