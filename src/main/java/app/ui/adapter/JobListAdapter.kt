/*
 * Shows jobs as three-line rows with a fixed icon, reading each row from the public jobs list.
 * Each bind always sets the top device line. It shows the green dot and make/model/VIN line only
 * for installed jobs, and hides the vehicle-name line when that name is null or empty. A
 * JobClickListener then passes the job under the row to onItemSelected. Both jobs and the lateinit
 * onItemSelected must be set before rows are shown and tapped.
 */
package app.ui.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject

class JobListAdapter : RecyclerView.Adapter<JobListAdapter.JobViewHolder>() {
    var jobs = emptyList<JobObject>()
    lateinit var onItemSelected: (JobObject) -> Unit


    class JobViewHolder(view: View): RecyclerView.ViewHolder(view){
        init {
            // The icon never varies between rows, so it is set once per holder instead of on every
            // bind.
            itemView.findViewById<ImageView>(R.id.threeLinesImg).setImageResource(R.drawable.ic_gps_device_black_24dp)
        }
    }

    override fun getItemCount(): Int = jobs.size

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
        val view = holder.itemView

        //top text set
        view.findViewById<TextView>(R.id.threeLinesTextTop).text = view.context.getString(R.string.top_placeholder, jobs[position].deviceId)

        //green dot and text bottom one set
        if(jobs[position].isInstalled()){
            view.findViewById<ImageView>(R.id.threeLinesImgGreenDot).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.threeLinesTextBottom).visibility = View.VISIBLE

            // For example, make "Ford", model null and VIN "X1" give "Ford - VIN X1"; with neither
            // make nor model the text is just "VIN X1".
            val vinTxt = view.findViewById<TextView>(R.id.threeLinesTextBottom)
            val make = jobs[position].make
            val model = jobs[position].model
            val vin = jobs[position].vin
            val sb = StringBuilder()
            if(!make.isNullOrEmpty()) sb.append(make +" ")
            if(!model.isNullOrEmpty()) sb.append(model +" ")
            if(!make.isNullOrEmpty() || !model.isNullOrEmpty()) sb.append("- ")
            sb.append("VIN $vin")
            vinTxt.text = sb.toString()
        }else{
            // Holders are recycled, so views shown for an installed job must be hidden again here.
            view.findViewById<ImageView>(R.id.threeLinesImgGreenDot).visibility = View.GONE
            view.findViewById<TextView>(R.id.threeLinesTextBottom).visibility = View.GONE
        }

        //bottom2 text set
        if(jobs[position].vehicleName.isNullOrEmpty())
            view.findViewById<TextView>(R.id.threeLinesTextBottom2).visibility = View.GONE
        else{
            view.findViewById<TextView>(R.id.threeLinesTextBottom2).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.threeLinesTextBottom2).text = view.context.getString(R.string.bottom2_placeholder, jobs[position].vehicleName)
        }

        // A new listener is attached on every bind; it looks up the holder's position when tapped,
        // not this bind's position.
        view.setOnClickListener(JobClickListener(this, position, holder))

        //set ripple effect on item
        val typedValue = TypedValue()
        // Resolves the theme's selectable background so the row shows the touch ripple.
        view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        view.setBackgroundResource(typedValue.resourceId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.three_lines_item_with_icon, parent, false)
        return JobViewHolder(layout)
    }

}
