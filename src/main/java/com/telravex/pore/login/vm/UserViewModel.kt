/*
 * Serves login, patient profile, alert thresholds, messages, reports and task reminders through
 * one AndroidViewModel. Each public method launches a coroutine in viewModelScope, wraps a single
 * UserRepository call in request, and turns the result's success, data and message into LiveData
 * updates and caller callbacks. The shared loading flag (loadingPic for the picture and
 * questionnaire calls) goes true before the call and false after it, and most failures copy the
 * result message into status, so screens can observe these two for progress and notices.
 * viewModelScope runs on the main dispatcher, so setting .value directly is allowed and callbacks
 * run on the main thread. getPatientQue hands the task list to dealData, which derives the
 * completion texts, flags and popup list.
 */
package com.telravex.pore.login.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telravex.pore.R
import com.telravex.pore.app.IApplication
import com.telravex.pore.base.request
import com.telravex.pore.home.bean.DataNowBean
import com.telravex.pore.home.bean.QueDayFinBean
import com.telravex.pore.login.bean.HospitalDataBean
import com.telravex.pore.login.bean.UserBean
import com.telravex.pore.login.bean.UserInfo
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.message.bean.MessageBean
import com.telravex.pore.mine.bean.DefaultSigns
import com.telravex.pore.mine.bean.EcgReportOrHistoryDetail
import com.telravex.pore.mine.bean.MemberBean
import com.telravex.pore.mine.bean.ReportBean
import com.telravex.pore.mine.bean.UserBloodO2Warn
import com.telravex.pore.mine.bean.UserBpWarn
import com.telravex.pore.mine.bean.UserHeartWarn
import com.telravex.pore.mine.bean.UserTempWarn
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.lang.ref.WeakReference

class UserViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The Application is held only through a WeakReference; internal visibility lets other code in
     * the same module call the repository directly.
     */
    internal val repository = UserRepository(WeakReference(app))

    /**
     * Holds the latest user-facing message, either a fixed success text or result.message. As with
     * any LiveData, a new observer is given the last value at once, so an old message can show
     * again after a screen resubscribes.
     */
    val status = MutableLiveData<String>()

    /**
     * loading tracks ordinary requests, while loadingPic is used by uploadPicture and
     * getQuestionnaireUrl so those two can drive a separate indicator.
     */
    val loading = MutableLiveData(false)
    val loadingPic = MutableLiveData(false)


    private val _loginBean: MutableLiveData<UserBean> = MutableLiveData()
    /**
     * The getter returns the backing MutableLiveData itself, so callers can also set it; both
     * login methods write through this public name.
     */
    val loginBean: MutableLiveData<UserBean> get() = _loginBean

    private val _subCountList: MutableList<MemberBean> = mutableListOf()
    val subCountList: MutableLiveData<List<MemberBean>> = MutableLiveData()

    private val _bloodO2Warn: MutableLiveData<UserBloodO2Warn?> = MutableLiveData()
    val bloodO2Warn: MutableLiveData<UserBloodO2Warn?> get() = _bloodO2Warn

    private val _heartWarn: MutableLiveData<UserHeartWarn?> = MutableLiveData()
    val heartWarn: MutableLiveData<UserHeartWarn?> get() = _heartWarn

    private val _tempWarn: MutableLiveData<UserTempWarn?> = MutableLiveData()
    val tempWarn: MutableLiveData<UserTempWarn?> get() = _tempWarn

    private val _bpWarn: MutableLiveData<UserBpWarn?> = MutableLiveData()
    val bpWarn: MutableLiveData<UserBpWarn?> get() = _bpWarn


    private val _hospitalData: MutableLiveData<List<HospitalDataBean>?> = MutableLiveData()
    val hospitalData: MutableLiveData<List<HospitalDataBean>?> get() = _hospitalData

    private val _messageList: MutableLiveData<MutableList<MessageBean>> = MutableLiveData()
    val messageList: MutableLiveData<MutableList<MessageBean>> get() = _messageList

    private val _userInfo: MutableLiveData<UserInfo?> = MutableLiveData()
    val userInfo: MutableLiveData<UserInfo?> get() = _userInfo

    private val _picUrl: MutableLiveData<String?> = MutableLiveData()
    val picUrl: MutableLiveData<String?> get() = _picUrl

    private val _questionUrl: MutableLiveData<String?> = MutableLiveData()
    val questionUrl: MutableLiveData<String?> get() = _questionUrl

    private val _hasNewMessage: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasNewMessage: MutableLiveData<Boolean> get() = _hasNewMessage


    private val _ecgCompleteStr: MutableLiveData<String> = MutableLiveData("")
    /**
     * Same object as _ecgCompleteStr, not a copy. It stays empty and hasCompleteEcgCh stays false
     * until dealData first runs.
     */
    val ecgChCompleteStr = _ecgCompleteStr
    val hasCompleteEcgCh = MutableLiveData(false)

    private val _spiroCompleteStr: MutableLiveData<String> = MutableLiveData("")
    val spiroCompleteStr = _spiroCompleteStr

    val hasCompleteSpiro = MutableLiveData(false)

    private val _qaCompleteStr: MutableLiveData<String> = MutableLiveData("")
    val qaCompleteStr = _qaCompleteStr

    /**
     * hasCompleteQa says no questionnaire is pending; hasQa is true only when a questionnaire
     * entry exists and its status is not 1.
     */
    val hasCompleteQa = MutableLiveData(false)
    val hasQa = MutableLiveData(false)

    private val _healthDataCompleteStr: MutableLiveData<String> = MutableLiveData("")
    val healthDataCompleteStr = _healthDataCompleteStr

    val hasCompleteHealthData = MutableLiveData(false)

    /**
     * Starts as an empty list and is replaced by a new list on every dealData run, never appended
     * to.
     */
    private val _popStrList: MutableLiveData<MutableList<String>> = MutableLiveData(mutableListOf())
    val popStrList = _popStrList

    private val _reportList: MutableLiveData<MutableList<ReportBean>> = MutableLiveData()
    val reportList: MutableLiveData<MutableList<ReportBean>> get() = _reportList

    private val _reportDetail: MutableLiveData<EcgReportOrHistoryDetail?> = MutableLiveData()
    val reportDetail: MutableLiveData<EcgReportOrHistoryDetail?> get() = _reportDetail


    private val _defaultSigns: MutableLiveData<DefaultSigns?> = MutableLiveData()
    val defaultSigns: MutableLiveData<DefaultSigns?> get() = _defaultSigns


    /**
     * Unlike most methods here, loading is cleared inside each branch before status and the
     * callback are set, so the callback already sees loading as false.
     */
    fun getVerifyCode(phone: String, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getVerifyCode(phone)
            }
            if (result.success) {
                loading.value = false
                status.value = "验证码发送成功"
                callback.invoke()
            } else {
                loading.value = false
                status.value = result.message
            }
        }
    }

    fun loginWithVerifyCode(phone: String, code: String, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.loginWithVerifyCode(phone, code)
            }
            if (result.success) {
                // result.data is stored as given, so a successful result with null data still
                // posts null and still calls back.
                loginBean.value = result.data
                callback.invoke()
            } else {
                status.value = result.message
            }
            // Cleared after the callback in both branches, so code run by the callback still sees
            // loading as true.
            loading.value = false
        }
    }

    fun completePatientInfo(
        phone: String, relationship: Int, inpatientNumber: String, name: String, sex: Int, age: Int,
        contactsPhone: String, area: Int, hospitalId: Int, deptId: Int, doctorId: Int, address: String?,
        height: Int?, weight: Int?,
        callback: () -> Unit,
    ) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                // Arguments are forwarded in the declared order, and the nullable address, height
                // and weight are passed through unchanged.
                repository.completePatientInfo(
                    phone,
                    relationship,
                    inpatientNumber,
                    name,
                    sex,
                    age,
                    contactsPhone,
                    area,
                    hospitalId,
                    deptId,
                    doctorId,
                    address,
                    height,
                    weight
                )
            }
            if (result.success) {
                status.value = "注册成功"
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun getHospitalData(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getHospitalData()
            }
            if (result.success) {
                // When data is null, the previously loaded hospital list stays in place, yet the
                // callback still runs.
                result.data?.let {
                    _hospitalData.value = it
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun loginWithPassword(phone: String, password: String, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.loginWithPassword(phone, password)
            }
            // Unlike loginWithVerifyCode, a password login also posts a fixed success text to
            // status.
            if (result.success) {
                loginBean.value = result.data
                status.value = "登录成功"
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun logoutUser(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.logoutUser()
            }
            // On success only the callback runs; no LiveData here is changed.
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    /**
     * Sends the phone together with a verification code; the callback runs only on success, and
     * failures go to status.
     */
    fun cancellationUser(phone: String, code: String, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.cancellationUser(phone, code)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    /**
     * The code travels with the new password, so getVerifyCode is expected to run before this.
     */
    fun updatePassword(phone: String, password: String, code: String, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.updatePassword(phone, password, code)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }


    /**
     * The update methods for blood oxygen, heart and temperature thresholds only send values; none
     * of them writes the matching warn LiveData, so a getUser…Warn call is needed to refresh it.
     */
    fun updateUserBloodO2Warn(intervalTime: Int, bloodOxygen: Int, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.updateUserBloodO2Warn(intervalTime, bloodOxygen)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun updateUserHeartWarn(
        intervalTime: Int,
        highHeart: Int, lowHeart: Int, highRR: Int, lowRR: Int,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.updateUserHeartWarn(intervalTime, highHeart, lowHeart, highRR, lowRR)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }


    fun updateUserTempWarn(intervalTime: Int, temp: Float, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                // The repository method called here is updateUserTemp, while the other update
                // methods keep the same name on both sides.
                repository.updateUserTemp(intervalTime, temp)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun getUserBloodO2Warn(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getUserBloodO2Warn()
            }
            // The getUser…Warn methods fail silently: on failure status is left alone and the
            // callback is skipped, and only loading is reset.
            if (result.success) {
                result.data?.let {
                    _bloodO2Warn.value = it
                }
                callback.invoke()
            }
            loading.value = false
        }
    }

    fun getUserHeartWarn(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getUserHeartWarn()
            }
            if (result.success) {
                result.data?.let {
                    _heartWarn.value = it
                }
                callback.invoke()
            }
            loading.value = false
        }
    }

    fun getUserTempWarn(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getUserTempWarn()
            }
            if (result.success) {
                result.data?.let {
                    _tempWarn.value = it
                }
                callback.invoke()
            }
            loading.value = false
        }
    }

    fun getUserBloodPressWarn(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getUserBloodPressWarn()
            }
            if (result.success) {
                result.data?.let {
                    // Writes through the public getter, which is the same object as _bpWarn.
                    bpWarn.value = it
                }
                callback.invoke()
            }
            loading.value = false
        }
    }

    /**
     * Takes separate high and low limits for the two pressure values and, unlike the other
     * threshold updates, no interval.
     */
    fun uploadUserBloodPressWarn(
        sysHigh: Int,
        sysLow: Int, diaHigh: Int, diaLow: Int, callback: () -> Unit
    ) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadUserBloodPressWarn(sysHigh, sysLow, diaHigh, diaLow)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }


    fun uploadHealthDataTime(time: Int, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadHealthDataTime(time)
            }
            if (result.success) {
                callback.invoke()
            }
            // Set on both outcomes and after the callback, so a success message from the server is
            // also shown.
            status.value = result.message
            loading.value = false
        }
    }

    /**
     * Never touches status; the caller tells the two outcomes apart only through onSuccess and
     * onFailed.
     */
    fun uploadHealthDataTimeNew(startTime: Long, endTime: Long, onSuccess: () -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadHealthDataTimeNew(startTime, endTime)
            }
            if (result.success) {
                onSuccess.invoke()
            } else {
                onFailed.invoke()
            }
            loading.value = false
        }
    }

    fun uploadDataNow(bean: DataNowBean, callback: () -> Unit, fail: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.uploadDataNow(bean)
            }
            if (result.success) {
                callback.invoke()
            } else {
                fail.invoke()
            }
            // Like uploadHealthDataTime, the message is posted whatever the outcome, after fail or
            // callback has run.
            status.value = result.message
            loading.value = false
        }
    }

    fun getUserInfo(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getUserInfo()
            }
            if (result.success) {
                result.data?.let {
                    // Only the first element of the returned list is published, so a successful
                    // result must hold at least one entry. If data is null, the callback is
                    // skipped and no error is shown.
                    userInfo.value = it[0]
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun addMessage(content: String, type: Int, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.addMessage(content, type)
            }
            if (result.success) {
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun uploadPicture(part: MultipartBody.Part, callback: () -> Unit) {
        viewModelScope.launch {
            // Uses loadingPic rather than loading, so an upload does not trip observers of the
            // general loading flag.
            loadingPic.value = true
            val result = request {
                repository.uploadPicture(part)
            }
            if (result.success) {
                result.data?.let {
                    // The URL is set before the callback, so the callback can read picUrl.value.
                    picUrl.value = it
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loadingPic.value = false
        }
    }

    fun getQuestionnaireUrl(callback: () -> Unit) {
        viewModelScope.launch {
            // Also drives loadingPic, so an indicator bound to it covers both picture uploads and
            // this fetch.
            loadingPic.value = true
            val result = request {
                repository.getQuestionnaireUrl()
            }
            if (result.success) {
                result.data?.let {
                    _questionUrl.value = it
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loadingPic.value = false
        }
    }

    /**
     * num is the page number: 1 replaces the whole list, and any other value adds older records in
     * front of those already loaded.
     */
    fun getMessageRecord(num: Int, callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getMessageRecord(num)
            }
            if (result.success) {
                result.data?.let {
                    if (num == 1) {
                        val list = it.messageRecordModel.toMutableList()
                        // Sorting uses MessageIdComparator and only applies to the first page;
                        // later pages are inserted in the order they are received.
                        if (list.size > 1) {
                            list.sortWith(MessageIdComparator())
                        }
                        _messageList.value = list
                    } else {
                        // Older pages are prepended in front of the loaded messages
                        _messageList.value?.let { list ->
                            list.addAll(0, it.messageRecordModel.toMutableList())
                            // The mutated list is copied into a fresh list, so observers get a new
                            // instance rather than the one already held. Example: with [m5, m6]
                            // loaded and page 2 returning [m3, m4], the new value is [m3, m4, m5,
                            // m6].
                            val list1 = mutableListOf<MessageBean>()
                            list1.addAll(list)
                            _messageList.value = list1
                        }
                    }
                }
                callback.invoke()
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    /**
     * Has no callback; results reach the UI only through hasNewMessage and status.
     */
    fun checkHasMessage() {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.checkHasMessage()
            }
            if (result.success) {
                result.data?.let {
                    // The count becomes a flag: 3 gives true, 0 gives false. A null count leaves
                    // the previous flag unchanged.
                    _hasNewMessage.value = it > 0
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    /**
     * The callback defaults to a no-op and runs only after dealData has updated all completion
     * LiveData.
     */
    fun getPatientQue(callback: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getPatientQue()
            }
            if (result.success) {
                result.data?.let {
                    dealData(it)
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun verifyCoe(deptId: Int, invitationCode: String, callback: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.verifyCoe(deptId, invitationCode)
            }
            if (result.success) {
                // The returned data is not read; it only has to be non-null for the callback to
                // run.
                result.data?.let {
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun getECGHistoryReportList(callback: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getECGHistoryReportList()
            }
            if (result.success) {
                result.data?.let {
                    // Copied into a mutable list so later code can edit reportList without
                    // touching the repository result.
                    _reportList.value = it.toMutableList()
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }

    fun getECGHistoryReportDetail(id: Int, reportType: Int, callback: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getECGHistoryReportDetail(id, reportType)
            }
            if (result.success) {
                result.data?.let {
                    _reportDetail.value = it
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }


    // queType 8: ECG measurement, 7: zalsaren, 0: questionnaire, others: health data
    private fun dealData(queList: List<QueDayFinBean>) {
        // getApplication casts to IApplication, so the Application given to the constructor must
        // be of that type or this line throws.
        val app = getApplication<IApplication>()
        // find keeps only the first entry of this type, and plain let (not ?.let) makes the null
        // case reachable. An absent entry counts as complete with an empty text, so nothing is
        // prompted.
        queList.find { it.queType == 8 }
            .let {
                if (it == null) {
                    _ecgCompleteStr.value = ""
                    hasCompleteEcgCh.value = true
                } else {
                    // Only status 1 means done. Any other status takes the not-done text formatted
                    // with finish and frequency, for example 1 and 3.
                    _ecgCompleteStr.value = if (it.status == 1) {
                        hasCompleteEcgCh.value = true
                        app.getString(R.string.you_have_complete_ecg_ch_measure)
                    } else {
                        hasCompleteEcgCh.value = false
                        app.getString(R.string.you_have_not_complete_ecg_ch_measure, it.finish, it.frequency)
                    }
                }
            }

        // Same handling as type 8, writing the spiro text and hasCompleteSpiro.
        queList.find { it.queType == 7 }
            .let {
                if (it == null) {
                    _spiroCompleteStr.value = ""
                    hasCompleteSpiro.value = true
                } else {
                    _spiroCompleteStr.value = if (it.status == 1) {
                        hasCompleteSpiro.value = true
                        app.getString(R.string.you_have_complete_spiro_measure)
                    } else {
                        hasCompleteSpiro.value = false
                        app.getString(R.string.you_have_not_complete_spiro_measure, it.finish, it.frequency)
                    }
                }
            }

        // Same pattern as above, but hasQa is also set: it is false when the entry is missing or
        // done, and true only when one is pending.
        queList.find { it.queType == 0 }
            .let {
                if (it == null) {
                    _qaCompleteStr.value = ""
                    hasQa.value = false
                    hasCompleteQa.value = true
                } else {
                    _qaCompleteStr.value = if (it.status == 1) {
                        hasCompleteQa.value = true
                        hasQa.value = false
                        app.getString(R.string.you_have_complete_qa)
                    } else {
                        hasQa.value = true
                        hasCompleteQa.value = false
                        app.getString(R.string.you_have_not_complete_qa, it.finish, it.frequency)
                    }
                }
            }

        // Every entry whose type is not 0, 7 or 8 counts as health data. With none at all, the
        // text is empty and the group counts as complete.
        queList.filter { it.queType != 0 && it.queType != 7 && it.queType != 8 }
            .let {
                if (it.isEmpty()) {
                    hasCompleteHealthData.value = true
                    _healthDataCompleteStr.value = ""
                } else {
                    // Here only status 0 counts as pending, unlike the checks above that test for
                    // status 1. If every entry has another status, the group is complete and shows
                    // the tips2 text.
                    val list = it.filter { it.status == 0 }
                    if (list.isEmpty()) {
                        hasCompleteHealthData.value = true
                        _healthDataCompleteStr.value = app.getString(R.string.measure_health_data_tips2)
                    } else {
                        // Builds one bracketed summary with entries separated by 、. Two pending
                        // entries, A at 1/3 and B at 0/2, give (A1/3、B0/2). A single entry gets
                        // both brackets, because index 0 is also the last index: (A1/3).
                        val sb = StringBuilder()
                        list.forEachIndexed { index, bean ->
                            if (index == 0) {
                                sb.append("(")
                            }
                            if (index == list.size - 1) {
                                sb.apply {
                                    append(bean.queName + bean.finish + "/" + bean.frequency)
                                    append(")")
                                }
                            } else {
                                sb.append(bean.queName + bean.finish + "/" + bean.frequency + "、")
                            }
                        }
                        hasCompleteHealthData.value = false
                        _healthDataCompleteStr.value = app.getString(R.string.measure_health_data_tips, sb.toString())
                    }
                }
            }

        // Every status 0 entry of any type, including types 7 and 8, gets a line. Questionnaires
        // use a text without the name, and all other types include queName.
        val popList = mutableListOf<String>()
        queList.filter { it.status == 0 }
            .forEach {
                if (it.queType == 0) {
                    popList.add(app.getString(R.string.not_complete_qa, it.finish, it.frequency))
                } else {
                    popList.add(app.getString(R.string.not_complete_measure, it.queName, it.finish, it.frequency))
                }
            }
        // Always replaced, even with an empty list, so an earlier popup list never outlives a
        // fresh load.
        _popStrList.value = popList

    }

    fun getDefaultSigns(callback: () -> Unit) {
        viewModelScope.launch {
            loading.value = true
            val result = request {
                repository.getDefaultSigns()
            }
            if (result.success) {
                result.data?.let {
                    // Published only when data is non-null; with null data the callback is skipped
                    // and no message is shown.
                    _defaultSigns.value = it
                    callback.invoke()
                }
            } else {
                status.value = result.message
            }
            loading.value = false
        }
    }


}
