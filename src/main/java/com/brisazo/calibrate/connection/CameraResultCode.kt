/*
 * Result codes of camera device calls, matched to raw integer replies by value; callers decide
 * what to do with unmatched numbers.
 */
package com.brisazo.calibrate.connection

enum class CameraResultCode(
    val value: Int
) {
    SUCCESS(0),
    FAILED(1),
    PARAMETER_ERROR(2),
    PARSE_ERROR(3),
    NOT_ENOUGH_ERROR_ERROR(4),
    TIMEOUT_ERROR(5),
    DEV_OFFLINE_ERROR(6),
    DEV_CODE_ERROR(7),
    CREATE_SOCKET_ERROR(8),
    FILE_WRITE_ERROR(9),
    CREDENTIALS_ERROR(10),
    NOT_RIGHT_ERROR(11);

    companion object
}
