/*
 * Signal kinds, each carrying an integer code. Codes repeat: NONE and DOOR1_CLOSE share 0, and
 * NEUTRAL_TAXIING and DOOR2_CLOSE share 3. A code alone therefore does not identify a single
 * entry.
 */
package app.vehicle.signal

enum class SignalType(val code: Int) {
    NONE(0x00),

    URGENT_ALARM(0x01),

    NEUTRAL_TAXIING(0x03),

    DOOR1_OPEN(0x09),

    DOOR1_CLOSE(0x00),

    DOOR2_OPEN(0x02),

    DOOR2_CLOSE(0x03),

    DOOR3_OPEN(0x05),

    DOOR3_CLOSE(0x06),

    DOOR4_OPEN(0x04),

    DOOR4_CLOSE(0x05),

    PASSING_LIGHT(0x07),

    DISTANCE_LIGHT(0x08),


    TURN_RIGHT(0x13),

    TURN_LEFT(0x14),

    BREAKING(0x15),

    ASTERN(0x18),

    SEAT_BELT(0x1C);

}
