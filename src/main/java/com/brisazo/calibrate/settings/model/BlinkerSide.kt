package com.brisazo.calibrate.settings.model

/**
 * Side a blinker is on, coded 0 for left and 1 for right.
 */
enum class BlinkerSide(val value: Int) {
    LEFT(0),
    RIGHT(1);

    companion object
}
