/*
 * Wraps the network API for user features: each suspend method forwards its arguments to
 * helper.apiService and returns the response unchanged. Login calls and the warning-threshold and
 * profile readers also copy fields from the response into key-value storage through saveValueToSp
 * before returning. The Context is held only weakly, and every save calls weak.get() again, so any
 * save finds no context and is skipped once the context has been collected. The helper is created
 * from that same context on first use.
 */
package com.telravex.pore.login.remote

import android.content.Context
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.bean.DataNowBean
import com.telravex.pore.net.RetrofitHelper
import java.lang.ref.WeakReference
import okhttp3.MultipartBody

/**
 * 用户模块数据仓库
 */
class UserRepository(private val weak: WeakReference<Context>) {
    /**
     * Retrofit请求数据包工具类
     */
    private val helper: RetrofitHelper? by lazy {
        // lazy runs this block once and keeps its result. If the context is already gone on first
        // access, helper stays null for this instance, and every later helper!! throws
        // NullPointerException.
        weak.get()?.let {
            RetrofitHelper.getInstance(it)
        }
    }

    /**
     * Only requests the code. Nothing is stored, unlike loginWithVerifyCode, which saves the
     * token.
     */
    suspend fun getVerifyCode(phone: String) = helper!!.apiService.getVerifyCode(phone)

    suspend fun loginWithVerifyCode(phone: String, code: String) =
        helper!!.apiService.loginWithVerifyCode(phone, code).also {
            // Saving depends on the success flag, and a null data skips both saves. The response
            // itself is still returned through also either way.
            if (it.success) {
                it.data?.also { data ->
                    weak.get()?.let { context ->
                        context.saveValueToSp(
                            key = "token",
                            value = data.token
                        )
                    }
                    // weak.get() is called again rather than reusing the context from the token
                    // save. If the context is collected between the two saves, the token is
                    // written but first_login is not. The value saved here is data.userPerfect.
                    weak.get()?.let { context ->
                        context.saveValueToSp(
                            key = "first_login",
                            value = data.userPerfect
                        )
                    }
                }
            }
        }

    /**
     * address, height and weight are nullable and are passed through without checks. The response
     * is not inspected and nothing is saved.
     */
    suspend fun completePatientInfo(
        phone: String, relationship: Int, inpatientNumber: String,
        name: String, sex: Int, age: Int, contactsPhone: String, area: Int,
        hospitalId: Int, deptId: Int, doctorId: Int, address: String?,
        height: Int?, weight: Int?
    ) = helper!!.apiService.completePatientInfo(
        phone, relationship, inpatientNumber, name, sex, age, area,
        contactsPhone, hospitalId, deptId, doctorId, address, height, weight
    )

    suspend fun getHospitalData() = helper!!.apiService.getHospitalData()

    /**
     * This decides success from result.code == "200", not the success flag the other methods read.
     * data is not null-checked, so a null data passes a null token to saveValueToSp.
     */
    suspend fun loginWithPassword(phone: String, password: String) =
        helper!!.apiService.loginWithPassword(phone, password).also { result ->
            if (result.code == "200") {
                weak.get()?.let { context ->
                    context.saveValueToSp(key = "token", value = result.data?.token)

                }
                // This uses a three-argument positional form with "first" as the first argument,
                // unlike the named key/value calls elsewhere. It always passes false, whatever the
                // response holds.
                weak.get()?.let { context -> context.saveValueToSp("first", "first_login",false)
                }
            }
        }

    /**
     * The logout request does not clear the saved token or other stored keys.
     */
    suspend fun logoutUser() = helper!!.apiService.logoutUser()

    /**
     * Account cancellation needs a phone plus a verification code.
     */
    suspend fun cancellationUser(phone: String, code: String) =
        helper!!.apiService.cancellationUser(phone, code)

    suspend fun updatePassword(phone: String, password: String, code: String) =
        helper!!.apiService.updatePassword(phone, password, code)

    /**
     * Only sends the thresholds. The stored values change only when getUserBloodO2Warn runs next.
     */
    suspend fun updateUserBloodO2Warn(intervalTime: Int, bloodOxygen: Int) =
        helper!!.apiService.updateUserBloodO2Warn(intervalTime, bloodOxygen)

    suspend fun updateUserHeartWarn(
        intervalTime: Int, highHeart: Int, lowHeart: Int,
        highRR: Int, lowRR: Int
    ) =
        helper!!.apiService.updateUserHeartWarn(intervalTime, highHeart, lowHeart, highRR, lowRR)

    suspend fun updateUserTemp(intervalTime: Int, temp: Float) =
        helper!!.apiService.updateUserTemp(intervalTime, temp)

