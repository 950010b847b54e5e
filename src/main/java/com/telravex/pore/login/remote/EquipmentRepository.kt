/*
 * Sends and fetches health measurements (blood oxygen, heart, temperature, blood pressure, sleep
 * belt, spirometer and ECG) through suspend functions. Each one passes its arguments straight to
 * the matching apiService call and returns that Result unchanged. All of them share one lazily
 * built helper, obtained from a weakly held Context. Most reads come in pairs keyed by the same
 * time string: a ...HistoryTime call returning strings, and a ...History call returning beans.
 * Nothing here checks, retries or transforms data, so argument order and types must match the
 * service methods exactly.
 */
package com.telravex.pore.login.remote

import android.content.Context
import com.telravex.pore.base.Result
import com.telravex.pore.home.bean.EcgChExceptionHistory
import com.telravex.pore.home.bean.EcgUpResult
import com.telravex.pore.mine.bean.BloodO2HistoryBean
import com.telravex.pore.mine.bean.BloodPressureHistory
import com.telravex.pore.mine.bean.HeartHistoryBean
import com.telravex.pore.mine.bean.SleepBeltHistory
import com.telravex.pore.mine.bean.SpiHistoryData
import com.telravex.pore.mine.bean.TemperatureHistory
import com.telravex.pore.mine.bean.UploadBaseDataBean
import com.telravex.pore.net.RetrofitHelper
import java.lang.ref.WeakReference

/**
 * Holding the Context through a WeakReference keeps this repository from keeping it alive. The
 * reference is read only once, when helper is first used.
 */
class EquipmentRepository(private val weak: WeakReference<Context>) {

    /**
     * Built on first access and then kept. If the Context has already been collected at that
     * moment, the lazy value stays null for the life of this object, and every call below throws
     * NullPointerException at helper!!.
     */
    private val helper by lazy {
        weak.get()?.let { RetrofitHelper.getInstance(it) }
    }

    suspend fun getBloodO2History(time: String): Result<List<BloodO2HistoryBean>> =
        helper!!.apiService.getBloodO2History(time)

    suspend fun getBloodO2HistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getBloodO2HistoryTime(time)

    suspend fun getHeartHistory(time: String): Result<List<HeartHistoryBean>> =
        helper!!.apiService.getHeartHistory(time)

    suspend fun getHeartHistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getHeartHistoryTime(time)

    suspend fun getTemperatureHistory(time: String): Result<List<TemperatureHistory>> =
        helper!!.apiService.getTemperatureHistory(time)

    suspend fun getTemperatureHistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getTemperatureHistoryTime(time)

    /**
     * Arguments go through by position, so reordering them here or in the service signature would
     * silently swap values of the same type, such as pulseRate and battery, which are both Int.
     */
    suspend fun uploadBloodO2Data(
        machineId: String,
        timestamp: Long,
        pulseRate: Int,
        battery: Int,
        pi: Float,
        bloodOxygen: String,
        machineType: Int
    ): Result<Any> =
        helper!!.apiService.uploadBloodO2Data(machineId, timestamp, pulseRate, battery, pi, bloodOxygen, machineType)

    suspend fun uploadEcgData(
        deviceNumber: String,
        timestamp: Long,
        heartRate: Int,
        avRR: Int,
        machineType: Int
    ): Result<Any> = helper!!.apiService.uploadEcgData(deviceNumber, timestamp, heartRate, avRR, machineType)

    suspend fun uploadTempData(
        deviceNumber: String,
        temperatureStatus: String,
        timestamp: Long,
        temperature: Float,
        battery: Float,
        machineType: Int
    ): Result<Any> =
        helper!!.apiService.uploadTempData(deviceNumber, temperatureStatus, timestamp, temperature, battery, machineType)

    suspend fun uploadBloodPressMeasureData(
        deviceNumber: String,
        timestamp: Long,
        sys: Int,
        dia: Int,
        hr: Int,
        machineType: Int
    ): Result<Any> = helper!!.apiService.uploadBloodPressMeasureData(deviceNumber, timestamp, sys, dia, hr, machineType)

    suspend fun getBloodPressHistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getBloodPressHistoryTime(time)

    suspend fun getBloodPressHistory(time: String): Result<List<BloodPressureHistory>> =
        helper!!.apiService.getBloodPressHistory(time)

    /**
     * Forwards to the service's sleep upload under a belt name. fallSleepTime and wakeTime go
     * through as plain Long values, with no check that one comes before the other.
     */
    suspend fun uploadBeltMeasureData(
        deviceNumber: String,
        timestamp: Long,
        report: String,
        fallSleepTime: Long,
        wakeTime: Long,
        machineType: Int
    ): Result<Any> = helper!!.apiService.uploadSleepData(deviceNumber, timestamp, report, fallSleepTime, wakeTime, machineType)

    suspend fun getBeltHistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getSleepHistoryTime(time)

    suspend fun getBeltHistory(time: String): Result<List<SleepBeltHistory>> =
        helper!!.apiService.getSleepHistory(time)

    /**
     * The only read here that takes no time key, and it yields a single Long instead of a list.
     */
    suspend fun getWakeUpTime(): Result<Long> =
        helper!!.apiService.getWakeUpTime()

    /**
     * Sends a whole bean instead of separate fields, and gets Result<String> back rather than the
     * Result<Any> that the field-based uploads return.
     */
    suspend fun uploadBaseHealthData(
        manualModel: UploadBaseDataBean
    ): Result<String> =
        helper!!.apiService.uploadBaseHealthData(manualModel)

    suspend fun uploadSpiDataByManual(
        spirometerModel: SpiHistoryData
    ): Result<String> =
        helper!!.apiService.uploadSpiDataByManual(spirometerModel)

    /**
     * The five Float values sit next to each other and are passed by position, so swapping any
     * two, such as fvc and fef, would go unnoticed by the compiler.
     */
    suspend fun uploadSpiData(
        deviceNumber: String,
        pef: Int,
        fev1: Float,
        fvc: Float,
        fef: Float,
        fev6: Float,
        fev1fvc: Float,
        timestamp: Long
    ): Result<String> =
        helper!!.apiService.uploadSpiData(deviceNumber, pef, fev1, fvc, fef, fev6, fev1fvc, timestamp)

    suspend fun getSpiHistoryTime(time: String): Result<List<String>> =
        helper!!.apiService.getSpiHistoryTime(time)

    suspend fun getSpiHistoryData(time: String): Result<List<SpiHistoryData>> =
        helper!!.apiService.getSpiHistoryData(time)

    /**
     * Sends the whole EcgUpResult bean. Unlike uploadEcgData, it passes no separate machineType or
     * timestamp.
     */
    suspend fun uploadEcgChData(
        aceCGData: EcgUpResult
    ): Result<String> =
        helper!!.apiService.uploadEcgChData(aceCGData)

    suspend fun getEcgChExceptionData(
        time: String
    ): Result<List<EcgChExceptionHistory>> =
        helper!!.apiService.getEcgChExceptionData(time)

}
