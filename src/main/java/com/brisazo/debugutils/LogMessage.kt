/*
 * Holds a log text with its target file and optional throwable.
 */
package com.brisazo.debugutils

import androidx.annotation.Keep
import java.io.File

@Keep
data class LogMessage(val logToSave: String, val logFile: File, val throwable: Throwable?)
