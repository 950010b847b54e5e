package com.telravex.pore.devices

import com.brirotro.sdk.model.SampleData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.home.activity.EcgSearchActivity
import com.telravex.pore.view.ecg.RTSEcgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.sin

/** ECG patch: picked from its search, the heart rate of its signal on the home screen, the strip drawn, the upload on the server. */
@RunWith(RobolectricTestRunner::class)
class EcgPatchJobTest : DeviceJob() {

    @Test
    fun patchPickedFromTheSearchStreamsToTheHomeScreenAndServer() {
        val patch = pickPatch()
        // The field is read by reflection, not through the view's API. Above zero once the strip
        // has drawn data.
        val drawn = RTSEcgView::class.java.getDeclaredField("count").apply { isAccessible = true }
        assertTrue(drawn.getInt(home.fmBinding.ecgView) > 0)
        val rows = streamUntil { fromServer { getHeartHistory(today) }.takeIf { it.isNotEmpty() } }
        // The upload carries 72, the rate taken from the ECG, and not the patch's own 75.
        assertEquals(listOf(patch.serial to 72f), rows.map { it.deviceNumber to it.heartRate })
        assertTrue(rows[0].avRR > 0)
    }
}

/** A frame lost from a second of the patch's data: the set fails its frame-number check, the patch is asked again, the second still arrives. */
@RunWith(RobolectricTestRunner::class)
class EcgPatchLostFrameTest : DeviceJob() {

    @Test
    fun setWithALostFrameIsAskedForAgainAndNoSecondIsMissing() {
        val patch = pickPatch()
        val times = mutableListOf<Long>()
        LiveEventBus.get("10113", SampleData::class.java).observeForever { times.add(it.time) }
        // Counted before the frame is lost, so only a new acknowledgement of 1 (an ask to send
        // again) ends the wait.
        val askedAgain = patch.acknowledgements.count { it == 1 }
        patch.loseFrame(5)
        waitFor { if (patch.acknowledgements.count { it == 1 } > askedAgain) true else null }
        waitFor { if (times.size >= 5) true else null }
        // The times must run exactly one second apart with no gap: t, t+1000, t+2000 and on.
        assertEquals(List(times.size) { times[0] + it * 1000 }, times)
    }
}

/**
 * The patch advertising, picked from the ECG patch search as a user does; returns once the heart rate of its signal
 * (72) is on the home screen, which the app derives from the ECG, not from the patch's own estimate (75).
 */
fun DeviceJob.pickPatch(): EcgPatch {
    val patch = EcgPatch("C0:33:30:00:00:01", "P3300001", ecg(72, 15), 75)
    patch.startAdvertising()
    val search = openSearch(R.string.ble_ecg_patch)
    assertTrue(search is EcgSearchActivity)
    waitFor { if (shows(search, patch.name)) true else null }
    click(search, patch.name)
    assertEquals(main, follow())
    streamUntil { if (home.fmBinding.heartRateData.text == "72") true else null }
    return patch
}

/**
 * Lets the patch stream until the value is there: up to a minute of the main looper's clock, 100 ms at a time, each
 * step giving the SDK's own threads real time to keep up.
 */
fun <T> DeviceJob.streamUntil(get: () -> T?): T {
    // 600 steps of 100 ms make the minute of looper clock, and at least 6 s of real time.
    repeat(600) {
        idle(100)
        Thread.sleep(10)
        get()?.let { return it }
    }
    throw AssertionError("timed out")
}

/** A minute of ECG at EcgPatch.RATE: R waves at this heart rate, their height rising and falling with breathing at this rate. */
fun ecg(heartRate: Int, breathsPerMinute: Int): IntArray {
    val rate = EcgPatch.RATE
    // A beat every rate*60/heartRate samples. This may be fractional: a rate of 250 at 72 bpm
    // gives 208.33, so peaks fall between samples.
    val beat = rate * 60.0 / heartRate
    return IntArray(rate * 60) { i ->
        val fromPeak = minOf(i % beat, beat - i % beat)
        // Height swings ±20% with breathing: at 15 breaths a minute, one cycle every 4 s of
        // samples.
        val height = 1000 * (1 + 0.2 * sin(2 * PI * i / rate * breathsPerMinute / 60))
        // A peak that falls linearly to zero within 3 samples on either side. Everything else is
        // 0.
        if (fromPeak < 3) (height * (1 - fromPeak / 3)).toInt() else 0
    }
}
