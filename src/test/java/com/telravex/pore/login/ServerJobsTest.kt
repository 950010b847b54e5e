package com.telravex.pore.login

import android.app.Application
import com.telravex.pore.base.Result
import com.telravex.pore.login.bean.UserBean
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.server.PoreServer
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The measurement and message jobs through the app's repositories, against
 * the replacement server on a free port (the app is pointed at it by the pore.baseUrl setting).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerJobsTest {

    companion object {
        private val phones = AtomicInteger()

        /** One server for the run, set as pore.baseUrl before RetrofitHelper is first built. */
        val server: PoreServer =
            PoreServer(ServerSocket(0).use { it.localPort }, Files.createTempDirectory("pore-server")).start()
                .also { System.setProperty("pore.baseUrl", it.baseUrl()) }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val users = UserRepository(WeakReference(app))

    private fun newPhone() = "1391234%04d".format(phones.incrementAndGet())

    private suspend fun login(phone: String = newPhone()): Result<UserBean> {
        assertTrue(users.getVerifyCode(phone).success)
        return users.loginWithVerifyCode(phone, server.smsCode(phone))
    }

    @Test
    fun uploadedTemperatureComesBackInHistory() = runBlocking {
        login()
        val equipment = EquipmentRepository(WeakReference(app))
        val now = System.currentTimeMillis()
        assertTrue(equipment.uploadTempData("T0001", "0", now, 37.6f, 90f, 1).success)

        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(now))
        assertEquals(listOf(37.6f), equipment.getTemperatureHistory(day).data.map { it.temperature })
        assertTrue(equipment.getTemperatureHistoryTime(day.substring(0, 7)).data.contains(day))
    }

    @Test
    fun sentMessageIsListed() = runBlocking {
        login()
        assertTrue(users.addMessage("今天感觉不错", 1).success)
        val mine = users.getMessageRecord(1).data.messageRecordModel.single()
        assertEquals(listOf("今天感觉不错", 1, 1), listOf(mine.content, mine.type, mine.isOneself))
    }
}
