/*
 * Argument exception type with no message, raised for an update error.
 */
package com.brisazo.calibrate.connection

class ErrorDuringUpdate : IllegalArgumentException()
