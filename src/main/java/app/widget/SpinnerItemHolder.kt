package app.widget

import android.view.View
import android.widget.TextView
import com.brisazo.calibrationtool.R

/**
 * Holder of a spinner item row for optimizing of showing the items.
 */
internal class SpinnerItemHolder(view: View?) {
    /**
     * Looked up once per inflated row, then reused through the view tag.
     */
    val textView: TextView = view?.findViewById<TextView>(R.id.tv_item) as TextView

}
