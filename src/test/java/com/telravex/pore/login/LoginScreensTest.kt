/*
 * Walks a new patient from the SMS login screen through the invitation code and the patient form
 * to the main screen, asserting at each step which activity is started next. Robolectric does not
 * launch started activities, so each step builds the next activity from the intent the previous
 * one fired. A second test stores an expired token and makes a user-info request. It expects code
 * "304", the login screen started from the open activity, and the token wiped.
 */
package com.telravex.pore.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.telravex.pore.AppScreens
import com.telravex.pore.AppScreens.waitFor
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.request
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.login.ui.InvitationCodesActivity
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.login.ui.PatientInfoActivity
import com.telravex.pore.mine.activity.HelpCenterActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new patient through the screens, against the replacement server: SMS login, the invitation code of the
 * preselected department, the patient form, then the main screen is started.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    /** Each test has its own Application, but lifecycle's AndroidViewModelFactory keeps the first one it is given. */
    @Before
    fun forgetViewModelFactory() {
        // The static field is cleared by reflection with a null receiver, so the next
        // ViewModelProvider lookup builds a factory around the current test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * nextStartedActivity is null until the activity has started something, and it removes the
     * intent it returns, so each call waits for and consumes the next one.
     */
    private fun next(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    @Test
    fun newPatientLogsInRegistersAndReachesTheMainScreen() {
        val server = AppScreens.server
        // Set before any screen is built, so any code that reads this property during startup
        // already sees the test server's address.
        System.setProperty("pore.baseUrl", server.baseUrl())
        val phone = "13912340999"

        val login = Robolectric.buildActivity(LoginWithVerifyActivity::class.java).setup().get()
        login.window.decorView.findViewById<View>(R.id.agree).performClick()
        assertEquals(true, login.getValueFromSp("privacy_consent", "is_agree", false))
        login.binding.phone.setText(phone)
        login.binding.sendVerifyCode.performClick()
        // The send button turns disabled once a code has been requested, and the block yields null
        // until then. The code is read from the server only after that.
        waitFor { if (login.binding.sendVerifyCode.isEnabled) null else true }
        login.binding.verifyCode.setText(server.smsCode(phone))
        login.binding.choose.performClick()
        login.binding.login.performClick()
        val toInvitation = next(login)
        assertEquals(InvitationCodesActivity::class.java.name, toInvitation.component!!.className)

        val invitation = Robolectric.buildActivity(InvitationCodesActivity::class.java, toInvitation).setup().get()
        // The department id is filled in after setup, so the invitation code is typed only once it
        // equals 11.
        waitFor { if (invitation.departmentId == 11) true else null }
        invitation.binding.invitationCode.setText("XN1101")
        invitation.binding.sure.performClick()
        val toPatient = next(invitation)
        assertEquals(PatientInfoActivity::class.java.name, toPatient.component!!.className)

        val patient = Robolectric.buildActivity(PatientInfoActivity::class.java, toPatient).setup().get()
        assertEquals(phone, patient.binding.patientPhone.text.toString())
        patient.binding.admissionNumber.setText("ZY0001")
        patient.binding.patientName.setText("张三")
        patient.binding.patientAge.setText("45")
        patient.binding.complete.performClick()
        assertEquals(MainActivity::class.java.name, next(patient).component!!.className)
    }

    @Test
    fun expiredTokenClearsTheSessionAndOpensLogin() = runBlocking {
        System.setProperty("pore.baseUrl", AppScreens.server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        app.saveValueToSp(key = "token", value = "expired")
        val open = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()

        val result = request { UserRepository(WeakReference(app)).getUserInfo() }

        assertEquals("304", result.code)
        assertEquals(LoginWithVerifyActivity::class.java.name, shadowOf(open).nextStartedActivity.component!!.className)
        assertEquals("", app.getValueFromSp(key = "token", default = ""))
    }
}
