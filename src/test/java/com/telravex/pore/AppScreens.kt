package com.telravex.pore

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.server.PoreServer
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Driving the app's screens in tests, against the run's replacement server. */
object AppScreens {
    /** One replacement server for the run, on a free port; the app is pointed at it by the pore.baseUrl setting. */
    val server: PoreServer =
        PoreServer(ServerSocket(0).use { it.localPort }, Files.createTempDirectory("pore-server")).start()

    /**
     * Points the app at the server and signs the phone in with the code from the server's outbox, keeping the phone
     * as the login screen does. Each test has its
     * own Application, but lifecycle's AndroidViewModelFactory keeps the first one it is given: it is forgotten here.
     */
    fun signIn(phone: String) = runBlocking {
        // Clears the factory's cached instance, so the next ViewModel gets this test's Application
        // and not one from an earlier test.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Set before the repository below is built, so its calls go to the replacement server.
        System.setProperty("pore.baseUrl", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Saved the way the login screen saves it, so later screens see this phone as signed in.
        app.saveValueToSp(key = "phone", value = phone)
        val users = UserRepository(WeakReference(app))
        // The code is asked for first; only then can the server's outbox hand it back below.
        users.getVerifyCode(phone)
        assertTrue(users.loginWithVerifyCode(phone, server.smsCode(phone)).success)
    }

    /**
     * Up to 500 rounds, each running the main looper and then checking; each empty round sleeps 10
     * ms. If the value never comes, it throws.
     */
    fun <T> waitFor(get: () -> T?): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The activity this one starts next, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> next(from: Activity): A {
        val intent: Intent = waitFor { shadowOf(from).nextStartedActivity }
        val type = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The popup of this type shown over the activity. */
    inline fun <reified P : View> popup(over: Activity): P =
        waitFor { (over.window.decorView as ViewGroup).children.filterIsInstance<P>().lastOrNull() }
}
