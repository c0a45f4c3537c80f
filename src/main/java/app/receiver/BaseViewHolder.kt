/*
 * RecyclerView holder that inflates the given layout for the parent without attaching it;
 * subclasses fill the views in bind.
 */
package app.receiver

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(parent: ViewGroup, layout: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    abstract fun bind()

}
