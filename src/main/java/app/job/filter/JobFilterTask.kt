/*
 * Filters jobs on a background thread by search text and install status and passes the result to
 * callback in onPostExecute. fullList, filterString and callback are lateinit and must be set
 * before execute.
 */
package app.job.filter

import android.os.AsyncTask
import app.receiver.isBlankString
import com.brisazo.data.model.JobObject
import java.util.Locale

class JobFilterTask : AsyncTask<Void, Void, List<JobObject>>() {
    lateinit var fullList: List<JobObject>
    lateinit var filterString: String
    lateinit var callback: (List<JobObject>) -> Unit
    var showNotInstalled = false
    var showInstalled = false

    override fun doInBackground(vararg params: Void?): List<JobObject> {
        // Only the job fields are lowercased; filterString is matched as given against deviceId,
        // vehicleName, vin and make-and-model, and a blank string passes every job.
        return fullList
            .filter {
                // Make and model join with a space, nulls becoming empty: make "Ford" with no
                // model gives "ford ", which "ford" matches.
                val makeAndModel =
                    "${it.make?.lowercase(Locale.US) ?: ""} ${it.model?.lowercase(Locale.US) ?: ""}"

                (isBlankString(filterString)
                        || it.deviceId?.lowercase(Locale.US)?.contains(filterString)
                        ?: false
                        || it.vehicleName?.lowercase(Locale.US)?.contains(filterString)
                        ?: false
                        || it.vin?.lowercase(Locale.US)?.contains(filterString)
                        ?: false
                        || makeAndModel.contains(filterString))
            }
            .filter {
                // showNotInstalled keeps uninstalled jobs and showInstalled keeps installed
                // ones; with both or neither set, every job passes.
                if (showNotInstalled || showInstalled) {
                    ((showInstalled && it.isInstalled())
                            || (showNotInstalled && !it.isInstalled()))
                } else {
                    true
                }
            }
    }

    override fun onPostExecute(result: List<JobObject>) {
        callback(result)
    }
}
