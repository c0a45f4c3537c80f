package com.brisazo.calibrate.settings.model

/**
 * Camera view position, coded 1 for front and 2 for side.
 */
enum class CameraViewType(val value: Int) {
    FRONT(1),
    SIDE(2);

    companion object
}
