/*
 * Signs a patient in, fills the manual upload form with two clicked groups plus a temperature and
 * a blood pressure, and commits it through the confirmation dialog. It then reads the day's blood
 * pressure history back from the server through the app's own repository.
 */
package com.telravex.pore.home

import android.view.View
import com.telravex.pore.AppScreens
import com.telravex.pore.R
import com.telravex.pore.home.activity.ManualUploadActivity
import com.telravex.pore.home.fragment.BaseDataFragment
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.view.UploadDataDialog
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home side's screens, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    @Test
    fun manualUploadStoresTheSelectedGroups() {
        AppScreens.signIn("13800000031")
        val upload = Robolectric.buildActivity(ManualUploadActivity::class.java).setup().get()
        val form = AppScreens.waitFor { upload.supportFragmentManager.findFragmentByTag("f0") as BaseDataFragment? }.fmBinding
        form.ecgView.performClick()
        form.o2View.performClick()
        form.tempValue.setText("37.5")
        form.sysValue.setText("120")
        form.diaValue.setText("80")
        form.bpHrValue.setText("75")
        upload.binding.commit.performClick()
        AppScreens.popup<UploadDataDialog>(upload).findViewById<View>(R.id.commit).performClick()
        // The temperature field going empty is taken as the sign that the upload finished and the
        // form was reset, so the server is only queried after that.
        AppScreens.waitFor { form.tempValue.text?.takeIf { it.isEmpty() } }

        // The date uses the default locale's year-month-day form, which is what the history query
        // is given for today. Exactly one row, 120/80/75, is expected back.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val stored = runBlocking { EquipmentRepository(WeakReference(RuntimeEnvironment.getApplication())).getBloodPressHistory(day) }
        assertEquals(listOf(listOf(120, 80, 75)), stored.data.map { listOf(it.sys, it.dia, it.heartRate) })
    }
}
