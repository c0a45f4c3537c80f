/*
 * Builds a flat RecyclerView list out of wifiGroups. The order is a camera label, the SSIDs under
 * key true (or one empty row), a networks label, then the SSIDs under key false (or one empty
 * row). Callers set wifiGroups and selectedSsid and then call updateItems. Each row's view type
 * picks the holder created and how it binds. Tapping a network row passes its SSID to
 * onItemSelected.
 */
package app.camera.wifi

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.receiver.BaseViewHolder
import com.brisazo.calibrationtool.R

class WifiListAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Rebuilt from scratch by every updateItems call. The holders read it by adapter position
     * instead of receiving data through onBindViewHolder.
     */
    private val items = ArrayList<WifiItem>()

    /**
     * Key true feeds type 2 rows and key false feeds type 3 rows. A missing key is treated like an
     * empty list.
     */
    var wifiGroups: Map<Boolean, List<String>> = linkedMapOf()
    var selectedSsid: String = ""
    /**
     * Must be set before any network row is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemSelected: (ssid: String) -> Unit

    fun updateItems() {
        items.clear()

        // An empty map gives zero rows, without even the labels.
        if (wifiGroups.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        items.add(WifiItem(0))

        if (wifiGroups[true].isNullOrEmpty()) {
            items.add(WifiItem(-1))
        } else {
            wifiGroups[true]?.forEach { ssid ->
                items.add(WifiItem(2, ssid))
            }
        }

        items.add(WifiItem(1))

        if (wifiGroups[false].isNullOrEmpty()) {
            items.add(WifiItem(-1))
        } else if (!selectedSsid.startsWith("ST-") && selectedSsid.isNotEmpty()) {
            // The currently selected network is listed first
            items.add(WifiItem(3, selectedSsid))
            // The selected SSID was already added above, so it is skipped here to avoid a
            // duplicate. For example, with false entries [A, B, C] and selectedSsid B, the rows
            // are B, A, C. The selected row is added even when it is not in the list.
            wifiGroups[false]?.forEach { ssid ->
                if (ssid != selectedSsid) {
                    items.add(WifiItem(3, ssid))
                }
            }
        } else {
            wifiGroups[false]?.forEach { ssid ->
                items.add(WifiItem(3, ssid))
            }
        }

        notifyDataSetChanged()
    }

    /**
     * viewType codes: 0 camera label, 1 networks label, 2 camera network, 3 other network, -1
     * empty row. ssid is null only for labels and empty rows.
     */
    class WifiItem(var viewType: Int, val ssid: String? = null)

    override fun getItemCount() = items.size

    /**
     * Returning the stored code makes RecyclerView reuse a holder only for rows with the same
     * code.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Any code without its own branch, in practice -1, gets a network holder that shows the empty
     * message and takes no clicks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        0 -> LabelViewHolder(parent, R.layout.wifi_list_label, true)
        1 -> LabelViewHolder(parent, R.layout.wifi_list_label, false)
        2 -> NetworkViewHolder(parent, R.layout.wifi_list_item, 2)
        3 -> NetworkViewHolder(parent, R.layout.wifi_list_item, 3)
        else -> NetworkViewHolder(parent, R.layout.wifi_list_item, -1)
    }

    class LabelViewHolder(parent: ViewGroup, @LayoutRes id: Int, private val isCameraLabel: Boolean) : BaseViewHolder(parent, id) {
        override fun bind() {
            itemView.findViewById<TextView>(R.id.wifiListTitle).apply {
                text = if (isCameraLabel) {
                    itemView.context.getString(R.string.select_camera_from_list)
                } else {
                    itemView.context.getString(R.string.available_networks)
                }
            }
        }
    }

    inner class NetworkViewHolder(parent: ViewGroup, @LayoutRes id: Int, private val viewType: Int) : BaseViewHolder(parent, id) {
        init {
            // Only types 2 and 3 get a click listener, and those rows always carry an ssid, so the
            // !! below does not meet null.
            if (viewType != -1) {
                itemView.setOnClickListener {
                    onItemSelected(items[adapterPosition].ssid!!)
                }
            }
        }

        override fun bind() {
            val item = items[adapterPosition]

            itemView.findViewById<TextView>(R.id.wifiSsidTitle).apply {
                when (viewType) {
                    2 -> {
                        text = item.ssid
                        itemView.findViewById<ImageView>(R.id.wifiFirstIcon).setImageResource(R.drawable.ic_camera_normal_grey_24dp)
                        itemView.findViewById<ImageView>(R.id.wifiSecondIcon).setImageResource(R.drawable.ic_wifi_grey_24dp)
                    }
                    3 -> {
                        text = item.ssid
                        itemView.findViewById<ImageView>(R.id.wifiFirstIcon).setImageResource(R.drawable.ic_wifi_grey_24dp)
                    }
                    -1 -> {
                        text = itemView.context.getString(R.string.no_available_networks)
                        itemView.findViewById<ImageView>(R.id.wifiFirstIcon).setImageResource(R.drawable.ic_wifi_off_grey_24dp)
                    }
                }
            }

            // A matching row has its first icon replaced by a green check, including the camera
            // icon on type 2 rows. Empty rows have a null ssid, so they never match.
            if (item.ssid == selectedSsid) {
                itemView.findViewById<ImageView>(R.id.wifiFirstIcon).setImageResource(R.drawable.ic_check_green_24dp)
            }
        }
    }
}
