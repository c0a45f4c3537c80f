/*
 * Applies one FlowFrame styled attribute per call by index: text sets the title view and
 * circleSize resizes the frame.
 */
package app.install.input

import android.content.res.TypedArray
import android.widget.TextView
import com.brisazo.calibrationtool.R
import com.brisazo.install.view.FlowFrame

class FlowFrameAttrsReader(private val flowFrame: FlowFrame) : (Int, TypedArray) -> Unit {
    /**
     * Other attributes are ignored.
     */
    override fun invoke(index: Int, typedArray: TypedArray) {
        if (index == R.styleable.FlowFrame_android_text){
            val titleView = flowFrame.findViewById<TextView>(R.id.flowFrameTitleView)
                titleView.text = typedArray.getString(index)
        } else if ( index == R.styleable.FlowFrame_circleSize) {
            // Falls back to the current size; the float is truncated.
            flowFrame.circleSize = typedArray.getDimension(index, flowFrame.circleSize.toFloat()).toInt()
            // Offset tracks the new size: circle 24 plus icon 16 gives 40.
            flowFrame.contentOffset = flowFrame.circleSize + flowFrame.iconSize
        }
    }
}
