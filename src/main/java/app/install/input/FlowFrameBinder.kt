/*
 * Stores the given FlowFrame in a shared reference so the caller can read it afterwards.
 */
package app.install.input

import com.brisazo.install.view.FlowFrame
import kotlin.jvm.internal.Ref

class FlowFrameBinder(private val frameRef: Ref.ObjectRef<FlowFrame?>) : (FlowFrame) -> Unit {
    override fun invoke(flowFrame: FlowFrame) {
        frameRef.element = flowFrame
    }
}
