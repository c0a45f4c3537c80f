/*
 * Shows a list of camera configurations in a RecyclerView. setCameras replaces the whole list and
 * redraws every row. onBindViewHolder fills each row's name and details from the config at that
 * position. A tap passes the bound position to the listener given to setOnItemSelected.
 */
package com.brisazo.titan.calibrate.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brisazo.calibrationtool.R
import com.brisazo.calibrate.settings.CameraConfig

/**
 * One row per camera of the recorder; a tap reports the row's position.
 */
class CameraListAdapter : RecyclerView.Adapter<CameraListAdapter.CameraViewHolder>() {

    private var cameras: List<CameraConfig> = emptyList()
    private var onItemSelected: ((Int) -> Unit)? = null

    class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setCameras(cameras: ArrayList<CameraConfig>) {
        /**
         * Assignment keeps a reference to the caller's list, so the caller's later edits to that
         * list show on the next rebind.
         */
        this.cameras = cameras
        notifyDataSetChanged()
    }

    fun setOnItemSelected(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.camera_list_item, parent, false))

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val camera = cameras[position]
        holder.itemView.findViewById<TextView>(R.id.cameraName).text =
            holder.itemView.context.getString(R.string.camera_channel_x, camera.channel + 1)
        holder.itemView.findViewById<TextView>(R.id.cameraDetails).text = camera.toString()
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener { onItemSelected?.invoke(position) }
    }

    override fun getItemCount(): Int = cameras.size
}
