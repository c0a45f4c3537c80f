/*
 * Exception that keeps the HTTP status code and puts both code and message in its text.
 */
package com.brisazo.data

class ServerException(val code: Int, httpMessage: String) : Exception("code: $code; message: $httpMessage") {
}
