package com.telravex.pore.devices

import android.view.View
import com.telravex.pore.R
import com.telravex.pore.home.activity.SpiroSearchActivity
import com.telravex.pore.spirometer.SpiMeasureResultActivity
import com.telravex.pore.spirometer.SpirometerMeasureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Spirometer: a dropped link comes back; a test without a blow fails; a blow's results, computed from its flow curve, shown and uploaded. */
@RunWith(RobolectricTestRunner::class)
class SpirometerJobTest : DeviceJob() {

    @Test
    fun blowThroughTheConnectedSpirometerGivesItsResults() {
        val spirometer = Spirometer("E8:1D:A8:00:05:01", "A1234567")
        val search = searchWith(R.string.spirometer_smart_one, spirometer)
        assertTrue(search is SpiroSearchActivity)
        pick(search, "SM-005 A1234567")
        waitFor { if (home.fmBinding.spirometerLayout.visibility == View.VISIBLE) true else null }
        // a dropped link is taken up again with the same spirometer
        spirometer.disconnect()
        // Checked at once, before the app can reconnect, so the wait below sees a real reconnect.
        assertFalse(spirometer.isConnected())
        waitFor { if (spirometer.isConnected()) true else null }
        waitFor { if (home.fmBinding.spirometerLayout.visibility == View.VISIBLE) true else null }

        home.fmBinding.spirometerLayout.performClick()
        val measure = follow() as SpirometerMeasureActivity
        measure.binding.startMeasure.performClick()
        waitFor { if (spirometer.isTesting) true else null }
        // A test without a blow must end with the start button back and the failure toast.
        spirometer.noBlow()
        waitFor { if (measure.binding.startMeasure.visibility == View.VISIBLE) true else null }
        assertEquals("测量失败", toast())

        measure.binding.startMeasure.performClick()
        waitFor { if (spirometer.isTesting) true else null }
        // 0.5 s at 4 L/s, 0.5 s at 2, 1 s at 0.6, 4 s at 0.1, 1 s at 0.05: FEV1 3.0 L, FEV6 4.0 L, FVC 4.05 L,
        // FEF25-75 2.025 L over 0.253 s to 1.063 s
        val flow = DoubleArray(50) { 4.0 } + DoubleArray(50) { 2.0 } + DoubleArray(100) { 0.6 } +
            DoubleArray(400) { 0.1 } + DoubleArray(100) { 0.05 }
        // 10 is the sample spacing in ms: 50 samples make the 0.5 s in the comment above.
        spirometer.blow(flow, 10)
        waitFor { if (measure.isFinishing) true else null }
        val result = follow() as SpiMeasureResultActivity
        with(result.binding) {
            // PEF 240 is 4 L/s in L/min. FEV1/FVC is 3.0/4.05 = 74.1%. FEF25-75 is 2.025 L over
            // 0.81 s = 2.5 L/s.
            assertEquals(listOf("240", "3.0", "4.05", "2.5", "4.0", "74.1"), listOf(pefNumberValue, fev1NumberValue,
                fvcNumberValue, fefNumberValue, fev6NumberValue, fevfvcNumberValue).map { it.text.toString() })
        }
        val row = waitFor { fromServer { getSpiHistoryData(today) }.firstOrNull() }
        // The uploaded row must hold the same values as the result screen.
        assertEquals(listOf(240f, 3.0f, 4.05f, 2.5f, 4.0f, 74.1f), listOf(row.pef.toFloat(), row.fev1, row.fvc, row.fef2575, row.fev6, row.fev1FVC))
    }
}
