/*
 * Argument exception with a fixed "disconnected from camera" message.
 */
package com.brisazo.calibrate.connection

class DisconnectedFromCamera : IllegalArgumentException("You are disconnected from camera")
