/*
 * Connects a simulated IR thermometer from its search screen and sends a Celsius reading, a
 * Fahrenheit one and a failed one. It checks the home temperature and the uploaded history.
 */
package com.telravex.pore.devices

import com.telravex.pore.R
import com.telravex.pore.home.activity.IrtTempSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** IR thermometer: readings in °C and °F and a failed one; the home temperature and each reading uploaded once. */
@RunWith(RobolectricTestRunner::class)
class IrThermometerJobTest : DeviceJob() {

    @Test
    fun thermometerPickedFromTheSearchReportsEachReadingOnce() {
        val thermometer = IrThermometer("A4:C1:38:00:10:01", "FT-IR 3")
        val search = searchWith(R.string.infrared_thermometer, thermometer)
        assertTrue(search is IrtTempSearchActivity)
        pick(search, "FT-IR 3")
        waitFor { if (thermometer.isConnected()) true else null }

        thermometer.measure(36.6, false)
        waitFor { if (home.fmBinding.temperatureData.text == "36.6") true else null }
        // 98.6 °F converts to 37.0 °C, which is what the home screen must show.
        thermometer.measure(98.6, true)
        waitFor { if (home.fmBinding.temperatureData.text == "37.0") true else null }
        thermometer.measureFailed()
        // A failed measurement must leave the last temperature in place.
        idle(1000)
        assertEquals("37.0", home.fmBinding.temperatureData.text)

        val rows = waitFor { fromServer { getTemperatureHistory(today) }.takeIf { it.size >= 2 } }
        // The second read, a further second later, checks that no extra row arrived, such as one
        // from the failed measurement or a repeat.
        idle(1000)
        assertEquals(listOf(36.6f, 37.0f), fromServer { getTemperatureHistory(today) }.sortedBy { it.timestamp }.map { it.temperature })
        assertEquals(setOf("A4:C1:38:00:10:01"), rows.map { it.deviceNumber }.toSet())
    }
}
