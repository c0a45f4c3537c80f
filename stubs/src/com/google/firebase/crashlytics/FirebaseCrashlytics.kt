package com.google.firebase.crashlytics

import android.util.Log

/**
 * Stand-in for Firebase Crashlytics, an online crash-report service that cannot be reached here.
 * The app calls only getInstance().setUserId(id): the id that its crash reports carry. The
 * stand-in keeps it for the process and logs it.
 */
class FirebaseCrashlytics private constructor() {

    private var userId: String? = null

    fun setUserId(identifier: String) {
        userId = identifier
        Log.i(TAG, "user id: $identifier")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
