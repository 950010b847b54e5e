/*
 * Acts as the view model behind the health-device screens: it fetches measurement history and time
 * lists from EquipmentRepository, uploads new readings, and builds a fixed list of device entries.
 * Each network method launches a coroutine in viewModelScope, wraps the repository call in
 * request, and checks the result's success flag. On success it either publishes the data to a
 * LiveData or runs the caller's callback; on failure most methods post the result's message to
 * status. Before a fetched list is published, the private deal helpers derive summary values from
 * it. As a result, observers of the summary fields see them set before the list LiveData changes.
 */
package com.telravex.pore.login.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telravex.pore.R
import com.telravex.pore.app.IApplication
import com.telravex.pore.base.log
import com.telravex.pore.base.request
import com.telravex.pore.home.bean.EcgChExceptionHistory
import com.telravex.pore.home.bean.EcgUpResult
import com.telravex.pore.login.remote.EquipmentRepository
import com.telravex.pore.mine.bean.BloodO2HistoryBean
import com.telravex.pore.mine.bean.BloodPressureHistory
import com.telravex.pore.mine.bean.BpHisFilterBean
import com.telravex.pore.mine.bean.EquipmentManageBean
import com.telravex.pore.mine.bean.HeartHistoryBean
import com.telravex.pore.mine.bean.SleepBeltHistory
import com.telravex.pore.mine.bean.SpiHistoryData
import com.telravex.pore.mine.bean.TemperatureHistory
import com.telravex.pore.mine.bean.UploadBaseDataBean
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.IrtTempManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class EquipmentViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The repository receives the application only through a WeakReference.
     */
    internal val repository = EquipmentRepository(WeakReference(app))
    /**
     * Carries server error messages and, after some uploads, a localized success string, so
     * observers get both kinds of text on the same channel.
     */
    val status = MutableLiveData<String>()
    //网络交互时显示加载动画
    val loading = MutableLiveData(false)

    private val _bloodO2Data = MutableLiveData<List<BloodO2HistoryBean>>()
    val bloodO2Data = _bloodO2Data

    private val _heartData = MutableLiveData<List<HeartHistoryBean>>()
    val heartData = _heartData

    private val _tempData = MutableLiveData<List<TemperatureHistory>>()
    val tempData = _tempData

    private val _bpData = MutableLiveData<List<BloodPressureHistory>>()
    val bpData = _bpData

    val maxTem = MutableLiveData<Float>()                      //最大温度
    val maxTemTimes = MutableLiveData<Int>()                  //高温回落的次数

    val maxHeart = MutableLiveData<Int>()                   //最大心率
    val minHeart = MutableLiveData<Int>()                   //最小心率
    val maxbr = MutableLiveData<Int>()                      //最大呼吸率
    val minbr = MutableLiveData<Int>()                      //最小呼吸率

    val minPO2 = MutableLiveData<Int>()                     //最小血氧
    /**
     * Filled by dealBloodO2 from the oximeter pulseRate field, separate from maxHeart, which comes
     * from heart-history records.
     */
    val maxBloodHR = MutableLiveData<Int>()                 //最大心率
    val minBloodHR = MutableLiveData<Int>()                 //最小心率

    /**
     * These time lists are each filled by the matching history-time method, which sets the value
     * before running the callback so the callback can read it.
     */
    val tempTimeList = MutableLiveData<List<String>>()
    val ecgTimeList = MutableLiveData<List<String>>()
    val o2TimeList = MutableLiveData<List<String>>()
    val bpTimeList = MutableLiveData<List<String>>()
    val spiTimeList = MutableLiveData<List<String>>()
    val myDeviceList = MutableLiveData<List<EquipmentManageBean>>()
    /**
     * The buffer behind myDeviceList; the same MutableList instance is posted on every call and is
     * cleared and refilled by the next getMineDeviceList.
     */
    private val deviceList = mutableListOf<EquipmentManageBean>() //我的设备列表

    //血压历史数据的展示
    val showBp = MutableLiveData<BpHisFilterBean>()
    /**
     * Sleep-belt, spirometer and ECG-patch results are set directly, with no derived summary
     * fields.
     */
    val beltTimeList = MutableLiveData<List<String>>()
    val beltHistory = MutableLiveData<List<SleepBeltHistory>>()
    val spiHistory = MutableLiveData<List<SpiHistoryData>>()
    val ecgChExceptionHistoryData = MutableLiveData<List<EcgChExceptionHistory>>()

    //获取血氧历史数据
    fun getBloodO2Data(time: String) {
        // loading is raised before the request and lowered after it on both the success and the
        // failure path.
        viewModelScope.launch {
            loading.value = true
            val history = request { repository.getBloodO2History(time) }
            if (history.success) {
                // A successful result with null data publishes nothing, so the previous list and
                // summary values stay as they were.
                history.data?.let { data ->
                    dealBloodO2(data)
                    _bloodO2Data.value = data
                }
            } else {
                status.value = history.message
            }
            loading.value = false
        }
    }

    /**
     * Each of the three values falls back to 0 for an empty list. For example, pulse rates 72, 65
     * and 80 give maxBloodHR 80 and minBloodHR 65. pulseRate is converted with toInt before
     * comparison.
     */
    private fun dealBloodO2(list: List<BloodO2HistoryBean>) {
        minPO2.value = list.minOfOrNull { it.bloodOxygen } ?: 0
        maxBloodHR.value = list.maxOfOrNull { it.pulseRate.toInt() } ?: 0
        minBloodHR.value = list.minOfOrNull { it.pulseRate.toInt() } ?: 0
        log(msg = "最小的心率值是：${minBloodHR.value}")
    }

    //获取心率历史数据
    fun getHeartData(time: String) {
        // Same flow as getBloodO2Data, but it feeds dealEcgData and heartData.
        viewModelScope.launch {
            loading.value = true
            val heart = request { repository.getHeartHistory(time) }
            if (heart.success) {
                heart.data?.let { data ->
                    dealEcgData(data)
                    _heartData.value = data
                }
            } else {
                status.value = heart.message
            }
            loading.value = false
        }
    }

    /**
     * Readings of zero or below are dropped before the extremes are taken. For example, heart
     * rates 0, 70 and 90 give max 90 and min 70. If no reading is above zero, the value is 0.
     * Breathing rate (avRR) is filtered the same way.
     */
    private fun dealEcgData(list: List<HeartHistoryBean>) {
        maxHeart.value = list.filter { it.heartRate > 0 }.maxOfOrNull { it.heartRate.toInt() } ?: 0
        minHeart.value = list.filter { it.heartRate > 0 }.minOfOrNull { it.heartRate.toInt() } ?: 0
        maxbr.value = list.filter { it.avRR > 0 }.maxOfOrNull { it.avRR.toInt() } ?: 0
        minbr.value = list.filter { it.avRR > 0 }.minOfOrNull { it.avRR.toInt() } ?: 0
    }

    //获取体温历史时间列表
    fun getTemperatureHistoryTime(time2: String, callback: () -> Unit) {
        // On failure nothing happens: status is not set and the callback is not run. Unlike the
        // blood-pressure, belt and spirometer time methods, the three methods here give no error
        // signal.
        viewModelScope.launch {
            val tempTime = request { repository.getTemperatureHistoryTime(time2) }
            if (tempTime.success) {
                tempTime.data?.let { data ->
                    tempTimeList.value = data
                }
                // Runs on success even when data is null, in which case tempTimeList keeps its
                // previous value.
                callback.invoke()
            }
        }
    }

    //获取心率历史时间列表
    fun getHeartHistoryTime(time2: String, callback: () -> Unit) {
        viewModelScope.launch {
            val ectTime = request { repository.getHeartHistoryTime(time2) }
            if (ectTime.success) {
                ectTime.data?.let { data ->
                    ecgTimeList.value = data
                }
                callback.invoke()
            }
        }
    }

    //获取血氧历史时间列表
    fun getBloodO2HistoryTime(time2: String, callback: () -> Unit) {
        viewModelScope.launch {
            val o2Time = request { repository.getBloodO2HistoryTime(time2) }
            if (o2Time.success) {
                o2Time.data?.let { data ->
                    o2TimeList.value = data
                }
                callback.invoke()
            }
        }
    }

    //获取体温历史数据
    fun getTempData(time: String) {
        // Unlike the blood-oxygen and heart loaders, this one never changes loading.
        viewModelScope.launch {
            val temp = request { repository.getTemperatureHistory(time) }
            if (temp.success) {
                temp.data?.let { data ->
                    dealTemData(data)
                    _tempData.value = data
                }
            } else {
                status.value = temp.message
            }
        }
    }

    /**
     * maxTemTimes counts the places where a reading above 37.3 is directly followed by one at or
     * below 37.3, in list order. For example, 37.0, 37.8, 37.2, 37.5, 37.4 gives 1: the drop from
     * 37.8 to 37.2 counts, but the drop from 37.5 to 37.4 stays above the threshold. An empty list
     * gives maxTem 0f and a count of 0.
     */
    private fun dealTemData(list: List<TemperatureHistory>) {
        maxTem.value = list.maxOfOrNull { it.temperature } ?: 0f
        var count = 0
        for (i in list.indices) {
            // The index check skips the last element, which has no next reading to compare with.
            if (list[i].temperature > 37.3f && i + 1 <= list.size - 1) {
                if (list[i + 1].temperature <= 37.3f) count++
            }
        }
        maxTemTimes.value = count
    }

    //上传血氧数据
    fun uploadBloodO2Data(
        machineId: String,
        timestamp: Long,
        pulseRate: Int,
        battery: Int,
        pi: Float,
        bloodOxygen: String,
        machineType: Int,
        callback: () -> Unit
    ) {
        // This upload toggles loading, while the ECG, temperature, blood-pressure and belt uploads
        // do not.
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadBloodO2Data(machineId, timestamp, pulseRate, battery, pi, bloodOxygen, machineType)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    //上传心电数据
    fun uploadEcgData(
        deviceNumber: String,
        timestamp: Long,
        heartRate: Int,
        avRR: Int,
        machineType: Int,
        callback: () -> Unit
    ) {
        // On success only the callback runs; status is left untouched.
        viewModelScope.launch {
            val result = request {
                repository.uploadEcgData(deviceNumber, timestamp, heartRate, avRR, machineType)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //上传体温数据
    fun uploadTempData(
        deviceNumber: String,
        temperatureStatus: String,
        timestamp: Long,
        temperature: Float,
        battery: Float,
        machineType: Int,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            val result = request {
                repository.uploadTempData(deviceNumber, temperatureStatus, timestamp, temperature, battery, machineType)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取我的设备列表
    fun getMineDeviceList() {
        // Clearing first keeps repeated calls from adding the same entries again.
        deviceList.clear()
        deviceList.add(BleManager.createEquipmentManageBean())
        deviceList.add(IrtTempManager.createEquipmentManageBean())
        // The order of these calls fixes the order of entries in myDeviceList. DeviceManager is
        // used three times with different arguments.
        deviceList.add(DeviceManager.createEquipmentManageBean(2))
        deviceList.add(ECGChManger.createEquipmentManageBean())
        deviceList.add(DeviceManager.createEquipmentManageBean(4))
        deviceList.add(BLEM70o2Manager.createEquipmentManageBean())
        deviceList.add(DeviceManager.createEquipmentManageBean(6))
        deviceList.add(SpiroManager.createEquipmentManageBean())
        // No network call is made; the list comes only from the manager objects.
        myDeviceList.value = deviceList
    }

    //上传血压测量数据
    fun uploadBloodPressMeasureData(
        deviceNumber: String,
        timestamp: Long,
        sys: Int,
        dia: Int,
        hr: Int,
        machineType: Int,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            val result = request {
                repository.uploadBloodPressMeasureData(deviceNumber, timestamp, sys, dia, hr, machineType)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取血压历史时间列表
    fun getBloodPressHistoryTime(time: String, callback: () -> Unit) {
        // Unlike the temperature, heart and blood-oxygen time methods, this one reports failure
        // through status.
        viewModelScope.launch {
            val result = request { repository.getBloodPressHistoryTime(time) }
            if (result.success) {
                result.data?.let { data ->
                    bpTimeList.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取血压历史数据
    fun getBloodPressHistory(time: String, callback: () -> Unit) {
        // The callback runs after both showBp and bpData have been set.
        viewModelScope.launch {
            val result = request { repository.getBloodPressHistory(time) }
            if (result.success) {
                result.data?.let { data ->
                    dealBpData(data)
                    _bpData.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    /**
     * An empty list yields an all-zero BpHisFilterBean and returns early, because maxOf on an
     * empty list would throw.
     */
    private fun dealBpData(list: List<BloodPressureHistory>) {
        if (list.isEmpty()) {
            showBp.value = BpHisFilterBean(0, 0, 0, 0, 0, 0)
            return
        }
        // For example, sys 120/140/130 with dia 80/85/90 gives sysMax 140, diaByMaxSys 85, diaMax
        // 90, sysByMaxDia 130, and averages 390/3 = 130 and 255/3 = 85.
        val sysMax = list.maxOf { it.sys }
        val diaMax = list.maxOf { it.dia }
        // first cannot fail here because sysMax was taken from this list. When several records
        // share the maximum, the earliest one supplies the paired value.
        val diaByMaxSys = list.first { it.sys == sysMax }.dia
        val sysByMaxDia = list.first { it.dia == diaMax }.sys
        val sysSum = list.sumOf { it.sys }
        val diaSum = list.sumOf { it.dia }
        // The averages use integer division, so fractions are truncated; for example, a sum of 361
        // over 3 records gives 120.
        showBp.value = BpHisFilterBean(sysMax, diaByMaxSys, diaMax, sysByMaxDia, sysSum / list.size, diaSum / list.size)
    }

    //上传睡眠仪测量数据
    fun uploadBeltMeasureData(
        deviceNumber: String,
        timestamp: Long,
        report: String,
        fallSleepTime: Long,
        wakeTime: Long,
        machineType: Int,
        callback: () -> Unit
    ) {
        // The sleep timing values are passed through unchanged to the repository.
        viewModelScope.launch {
            val result = request {
                repository.uploadBeltMeasureData(deviceNumber, timestamp, report, fallSleepTime, wakeTime, machineType)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取睡眠仪器历史时间列表
    fun getBeltHistoryTime(time: String, callback: () -> Unit) {
        viewModelScope.launch {
            val result = request { repository.getBeltHistoryTime(time) }
            if (result.success) {
                result.data?.let { data ->
                    beltTimeList.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取睡眠仪器历史数据
    fun getBeltHistory(time: String, callback: () -> Unit) {
        // The callback runs on success even when data is null, with beltHistory left unchanged.
        viewModelScope.launch {
            val result = request { repository.getBeltHistory(time) }
            if (result.success) {
                result.data?.let { data ->
                    beltHistory.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取睡眠仪器觉醒时间
    fun getWakeUpTime(callback: (Long?) -> Unit) {
        // The callback receives result.data as is, so it can be null even on success; on failure
        // the callback is not run.
        viewModelScope.launch {
            val result = request { repository.getWakeUpTime() }
            if (result.success) {
                callback.invoke(result.data)
            } else {
                status.value = result.message
            }
        }
    }

    //上传基础体征数据
    fun uploadBaseHealthData(data: UploadBaseDataBean, callback: () -> Unit) {
        // loading brackets the whole request.
        viewModelScope.launch {
            loading.value = true
            val result = request { repository.uploadBaseHealthData(data) }
            if (result.success) {
                // The callback runs before the success string is posted to status.
                callback.invoke()
                // The application is cast to IApplication to load the string resource.
                status.value = (getApplication() as IApplication).getString(R.string.upload_success)
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    //手动上传肺功能数据
    fun uploadSpiDataByManual(data: SpiHistoryData, callback: () -> Unit) {
        // Same sequence as uploadBaseHealthData: callback first, then the success string, then
        // loading cleared.
        viewModelScope.launch {
            loading.value = true
            val result = request { repository.uploadSpiDataByManual(data) }
            if (result.success) {
                callback.invoke()
                status.value = (getApplication() as IApplication).getString(R.string.upload_success)
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    //上传肺功能数据
    fun uploadSpiData(
        deviceNumber: String,
        pef: Int,
        fev1: Float,
        fvc: Float,
        fef: Float,
        fev6: Float,
        fev1fvc: Float,
        timestamp: Long,
        callback: () -> Unit
    ) {
        // This upload sends the spirometer values as separate arguments, unlike the manual upload,
        // which passes a SpiHistoryData object.
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadSpiData(deviceNumber, pef, fev1, fvc, fef, fev6, fev1fvc, timestamp)
            }
            if (result.success) {
                callback.invoke()
            }
            // Set on both paths, so the server's message reaches status after a success as well as
            // after a failure.
            status.value = result.message
            loading.value = false
        }
    }

    //获取肺功能历史时间列表
    fun getSpiHistoryTime(time: String, callback: () -> Unit) {
        // The callback is skipped on failure, and the message goes to status.
        viewModelScope.launch {
            val result = request { repository.getSpiHistoryTime(time) }
            if (result.success) {
                result.data?.let { data ->
                    spiTimeList.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //获取肺功能历史数据
    fun getSpiHistoryData(time: String, callback: () -> Unit) {
        // Success with null data still runs the callback, leaving spiHistory unchanged.
        viewModelScope.launch {
            val result = request { repository.getSpiHistoryData(time) }
            if (result.success) {
                result.data?.let { data ->
                    spiHistory.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
        }
    }

    //上传心电补丁数据
    fun uploadEcgChData(aceCGData: EcgUpResult, callback: () -> Unit) {
        // The patch result is passed to the repository as a single EcgUpResult object.
        viewModelScope.launch {
            loading.value = true
            val result = request { repository.uploadEcgChData(aceCGData) }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    //获取心电补丁异常历史数据
    fun getEcgChExceptionData(time: String, callback: () -> Unit) {
        // loading is lowered after the callback has run on success, or after the message has been
        // posted on failure.
        viewModelScope.launch {
            loading.value = true
            val result = request { repository.getEcgChExceptionData(time) }
            if (result.success) {
                result.data?.let { data ->
                    ecgChExceptionHistoryData.value = data
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }
}
