/*
 * Reads the code and message from the JSON envelope before any typed parsing happens. Only a body
 * with code "200" is passed to the Gson adapter.
 */
package com.telravex.pore.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.telravex.pore.base.Result

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Converter

class ResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        // string() consumes the body, so the same text is reused for both the JSONObject and the
        // adapter.
        val jsonStr = value.string()
        val jsonObject = JSONObject(jsonStr)
        val code = jsonObject.getString("code")
        val msg = jsonObject.getString("message")
        if ("200" != code) {
            value.close()
            // Non-success codes are turned into a failed Result instead of being parsed
            return Result(code = code, message = msg, success = false, data = null) as T
        }
        return adapter.fromJson(jsonStr)
    }
}
