/*
 * Defines an exception that carries a numeric code and a user-facing message, and maps any failure
 * from a network call onto one of these codes. build checks the throwable's type in order, so the
 * order of the branches matters. Timeouts and UnknownHostException are also IOExceptions, so they
 * must stay above the general IOException branch or they would get its code and text. An incoming
 * ApiException with CODE_LOGIN_INVALID also clears stored data, goes to the login screen and
 * disconnects devices before being rethrown as a value. toResponseResult lets callers turn the
 * exception into a failed Result.
 */
package com.telravex.pore.net

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.Result
import com.telravex.pore.base.clearSpData
import com.telravex.pore.base.turnTo
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

class ApiException(val code: Int, override val message: String?, override val cause: Throwable? = null) : RuntimeException(message, cause) {
    /**
     * Builds a failed Result with the code as a string and null data; a null message becomes empty
     * text. For example, ApiException(4080, null) gives code "4080", message "" and success false.
     */
    fun <T> toResponseResult(): com.telravex.pore.base.Result<T?> {
        return com.telravex.pore.base.Result(code = code.toString(), message = message ?: "", success = false, data = null)
    }




    companion object {
        const val CODE_NET_ERROR = 4000
        const val CODE_TIMEOUT = 4080
        const val CODE_JSON_PARSE_ERROR = 4010
        const val CODE_SERVER_ERROR = 5000
        const val CODE_LOGIN_INVALID = 304
        const val CODE_NOT_FOUND = 404
        const val CODE_FORBIDDEN = 403
        const val CODE_UNAUTHORIZED = 401

        fun build(e: Throwable): ApiException {
            return when (e) {
                is HttpException -> {
                    ApiException(CODE_NET_ERROR, "网络异常")
                }
                is UnknownHostException -> {
                    ApiException(CODE_NET_ERROR, "服务地址访问错误")
                }
                is ConnectTimeoutException, is SocketTimeoutException -> {
                    ApiException(CODE_TIMEOUT, "请求超时，请稍后再试")
                }
                is IOException -> {
                    ApiException(CODE_NET_ERROR, "服务器异常")
                }
                is JsonParseException, is JSONException -> {
                    ApiException(CODE_JSON_PARSE_ERROR, "数据解析错误，请稍后再试")
                }
                is ApiException -> {
                    // Only an ApiException that reaches build keeps its meaning through this inner
                    // check. The login case is the one branch here with side effects.
                    when (e.code) {
                        CODE_LOGIN_INVALID -> {
                            val topActivity = ActivityStackManager.getTopActivity()
                            if (topActivity != null) {
                                val activity = topActivity as AppCompatActivity
                                activity.clearSpData()
                                activity.turnTo(LoginWithVerifyActivity::class.java)
                            }
                            // This runs whether or not a top activity was found, and so does
                            // dealEquipment.
                            ActivityStackManager.finishAllActivities(LoginWithVerifyActivity::class.java)
                            dealEquipment()
                            ApiException(CODE_LOGIN_INVALID, e.message.toString())
                        }
                        else -> {
                            // Every other code is re-wrapped as CODE_SERVER_ERROR, and the
                            // original code and message go into the text. For example, code 500
                            // becomes 5000 with "500" in its message.
                            ApiException(CODE_SERVER_ERROR, "其他网络错(${e.code}  ${e.message})")
                        }
                    }
                }
                else -> {
                    // Any other throwable is serialized with Gson into the message text rather
                    // than getting a code of its own.
                    ApiException(CODE_SERVER_ERROR, "系统错误(${Gson().toJson(e)})")
                }
            }
        }

        /**
         * Clears the BLE pairing and disconnects the device connections. It is called only on the
         * login-invalid path.
         */
        private fun dealEquipment() {
            BleManager.clearPairDevice()
            DeviceManager.disConnectDevice()
            ECGChManger.disconnect()
        }
    }
}
