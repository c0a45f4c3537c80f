/*
 * Argument exception with a fixed "Update in progress" message.
 */
package com.brisazo.calibrate.connection

class UpdateInProgress : IllegalArgumentException("Update in progress")
