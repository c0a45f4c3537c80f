/*
 * Function object that refreshes the fragment's network status whenever it is invoked.
 */
package app.calibrate.camera.list

class NetworkStatusRefreshAction(val fragment: CameraListFragment) : () -> Unit {
    override fun invoke() = fragment.refreshNetworkStatus()
}
