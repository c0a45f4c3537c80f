/*
 * Backs a spinner with a nullable string list, treating null as empty: zero count and blank text.
 * Rows keep a holder in their view tag for reuse. The filter ignores its constraint and returns
 * the whole list, then refreshes views when items exist or invalidates them otherwise.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.brisazo.calibrationtool.R

/**
 * Spinner adapter with filtering options.
 */
internal class FilterableSpinnerAdapter(context: Context, items: List<String>?) : BaseAdapter(), Filterable {

    /**
     * Replaceable from outside; the adapter reads it afresh on each call.
     */
    var items: List<String>? = null
    private val inflater: LayoutInflater
    private val filter: ItemFilter

    init {
        this.items = items
        this.inflater = LayoutInflater.from(context)
        this.filter = ItemFilter()
    }

    override fun getCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun getItem(position: Int): Any {
        return if (items == null) "" else items!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: SpinnerItemHolder

        // A recycled row already carries its holder in the tag, so inflating and lookup happen
        // only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.material_spinner_item, parent, false)
            holder = SpinnerItemHolder(convertView)
            convertView.tag = holder

        } else {
            holder = convertView.tag as SpinnerItemHolder
        }

        holder.textView.text = if (items == null) "" else items!![position]

        return convertView
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Item filter.
     */
    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            // Runs on a worker thread; the constraint is never applied, so results always hold the
            // full current list.
            val results = FilterResults()
            results.values = items
            results.count = if (items == null) 0 else items!!.size

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A count of zero also covers a null list.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
}
