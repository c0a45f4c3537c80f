/*
 * Exception carrying a camera result code, also shown in its message.
 */
package com.brisazo.calibrate.connection

class CameraException(val responseType: CameraResultCode) : Exception("CameraResponseType: $responseType")
