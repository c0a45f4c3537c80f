/*
 * Parses hand-written recorder replies with Gson into the app's reply types and checks the flags
 * derived from them. One set of checks covers whether the server link counts as up and which
 * string resource names its method. The other covers whether a single blinker input counts as the
 * left or the right signal for a given car model.
 */
package com.brisazo.calibrate

import app.vehicle.model.CarModel
import com.brisazo.calibrate.connection.model.ServerConnectionResponse
import com.brisazo.calibrate.sensor.blinker.BlinkerVoltageResponse
import com.brisazo.calibrationtool.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The readings of the recorder's replies that the dashboard's server-link rows and the blinker
 * check rest on.
 */
class CameraRepliesTest {

    /**
     * Wraps the given RESPONSE body in a fixed envelope, so the cases below differ only in their
     * connection flags.
     */
    private fun cmsStatus(response: String) = Gson().fromJson(
        """{"MODULE":"DEVEMM","OPERATION":"GETCMSCONNECTSTATUS","SESSION":"","RESPONSE":$response}""",
        ServerConnectionResponse::class.java
    )

    @Test
    fun serverLinkIsUpOnlyWhenEveryFlagSaysSoAndNamesItsMethod() {
        // With CS, E and M all 1 and ERRORCODE 0, the link reads as up, and an M of 1 maps to the
        // Wi-Fi string.
        val up = cmsStatus("""{"ADD":["cms"],"CMSM":0,"CPT":[0],"CS":[1],"E":[1],"ERRORCAUSE":"","ERRORCODE":0,"M":[1]}""")
        assertTrue(up.isConnected)
        assertEquals(R.string.connection_wifi, up.connectionMethod)
        // A CS of 0 alone is enough to read as down, even with E at 1 and a method in M.
        assertFalse(cmsStatus("""{"ADD":[],"CMSM":0,"CPT":[0],"CS":[0],"E":[1],"ERRORCAUSE":"","ERRORCODE":0,"M":[2]}""").isConnected)
        // CS and E at 1 still read as down when ERRORCODE is non-zero.
        assertFalse(cmsStatus("""{"ADD":[],"CMSM":0,"CPT":[0],"CS":[1],"E":[1],"ERRORCAUSE":"x","ERRORCODE":3,"M":[]}""").isConnected)
        // With every array empty, the method falls back to the not-available string.
        assertEquals(R.string.not_available, cmsStatus("""{"ADD":[],"CMSM":0,"CPT":[],"CS":[],"E":[],"ERRORCAUSE":"","ERRORCODE":0,"M":[]}""").connectionMethod)
    }

    @Test
    fun blinkerInputCountsOnlyWhenHighWithItsSignalOnItsSensor() {
        // Sensor S7 high at U 20 counts as left on BEAST only; on ESSENTIAL_AI, right is read from
        // S2.
        val left = BlinkerVoltageResponse.Response.Io(NSER = "S7", S = "1", U = "20")
        assertTrue(left.isCorrectLeft(CarModel.BEAST))
        assertFalse(left.isCorrectRight(CarModel.BEAST))
        assertFalse(left.isCorrectLeft(CarModel.ESSENTIAL_AI))
        // The same input with S at 0 no longer counts.
        assertFalse(left.copy(S = "0").isCorrectLeft(CarModel.BEAST))
        assertTrue(BlinkerVoltageResponse.Response.Io(NSER = "S2", S = "1", U = "19").isCorrectRight(CarModel.ESSENTIAL_AI))
    }
}
