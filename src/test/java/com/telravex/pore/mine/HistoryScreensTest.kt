/*
 * Robolectric tests that sign in a user, push data to the server through EquipmentRepository, then
 * build the history or report screens and check that the data appears there. Views fill in
 * asynchronously, so each check hands AppScreens.waitFor a lambda that yields null, through takeIf
 * or a nullable cast, until the expected state is present. The report test then clicks list rows
 * and inspects the activities those clicks start.
 */
package com.telravex.pore.mine

import android.content.Intent
import android.widget.TextView
import com.telravex.pore.AppScreens
import com.telravex.pore.R
import com.telravex.pore.home.bean.EcgExceptionData
import com.telravex.pore.home.bean.EcgUpResult
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.mine.activity.ItemHistoryDetailActivity
import com.telravex.pore.mine.activity.ItemReportDetailActivity
import com.telravex.pore.mine.activity.ReportActivity
import com.telravex.pore.mine.activity.UserHistoryActivity
import com.telravex.pore.mine.bean.SpiHistoryData
import com.telravex.pore.mine.fragment.HistoryFragment
import com.telravex.pore.mine.fragment.SpiHistoryFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history calendar and the report list with both kinds of report detail, with what the server holds. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Being lazy, the repository is first built inside each test, after signIn has run.
     */
    private val equipment by lazy { EquipmentRepository(WeakReference(app)) }

    @Test
    fun uploadedTemperatureShowsInTheHistory() {
        // Each test signs in with its own phone number.
        AppScreens.signIn("13800000011")
        runBlocking { assertTrue(equipment.uploadTempData("T0001", "0", System.currentTimeMillis(), 37.6f, 90f, 1).success) }
        val history = Robolectric.buildActivity(UserHistoryActivity::class.java).setup().get()
        // The pager's fragments carry tags "f" plus their page index, so "f0" is the first page;
        // the nullable cast gives null until it exists.
        val temperature = AppScreens.waitFor { history.supportFragmentManager.findFragmentByTag("f0") as HistoryFragment? }
        // Matches the 37.6 reading uploaded above.
        AppScreens.waitFor { temperature.fmBinding.bleTep.text.takeIf { it.contains("37.6") } }
    }

    @Test
    fun spirometryPageShowsTheUploadedTestAndTurnsToTheNextValue() {
        AppScreens.signIn("13800000013")
        // twelve tests: the chart's x axis reaches past the type's fixed 0..10 to the last one
        runBlocking { repeat(12) { assertTrue(equipment.uploadSpiDataByManual(SpiHistoryData(3.5f, 3.1f, 77.5f, 3.9f, 4.0f, 420)).success) } }
        val history = Robolectric.buildActivity(UserHistoryActivity::class.java).setup().get()
        // Moving the pager to page 4 is what creates the fragment tagged "f4".
        history.binding.vp.currentItem = 4
        val spirometry = AppScreens.waitFor { history.supportFragmentManager.findFragmentByTag("f4") as SpiHistoryFragment? }
        // Twelve entries means every upload above has reached the chart.
        AppScreens.waitFor { spirometry.fmBinding.chart.data?.takeIf { it.entryCount == 12 } }
        assertEquals(12f, spirometry.fmBinding.chart.xAxis.axisMaximum)
        assertEquals("PEF", (spirometry.fmBinding.tabRv.getChildAt(0) as TextView).text.toString())
        spirometry.fmBinding.right.performClick()
        // One click on the right arrow is expected to leave currentType at 1.
        assertEquals(1, spirometry.currentType)
    }

    @Test
    fun reportsOpenTheDoctorsReportAndTheSessionsAbnormalBeats() {
        val phone = "13800000012"
        AppScreens.signIn(phone)
        runBlocking {
            // The test expects these two entries to show as a PVC row then an SVPB row, in that
            // order.
            val beats = mutableListOf(EcgExceptionData(5, 1000), EcgExceptionData(9, 2000))
            // The session began a minute ago, matching its "00:01:00" duration.
            assertTrue(equipment.uploadEcgChData(EcgUpResult(beats, System.currentTimeMillis() - 60_000, "00:01:00", listOf())).success)
        }
        AppScreens.server.report(phone, "出院评估", "心律齐", "一月后复查", "http://127.0.0.1/report.pdf")
        val reports = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // Waiting for row 1 means both rows are bound: the doctor's report at position 0 and the
        // ECG session at 1.
        AppScreens.waitFor { reports.binding.reportRv.getChildAt(1) }

        reports.binding.reportRv.getChildAt(0).performClick()
        val doctor = AppScreens.next<ItemReportDetailActivity>(reports)
        AppScreens.waitFor { doctor.binding.diagnosisContent.text.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("出院评估", "心律齐", "一月后复查"),
            listOf(doctor.binding.name, doctor.binding.baseHealthData, doctor.binding.diagnosisContent).map { it.text.toString() })
        doctor.binding.look.performClick()
        // The look button hands off through an ACTION_VIEW intent; only the action is checked, not
        // the target.
        assertEquals(Intent.ACTION_VIEW, shadowOf(doctor).nextStartedActivity.action)

        reports.binding.reportRv.getChildAt(1).performClick()
        val session = AppScreens.next<ItemHistoryDetailActivity>(reports)
        val rows = session.binding.exceptionRv
        AppScreens.waitFor { rows.getChildAt(1) }
        assertEquals(listOf(app.getString(R.string.exception_constants_pvc), app.getString(R.string.exception_constants_svpb)),
            (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.exception).text.toString() })
    }
}
