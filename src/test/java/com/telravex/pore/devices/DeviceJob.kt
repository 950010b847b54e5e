package com.telravex.pore.devices

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telravex.pore.AppScreens
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.Result
import com.telravex.pore.home.HomeFragment
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.server.PoreServer
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * What the device-job tests share: a patient logged in against the replacement server, the phone's Bluetooth
 * set up, and the screens run as Android runs them (each started activity follows, with the launch mode the
 * manifest gives it), from the main screen. Each job runs in its own JVM (pom: the device-jobs execution),
 * since the device managers are singletons. The screen is a common phone's (the default one leaves the
 * search lists a few pixels).
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class DeviceJob {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The started activities' controllers, bottom first, as the task's back stack holds them.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    lateinit var main: MainActivity

    companion object {
        val server: PoreServer get() = AppScreens.server
        const val PHONE = "13912345678"
    }

    @Before
    fun patientOpensTheMainScreen() {
        // frames only as the clock is moved on: the search screens' animations never end
        ShadowChoreographer.setPaused(true)
        Peripheral.phoneReady(app)
        // Signed in before MainActivity is built, so the main screen opens for a logged-in
        // patient.
        AppScreens.signIn(PHONE)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        stack.add(controller)
        main = controller.get()
        idle()
    }

    val home: HomeFragment get() = main.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment

    /** The main screen's add, the device list (its permission note agreed to the first time), then the row. */
    fun openSearch(row: Int): Activity {
        home.fmBinding.add.performClick()
        val add = follow()
        // The safe call skips the permission note on later opens, when it is not shown.
        add.window.decorView.findViewById<View>(R.id.sure)?.performClick()
        idle()
        click(add, add.getString(row))
        return follow()
    }

    /** The row's search screen, with the devices and an unrelated band advertising. */
    fun searchWith(row: Int, vararg devices: Peripheral): Activity {
        devices.forEach { it.startAdvertising() }
        // A band with the standard heart-rate service (0x180D), which every search must leave out.
        Peripheral("D0:11:22:33:44:55", "Band 7").advertiseService(Peripheral.uuid16(0x180D)).startAdvertising()
        return openSearch(row)
    }

    /** Waits for the device's row (the band is not listed) and picks it: the running main screen comes back. */
    fun pick(search: Activity, name: String) {
        waitFor { if (shows(search, name)) true else null }
        assertFalse(shows(search, "Band 7"))
        click(search, name)
        // The pick must return to the main screen already running, not start a second one.
        assertEquals(main, follow())
        assertEquals(1, mainScreens())
    }

    /** The activity the screens started last, as Android starts it; returns the one on top. */
    fun follow(): Activity {
        // The topmost activity that started something wins. Starts from the application context
        // are checked last.
        val intent = stack.reversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
            ?: shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        val running = stack.indexOfFirst { it.get().javaClass.name == info.name }
        // A singleTask activity already in the stack: those above it are destroyed and it receives
        // the intent through onNewIntent, as Android does. Otherwise the top one stops and the new
        // one is built over it.
        if (running >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            while (stack.size > running + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().newIntent(intent).restart().resume()
        } else {
            stack.last().pause().stop()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            stack.add(Robolectric.buildActivity(type, intent).setup())
        }
        idle()
        // Activities that finished during the idle are taken off and destroyed, so stack.last() is
        // the screen truly on top.
        stack.filter { it.get().isFinishing }.forEach { stack.remove(it); it.pause().stop().destroy() }
        return stack.last().get()
    }

    fun mainScreens() = stack.count { it.get() is MainActivity }

    /** Taps the row or button showing this text, as a user does. */
    fun click(activity: Activity, text: String) {
        var view: View? = find(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" on screen")
        // The text often sits in a child of the clickable row, so the nearest view up the tree
        // with a click listener gets the tap.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    fun shows(activity: Activity, text: String) = find(activity.window.decorView, text) != null

    private fun find(view: View, text: String): View? {
        // Hidden subtrees are skipped, so shows() is false for a text that is present but not
        // visible.
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Lets the main looper run for a while (the search screens animate without end). */
    fun idle(ms: Long = 200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Waits, letting the looper and the server work, until the value is there. */
    fun <T> waitFor(get: () -> T?): T {
        // 300 rounds of 50 ms looper time plus 10 ms of real sleep: about 15 s of app clock and at
        // least 3 s of wall time before it times out.
        repeat(300) {
            idle(50)
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Today's date in the default time zone, the day the history calls below are asked for.
     */
    val today: String get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** What the server holds, read through the app's own history calls. */
    fun <T> fromServer(call: suspend EquipmentRepository.() -> Result<T>): T =
        runBlocking { EquipmentRepository(WeakReference(app)).call().data }
}
