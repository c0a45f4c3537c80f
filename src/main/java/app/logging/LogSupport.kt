/*
 * Writes each log entry to logcat and also to one text file per module and day, under Logs in the
 * app's external files directory. writeLog builds the note and logs it to logcat straight away. It
 * then moves to an IO coroutine, resolves the directory, and hands a timestamped line to an actor,
 * which appends the line, and any stack trace after it, to the file. When the object is first
 * used, it deletes log files that were last modified more than three days ago. AppContext.context
 * must be set before any call, because getLogDirectory throws IllegalStateException without it.
 */
package app.logging

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.brisazo.debugutils.LogMessage
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogSupport {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /** The day of the call, so each day's entries go to that day's file. */
    val today: String get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis()))
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    init {
        val logDirectory = getLogDirectory()
        logDirectory.delete()
        val files = logDirectory.listFiles()
        // 3 × 24 × 60 × 60 × 1000 is 259,200,000 ms. A file whose last change is earlier than now
        // minus this is removed.
        val threeDays: Long = 3 * 24 * 60 * 60 * 1000
        val cutOff = System.currentTimeMillis() - threeDays
        if (files != null) {
            for (file in files) {
                if (file.lastModified() < cutOff) {
                    val deleted = file.delete()
                    // A file that cannot be deleted is reported through writeLog under
                    // ACCOUNT_MANAGEMENT.
                    if (!deleted) writeLog(ModuleType.ACCOUNT_MANAGEMENT, "Unable to delete file with logs")
                }
            }
        }
    }

    /**
     * The actor is the only writer and takes one message at a time, so appends to a file never
     * interleave. Each write opens the file in append mode and closes it again. An IOException
     * only goes to logcat, and the loop moves on to the next message.
     */
    private val logMessageActor: SendChannel<LogMessage> = scope.actor {
        for (message in channel) {
            val logFile = message.logFile
            val logToSave = message.logToSave
            withContext(Dispatchers.IO) {
                try {
                    val writer = PrintWriter(FileWriter(logFile, true))
                    writer.println(logToSave)
                    message.throwable?.printStackTrace(writer)
                    writer.close()
                } catch (e: IOException) {
                    Log.e("LogSupport", "Error writing to the log file", e)
                }
            }
        }
    }

    /**
    Returns the directory in which the log files are stored.
     */
    fun getLogDirectory(): File {
        // With a context, the result is the Logs folder inside the external files directory. The
        // folder is not created here.
        return AppContext.context?.let { context->
            return File(context.getExternalFilesDir(null), "Logs")
        }?:throw IllegalStateException("Core module not initialized properly")
    }

    /**
    Writes a log entry (verbose or error) in a text file which is generated on each
    day and the files are being deleted after three days.
     */
    fun writeLog(moduleType: ModuleType, note: String, throwable: Throwable?= null, errorCode: Int? = null, response:String? = null) {
        var stringBuilder = StringBuilder()
        // For example, "AM-<today>.txt", with the date of this call, so each day has its own file.
        val logFileName = "${moduleType.label}-$today.txt"
        stringBuilder.append(note).also {
        // With errorCode null the note is unchanged; 0 gives "note: Err:0"; 5 with response "x"
        // gives "note: Err:5 Resp:x".
        it.takeIf { errorCode != null }
            ?.append(": Err:$errorCode")
            ?.takeIf { errorCode != null && errorCode > 0 }?.append(" Resp:$response")
        }

        // Logcat uses the enum name, such as ACCOUNT_MANAGEMENT, as its tag, while the file name
        // uses the short label, such as AM. Passing a throwable switches the entry from verbose to
        // error level.
        if (throwable == null)
            Log.v(moduleType.name, "$stringBuilder")
        else
            Log.e(moduleType.name, "$stringBuilder", throwable)

        // The time is taken here, before the launch, so the file line shows when writeLog was
        // called and not when the line was written.
        val dateTime = Date(System.currentTimeMillis())

        val finalNote = stringBuilder.toString()
        // Everything below runs off the caller's thread, so writeLog returns before the entry
        // reaches the file.
        scope.launch {
            val logDirectory = getLogDirectory()
            // mkdirs also creates missing parent folders. If the directory neither exists nor can
            // be made, the entry stays in logcat only, and the else branch logs a reason.
            if (logDirectory.exists() || logDirectory.mkdirs()) {

                val logFile = File(logDirectory, logFileName)
                // send suspends until the actor accepts the message, and lines are appended in the
                // order the actor receives them.
                logMessageActor.send(
                    LogMessage(
                        "${timeFormat.format(dateTime)} $finalNote",
                        logFile,
                        throwable
                    )
                )
            } else {
                val sb = StringBuilder()
                    .append("directory can't be created: ")
                    .append(logDirectory).append(", SD Card available? ")
                // Storage permissions are checked only when external storage is not mounted. If it
                // is mounted, the message ends with "Yes".
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    sb.append("Yes")
                } else {
                    sb.append("No, Storage permissions? ")
                    // If AppContext.context was cleared after getLogDirectory succeeded, this
                    // throws inside the launched coroutine.
                    val coreContext = AppContext.context?:throw IllegalStateException("Core module not initialized properly")
                    val readPermission = ContextCompat.checkSelfPermission(
                        coreContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    val writePermission = ContextCompat.checkSelfPermission(
                        coreContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    val reading = readPermission == PackageManager.PERMISSION_GRANTED
                    val writing = writePermission == PackageManager.PERMISSION_GRANTED
                    // Permission is reported as "Yes" only when both read and write are granted.
                    if (reading && writing) {
                        sb.append("Yes")
                    } else {
                        sb.append("No")
                    }
                }
                Log.e("Utils", sb.toString())
            }
        }
    }

}