    /**
     * On success, the blood-oxygen threshold and interval are stored.
     */
    suspend fun getUserBloodO2Warn() =
        helper!!.apiService.getUserBloodO2Warn().also {
            // data is not null-checked here, so a successful response with null data hands null
            // values to both saves.
            if (it.success) {
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "high_blood_o2",
                        value = it.data?.bloodOxygen
                    )
                }
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "blood_o2_interval_time",
                        value = it.data?.intervalTime
                    )
                }
            }
        }

    /**
     * On success, five ECG values (high and low heart rate, high and low RR, interval) are stored
     * in that order. Each value is read with it.data?, so null data gives five null saves.
     */
    suspend fun getUserHeartWarn() = helper!!.apiService.getUserHeartWarn().also {
        if (it.success) {
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "high_ecg_hr",
                    value = it.data?.highHeart
                )
            }
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "low_ecg_hr",
                    value = it.data?.lowHeart
                )
            }
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "high_ecg_rr",
                    value = it.data?.highRR
                )
            }
            weak.get()?.let { context -> context.saveValueToSp(
                key = "low_ecg_rr",
                value = it.data?.lowRR)}
            weak.get()?.let { context -> context.saveValueToSp(
                key = "ecg_interval_time",
                value = it.data?.intervalTime)}
        }
    }

    /**
     * On success, the temperature threshold and its interval are saved. Null data gives null
     * values, as in the other warning readers.
     */
    suspend fun getUserTempWarn() =
        helper!!.apiService.getUserTempWarn().also {
            if (it.success) {
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "high_temp",
                        value = it.data?.temp
                    )
                }
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "high_temp_interval_time",
                        value = it.data?.intervalTime
                    )
                }
            }
        }

    /**
     * On success, the four blood-pressure bounds are mapped as sysHigh→high_sys, sysLow→low_sys,
     * diaHigh→high_dbp and diaLow→low_dbp.
     */
    suspend fun getUserBloodPressWarn() =
        helper!!.apiService.getUserBloodPressWarn().also {
            if (it.success) {
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "high_sys",
                        value = it.data?.sysHigh
                    )
                }
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "low_sys",
                        value = it.data?.sysLow
                    )
                }
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "high_dbp",
                        value = it.data?.diaHigh
                    )
                }
                weak.get()?.let { context ->
                    context.saveValueToSp(
                        key = "low_dbp",
                        value = it.data?.diaLow
                    )
                }
            }
        }

    /**
     * The diastolic pair is passed before the systolic pair, the reverse of this method's
     * parameter order. Callers use this method's order: systolic high, systolic low, diastolic
     * high, diastolic low.
     */
    suspend fun uploadUserBloodPressWarn(
        sysHigh: Int, sysLow: Int, diaHigh: Int,
        diaLow: Int
    ) = helper!!.apiService.uploadUserBloodPressWarn(diaHigh, diaLow, sysHigh, sysLow)

    /**
     * uploadHealthDataTimeNew below takes an explicit start and end pair of Long values instead of
     * a single Int.
     */
    @Deprecated("已废弃")
    suspend fun uploadHealthDataTime(time: Int) = helper!!.apiService.uploadHealthDataTime(time)

    suspend fun uploadHealthDataTimeNew(startTime: Long, endTime: Long) =
        helper!!.apiService.uploadHealthDataTimeNew(startTime, endTime)

    suspend fun uploadDataNow(bean: DataNowBean) = helper!!.apiService.uploadDataNow(bean)

    // The first parameter keeps its default value
    suspend fun getMessageRecord(num: Int) = helper!!.apiService.getMessageRecord(num = num)

    /**
     * Unlike the other readers, there is no success check. Profile fields are saved whenever data
     * is non-null.
     */
    suspend fun getUserInfo() = helper!!.apiService.getUserInfo().also {
        // Only the first element of the returned list is used. A null data skips every save, and
        // an empty list makes get(0) throw before anything is stored.
        it.data?.get(0)?.also { userinfo ->
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "user_name",
                    value = userinfo.name
                )
            }
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "user_sex",
                    value = userinfo.sex
                )
            }
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "user_age",
                    value = userinfo.age
                )
            }
            weak.get()?.let { context -> context.saveValueToSp(
                key = "user_height",
                value = userinfo.height)}
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "user_weight",
                    value = userinfo.weight
                )
            }
            weak.get()?.let { context -> context.saveValueToSp(
                key = "inpatient_number",
                value = userinfo.inpatientNumber)}
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "dept_name",
                    value = userinfo.deptName
                )
            }
            weak.get()?.let { context -> context.saveValueToSp(
                key = "doctor_name",
                value = userinfo.doctorName)}
            weak.get()?.let { context -> context.saveValueToSp(
                key = "region_name",
                value = userinfo.regionName)}
            weak.get()?.let { context ->
                context.saveValueToSp(
                    key = "operation_category_name",
                    value = userinfo.operationCategoryName
                )
            }
            // This is the eleventh and last profile key. Each of the eleven saves fetches the
            // context separately, so a collected context can leave a partial profile stored.
            weak.get()?.let { context -> context.saveValueToSp(
                key = "hospital_name",
                value = userinfo.hospitalName)
        }
    }}

    /**
     * The message's content and numeric type go out as given, with no validation here.
     */
    suspend fun addMessage(content: String, type: Int) =
        helper!!.apiService.addMessage(content, type)

    /**
     * The caller builds the multipart part, including its form name and body.
     */
    suspend fun uploadPicture(part: MultipartBody.Part) = helper!!.apiService.uploadPicture(part)

    suspend fun getQuestionnaireUrl() = helper!!.apiService.getQuestionnaireUrl()

    /**
     * Returns the raw response. Nothing is stored.
     */
    suspend fun checkHasMessage() = helper!!.apiService.checkHasMessage()

    /**
     * Returns the raw response unchanged, like the remaining forwarding methods after it.
     */
    suspend fun getPatientQue() = helper!!.apiService.getPatientQue()

    /**
     * 验证码验证
     */
    suspend fun verifyCoe(deptId: Int, invitationCode: String) =
        helper!!.apiService.checkVerifyCode(deptId, invitationCode)

    /**
     * 心电报告历史列表
     */
    suspend fun getECGHistoryReportList() = helper!!.apiService.getECGHistoryReportList()

    /**
     * 心电报告历史详情
     */
    suspend fun getECGHistoryReportDetail(id: Int, reportType: Int) =
        helper!!.apiService.getECGHistoryReportDetail(id, reportType)

    /**
     * 初始化默认体征列表
     */
    suspend fun getDefaultSigns() =
        helper!!.apiService.getDefaultSigns()
}
