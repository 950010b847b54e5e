/*
 * Declares the backend endpoints as Retrofit suspend functions. Form posts send each value under
 * its @Field name, which sometimes differs from the Kotlin parameter. For example,
 * deviceSerialNumber goes out as "deviceNumber" in most uploads but as "machineId" for blood
 * oxygen, and the blood-oxygen warn value named temperature is sent as "bloodOxygen". Most history
 * reads come in pairs: one call fetches a month's records and a *HistoryTime call fetches the
 * dates in that month that have data. For temperature, the dates call posts to
 * "Equipment/getHistoryTime". Default arguments, such as machineType = 2 and source = 1, are
 * filled in by Kotlin at the call site when omitted.
 */
package com.telravex.pore.net

import com.telravex.pore.base.Result
import com.telravex.pore.home.bean.DataNowBean
import com.telravex.pore.home.bean.EcgChExceptionHistory
import com.telravex.pore.home.bean.EcgUpResult
import com.telravex.pore.home.bean.QueDayFinBean
import com.telravex.pore.login.bean.HospitalDataBean
import com.telravex.pore.login.bean.UserBean
import com.telravex.pore.login.bean.UserInfo
import com.telravex.pore.message.bean.OutMessageBean
import com.telravex.pore.mine.bean.BloodO2HistoryBean
import com.telravex.pore.mine.bean.BloodPressureHistory
import com.telravex.pore.mine.bean.DefaultSigns
import com.telravex.pore.mine.bean.EcgReportOrHistoryDetail
import com.telravex.pore.mine.bean.HeartHistoryBean
import com.telravex.pore.mine.bean.ReportBean
import com.telravex.pore.mine.bean.SleepBeltHistory
import com.telravex.pore.mine.bean.SpiHistoryData
import com.telravex.pore.mine.bean.TemperatureHistory
import com.telravex.pore.mine.bean.UpdateAppBean
import com.telravex.pore.mine.bean.UploadBaseDataBean
import com.telravex.pore.mine.bean.UserBloodO2Warn
import com.telravex.pore.mine.bean.UserBpWarn
import com.telravex.pore.mine.bean.UserHeartWarn
import com.telravex.pore.mine.bean.UserTempWarn

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit interface whose calls all return Result. ResponseBodyConverter turns a non-"200" code
 * into a failed Result with null data, so callers must check success and must not assume data
 * is present. Month filters in "time" fields use the yyyy-MM format, for example "2024-03". Dates
 * from the *HistoryTime calls come back as a list of strings.
 */
interface ApiService {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("User/getPhoneCode")
    suspend fun getVerifyCode(
        @Field("phone") phone: String,
    ): Result<String>

    /**
     * 获取医院数据
     */
    @POST("User/gethospitalData")
    suspend fun getHospitalData(
    ): Result<List<HospitalDataBean>>

    /**
     * 验证邀请码
     */
    @FormUrlEncoded
    @POST("User/checkInvitationCode")
    suspend fun checkVerifyCode(
        @Field("deptId") deptId: Int,
        @Field("invitationCode") invitationCode: String
    ): Result<String>

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("User/loginUserByCode")
    suspend fun loginWithVerifyCode(
        @Field("phone") phone: String,
        @Field("code") code: String,
    ): Result<UserBean>


    /**
     * 账号-密码登录
     */
    @FormUrlEncoded
    @POST("User/loginUserBypassword")
    suspend fun loginWithPassword(
        @Field("phone") phone: String,
        @Field("password") password: String
    ): Result<UserBean>


    /**
     * 上传图片
     */
    @Multipart
    @POST("reporter/updateReport")
    suspend fun uploadPicture(
        @Part imgFile: MultipartBody.Part
    ): Result<String?>


