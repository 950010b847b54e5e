package com.telravex.pore.login

import android.app.Application
import com.google.gson.JsonParser
import com.telravex.pore.base.Result
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.login.bean.UserBean
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.server.PoreServer
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The account, registration, measurement and message jobs through the app's repositories, against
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
    fun newPhoneLogsInUnregisteredAndKeepsItsToken() = runBlocking {
        val result = login()
        assertTrue(result.success)
        assertEquals(1, result.data.userPerfect)
        assertEquals(result.data.token, app.getValueFromSp(key = "token", default = ""))
        assertEquals(1, app.getValueFromSp<Int>(key = "first_login", default = 0))
    }

    @Test
    fun wrongCodeIsRefused() = runBlocking {
        val phone = newPhone()
        users.getVerifyCode(phone)
        val wrong = if (server.smsCode(phone) == "000000") "111111" else "000000"
        val result = users.loginWithVerifyCode(phone, wrong)
        assertFalse(result.success)
        assertTrue(result.message.isNotEmpty())
        assertEquals("", app.getValueFromSp(key = "token", default = ""))
    }

    @Test
    fun invitationCodeIsCheckedAgainstTheDepartment() = runBlocking {
        login()
        val dept = users.getHospitalData().data[0].departmentList[0]
        val seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/data/seed.json"))).asJsonObject
        val code = seed.getAsJsonArray("hospitals").flatMap { it.asJsonObject.getAsJsonArray("departmentList") }
            .map { it.asJsonObject }.first { it["deptId"].asInt == dept.deptId }["invitationCode"].asString
        assertFalse(users.verifyCoe(dept.deptId, "WRONG1").success)
        assertTrue(users.verifyCoe(dept.deptId, code).success)
    }

    @Test
    fun completedPatientInfoRegistersThePatientAndShowsInUserInfo() = runBlocking {
        val phone = newPhone()
        login(phone)
        val hospital = users.getHospitalData().data[0]
        val dept = hospital.departmentList[0]
        val doctor = dept.doctorList[0]
        val done = users.completePatientInfo(
            phone, 1, "ZY0001", "张三", 1, 45, "13800000000", 1,
            hospital.hospitalId, dept.deptId, doctor.userId, "", 170, 65
        )
        assertTrue(done.message, done.success)
        assertEquals(2, login(phone).data.userPerfect)

        val info = users.getUserInfo().data[0]
        assertEquals(listOf("张三", hospital.hosName, dept.deptName, doctor.userName),
            listOf(info.name, info.hospitalName, info.deptName, info.doctorName))
        assertEquals("张三", app.getValueFromSp(key = "user_name", default = ""))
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

    @Test
    fun afterLogoutTheTokenIsAnsweredAsExpired() = runBlocking {
        login()
        assertTrue(users.logoutUser().success)
        val result = users.getUserInfo()
        assertFalse(result.success)
        assertEquals("304", result.code)
    }
}
