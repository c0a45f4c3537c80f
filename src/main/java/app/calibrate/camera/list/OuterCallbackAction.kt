package app.calibrate.camera.list

/**
 * Each invocation refreshes the network status of the wrapped fragment.
 */
class OuterCallbackAction(val owner: FragmentWrapper) : () -> Unit {
    override fun invoke() = owner.fragment.refreshNetworkStatus()
}