    /**
     * 完善信息
     */
    @FormUrlEncoded
    @POST("User/perfectUserData")
    suspend fun completePatientInfo(
        @Field("phone") phone: String,
        @Field("relationship") relationship: Int,
        @Field("inpatientNumber") inpatientNumber: String,
        @Field("name") name: String,
        @Field("sex") sex: Int,
        @Field("age") age: Int,
        @Field("area") area: Int,
        @Field("contactsPhone") contactsPhone: String,
        @Field("hospitalId") hospitalId: Int,
        @Field("deptId") deptId: Int,
        @Field("doctorId") doctorId: Int,
        @Field("address") address: String?,
        @Field("height") height: Int?,
        @Field("weight") weight: Int?,
    ): Result<String>


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("User/updatePassword")
    suspend fun updatePassword(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Result<Any>

    /**
     * 获取用户信息
     */
    @POST("User/getSubAccount")
    suspend fun getUserInfo(
    ): Result<List<UserInfo>>

    /**
     * 登出
     */
    @POST("User/outUser")
    suspend fun logoutUser(): Result<Any>


    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("User/cancellationUser")
    suspend fun cancellationUser(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Result<Any>


    /**
     * 检测app版本
     */
    @GET("Basics/checkEdition")
    suspend fun checkVersion(): Result<UpdateAppBean?>

    /**
     * 血压数据上传
     */
    @FormUrlEncoded
    @POST("Equipment/uploadBloodPress")
    suspend fun uploadBloodPressMeasureData(
        @Field("deviceNumber") deviceSerialNumber: String,
        @Field("timestamp") timestamp: Long,
        @Field("sys") sys: Int,
        @Field("dia") dia: Int,
        @Field("heartRate") heartRate: Int,
        @Field("machineType") machineType: Int  //机器类型
    ): Result<Any>

    /**
     * 血氧数据上传
     */
    @FormUrlEncoded
    @POST("Equipment/uploadBloodOx")
    suspend fun uploadBloodO2Data(
        @Field("machineId") deviceSerialNumber: String,
        @Field("timestamp") timestamp: Long,
        @Field("pulseRate") pulseRate: Int,
        @Field("battery") battery: Int,
        @Field("pi") pi: Float,
        @Field("bloodOxygen") bloodOxygen: String,
        @Field("machineType") machineType: Int  //机器类型
    ): Result<Any>


    /**
     * 血氧数据历史记录
     */
    @FormUrlEncoded
    @POST("Equipment/getBloodOxHistory")
    suspend fun getBloodO2History(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<BloodO2HistoryBean>>


    /**
     * 血氧有数据日期记录
     */
    @FormUrlEncoded
    @POST("Equipment/getBloodOxHistoryTime")
    suspend fun getBloodO2HistoryTime(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<String>>


    /**
     * 心电数据上传
     */
    @FormUrlEncoded
    @POST("Equipment/uploadHeart")
    suspend fun uploadEcgData(
        @Field("deviceNumber") deviceSerialNumber: String,
        @Field("timestamp") timestamp: Long,
        @Field("heartRate") heartRate: Int,
        @Field("avRR") avRR: Int,
        @Field("machineType") machineType: Int  //机器类型
    ): Result<Any>

    /**
     * 心率数据接口
     */
    @FormUrlEncoded
    @POST("Equipment/getHeartHistory")
    suspend fun getHeartHistory(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<HeartHistoryBean>>


    /**
     * 心率数据日期记录
     */
    @FormUrlEncoded
    @POST("Equipment/getHeartHistoryTime")
    suspend fun getHeartHistoryTime(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<String>>

    /**
     * 睡眠数据
     */
    @FormUrlEncoded
    @POST("Equipment/getSleepHistory")
    suspend fun getSleepHistory(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<SleepBeltHistory>>

    /**
     * 睡眠数据日期记录
     */
    @FormUrlEncoded
    @POST("Equipment/getSleepHistoryTime")
    suspend fun getSleepHistoryTime(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<String>>

    /**
     * 睡眠数据上传
     */
    @FormUrlEncoded
    @POST("Equipment/uploadSleep")
    suspend fun uploadSleepData(
        @Field("deviceNumber") deviceSerialNumber: String,
        @Field("timestamp") timestamp: Long,
        @Field("report") report: String,
        @Field("fallsleepTimeStamp") fallSleepTime: Long,
        @Field("wakeupTimeStamp") wakeTime: Long,
        @Field("machineType") machineType: Int  //机器类型
    ): Result<Any>

    /**
     * 肺功能数据接口
     */
    @FormUrlEncoded
    @POST("Equipment/uploadSpirometer")
    suspend fun uploadSpiData(
        @Field("deviceNumber") machineId: String,
        @Field("PEF") pef: Int,
        @Field("FEV1") fev1: Float,
        @Field("FVC") fvc: Float,
        @Field("FEF2575") fef: Float,
        @Field("FEV6") fev6: Float,
        @Field("FEV1FVC") fev1fvc: Float,
        @Field("timestamp") timestamp: Long,
        @Field("machineType") machineType: Int = 2  //机器类型
    ): Result<String>

    /**
     * 肺功能数据接口
     */
    @POST("Equipment/uploadSpirometerByManual")
    suspend fun uploadSpiDataByManual(@Body spirometerModel: SpiHistoryData): Result<String>


    /**
     * 肺功能数据日期记录接口
     */
    @FormUrlEncoded
    @POST("Equipment/getSpirometerHistoryTime")
    suspend fun getSpiHistoryTime(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<String>>

    /**
     * 肺功能数据接口
     */
    @FormUrlEncoded
    @POST("Equipment/getSpirometerHistory")
    suspend fun getSpiHistoryData(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<SpiHistoryData>>

    /**
     * 体温 数据上传
     */
    @FormUrlEncoded
    @POST("Equipment/uploadTemperature")
    suspend fun uploadTempData(
        @Field("deviceNumber") machineId: String,
        @Field("temperatureStatus") temperatureStatus: String,
        @Field("timestamp") time: Long,
        @Field("temperature") temperature: Float,
        @Field("battery") battery: Float,
        @Field("machineType") machineType: Int  //机器类型
    ): Result<Any>

    /**
     * 体温 数据历史记录
     */
    @FormUrlEncoded
    @POST("Equipment/getTemperatureHistory")
    suspend fun getTemperatureHistory(
        @Field("time") temperature: String,  //月份：yyyy-MM
    ): Result<List<TemperatureHistory>>

    /**
     * 体温 数据历史记录日期
     */
    @FormUrlEncoded
    @POST("Equipment/getHistoryTime")
    suspend fun getTemperatureHistoryTime(
        @Field("time") temperature: String,  //月份：yyyy-MM
    ): Result<List<String>>

    /**
     * 配置用户体温
     */
    @FormUrlEncoded
    @POST("User/updateUserWarn")
    suspend fun updateUserTemp(
        @Field("intervalTime") interval: Int,
        @Field("temp") temperature: Float,
    ): Result<Any>

    /**
     * 获取用户体温配置
     */
    @POST("User/getUserWarn")
    suspend fun getUserTempWarn(): Result<UserTempWarn>


    /**
     * 配置用户血氧
     */
    @FormUrlEncoded
    @POST("User/updateUserBloodWarn")
    suspend fun updateUserBloodO2Warn(
        @Field("intervalTime") interval: Int,
        @Field("bloodOxygen") temperature: Int,
    ): Result<Any>

    /**
     * 获取用户血氧配置
     */
    @POST("User/getUserBloodWarn")
    suspend fun getUserBloodO2Warn(): Result<UserBloodO2Warn>

    /**
     * 配置用户心电
     */
    @FormUrlEncoded
    @POST("User/updateUserHeartWarn")
    suspend fun updateUserHeartWarn(
        @Field("intervalTime") mInterval: Int,
        @Field("highHeart") highHeart: Int,
        @Field("lowHeart") lowHeartValue: Int,
        @Field("highRR") highRR: Int,
        @Field("lowRR") lowRR: Int,
    ): Result<Any>

    /**
     * 获取用户心电配置
     */
    @POST("User/getUserHeartWarn")
    suspend fun getUserHeartWarn(): Result<UserHeartWarn>

    /**
     * 配置用户血压
     */
    @FormUrlEncoded
    @POST("User/updateUserBloodPressWarn")
    suspend fun uploadUserBloodPressWarn(
        @Field("diaHigh") dia: Int,
        @Field("diaLow") miniDia: Int,
        @Field("sysHigh") sys: Int,
        @Field("sysLow") miniSys: Int
    ): Result<Any>

    /**
     * 获取用户血压配置
     */
    @POST("User/getUserBloodPressWarn")
    suspend fun getUserBloodPressWarn(): Result<UserBpWarn>

    /**
     * 血压数据历史记录
     */
    @FormUrlEncoded
    @POST("Equipment/getBloodPressHistory")
    suspend fun getBloodPressHistory(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<BloodPressureHistory>>

    /**
     * 血压有数据日期记录
     */
    @FormUrlEncoded
    @POST("Equipment/getBloodPressHistoryTime")
    suspend fun getBloodPressHistoryTime(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<String>>




    /**
     * 健康数据上传
     */
    @GET("Equipment/uploadData")
    suspend fun uploadHealthDataTime(@Query("time") startTime: Int): Result<Any>

    /**
     * 健康数据上传
     */
    @GET("Equipment/uploadDataNew")
    suspend fun uploadHealthDataTimeNew(@Query("startTime") startTime: Long,@Query("endTime") endTime: Long): Result<String>



    /**
     * 获取所有异常历史
     */
    @FormUrlEncoded
    @POST("Equipment/getECGHistory")
    suspend fun getEcgChExceptionData(
        @Field("time") time: String,  //月份：yyyy-MM
    ): Result<List<EcgChExceptionHistory>>

    /**
     * 获取问卷地址
     */
    @POST("reporter/getQuestionnaireUrl")
    suspend fun getQuestionnaireUrl(): Result<String>

    /**
     * 添加消息记录
     */
    @FormUrlEncoded
    @POST("User/addMessageRecord")
    suspend fun addMessage(
        @Field("content") content: String,
        @Field("type") type: Int,  //消息类型
    ): Result<Any>

    /**
     * 获取患者端消息
     */
    @GET("User/getMessageRecord")
    suspend fun getMessageRecord(
        @Query("source") source: Int = 1,
        @Query("num") num: Int
    ): Result<OutMessageBean>

    /**
     * 检查是否有消息
     */
    @GET("User/checkMessage")
    suspend fun checkHasMessage(
    ): Result<Int>


    /**
     * 获取唤醒时间
     */
    @POST("Equipment/getWakeupTimeStamp")
    suspend fun getWakeUpTime(): Result<Long>

    /**
     * 获取心电历史报告
     */
    @POST("Equipment/getECGHistoryReportList")
    suspend fun getECGHistoryReportList(): Result<List<ReportBean>?>


    /**
     * 获取心电历史报告详情
     */
    @FormUrlEncoded
    @POST("Equipment/getECGHistoryReportDetail")
    suspend fun getECGHistoryReportDetail(
        @Field("id") id: Int,
        @Field("reportType") type: Int
    ): Result<EcgReportOrHistoryDetail?>


    /**
     * 获取默认体征
     */
    @GET("Warn/getSignRule")
    suspend fun getDefaultSigns(
    ): Result<DefaultSigns?>

    /**
     * 健康数据手动补传
     */
    @POST("Equipment/uploadDataAllByManual")
    suspend fun uploadBaseHealthData(@Body dataBean: UploadBaseDataBean): Result<String>

    /**
     * 使用状态上传
     */
    @POST("Equipment/uploadDataNow")
    suspend fun uploadDataNow(@Body dataBean: DataNowBean): Result<String>

    /**
     * 心电数据上传
     */
    @POST("Equipment/uploadECGData")
    suspend fun uploadEcgChData(@Body asecgData: EcgUpResult): Result<String>

    /**
     * Unlike most list endpoints here, the list type itself is declared nullable. A successful
     * Result can therefore still carry null data.
     */
    @GET("reporter/getPatientQue")
    suspend fun getPatientQue(): Result<List<QueDayFinBean>?>

}
