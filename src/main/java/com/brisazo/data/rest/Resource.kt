/*
 * Represents a call outcome: a success value, an error with optional code and text, or a network
 * failure.
 */
package com.brisazo.data.rest

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Error(val code: Int? = null, val error: String? = null) : Resource<Nothing>()
    object NetworkError : Resource<Nothing>()
}
