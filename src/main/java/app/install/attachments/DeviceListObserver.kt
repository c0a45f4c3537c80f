/*
 * Copies each list the observed LiveData emits into the job adapter and redraws every row; the
 * value is cast to List<JobObject> without a check.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import app.ui.adapter.JobListAdapter
import com.brisazo.data.model.JobObject

class DeviceListObserver<T>(val adapter: JobListAdapter) : Observer<T> {
    override fun onChanged(value: T) {
        val result = value as List<JobObject>
        adapter.jobs = result
        adapter.notifyDataSetChanged()
    }
}
