/*
 * Turns a Retrofit response into the app's own Response, success or failure.
 */
package app.photos

import com.brisazo.core.Response
import com.brisazo.data.ServerException

class ResponseMapper{

    fun <ValueT> wrap(response: retrofit2.Response<ValueT>): Response<ValueT> {

        return if (response.isSuccessful) {
            Response.success(response.body() as ValueT)
        } else {
            // A failure carries the HTTP code and the error body text, or an empty string when
            // there is none.
            Response.failure(ServerException(response.code(), response.errorBody()?.string() ?: ""))
        }
    }
}
