package com.brisazo.core

import androidx.annotation.Keep

/**
 * Holds either a successful value or a [Failure].
 */
@Keep
data class Response<ValueT> private constructor(private val value:Any?) {

    /**
     * Failures are told apart by this wrapper type, so a success holding a Throwable stays a
     * success, but success(Failure(e)) reads as a failure.
     */
    @Keep
    data class Failure(val exception: Throwable)

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    val isSuccess: Boolean get() = value !is Failure
    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    val isFailure: Boolean get() = value is Failure

    /**
     * Returns the encapsulated value if this instance represents [success][isSuccess] or `null`
     * if it is [failure][isFailure].
     */
    fun getOrNull(): ValueT? =
        if(value == null) null else if(isFailure) null else value as ValueT

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess].
     */
    fun exceptionOrNull(): Throwable? =
        if (value is Failure) value.exception else null


    /**
     * The constructor is private, so these are the only builders. success(null) reports isSuccess,
     * yet getOrNull returns null just as for a failure.
     */
    companion object {

        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        fun<ValueT> success(value: ValueT): Response<ValueT> = Response(value)

        /**
         * Returns an instance that encapsulates the given [Throwable] [exception] as failure.
         */
        fun<ValueT> failure(exception: Throwable): Response<ValueT> =
            Response(Failure(exception))
    }
}
