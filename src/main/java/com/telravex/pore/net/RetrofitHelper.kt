package com.telravex.pore.net

import android.content.Context
import com.google.gson.Gson
import com.telravex.pore.BuildConfig
import com.telravex.pore.base.getValueFromSp
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the ApiService. Each call carries the token saved at login (SP key "token") in a "token"
 * header. The server is BuildConfig.BASE_URL unless the system property pore.baseUrl names another.
 */
class RetrofitHelper private constructor(private val context: Context) {

    val apiService: ApiService

    init {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = context.getValueFromSp(key = "token", default = "")
                val request = chain.request().newBuilder()
                if (token.isNotEmpty()) request.header("token", token)
                chain.proceed(request.build())
            }
            .build()
        apiService = Retrofit.Builder()
            .baseUrl(System.getProperty("pore.baseUrl") ?: BuildConfig.BASE_URL)
            .client(client)
            .addConverterFactory(ResponseConverterFactory(Gson()))
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        @Volatile
        private var helper: RetrofitHelper? = null

        /** One helper per application. */
        fun getInstance(context: Context): RetrofitHelper {
            // Only the application context is kept, so the helper never holds on to an activity.
            val app = context.applicationContext
            // The volatile field and the second check inside synchronized make sure that
            // concurrent first calls build only one helper.
            return helper?.takeIf { it.context === app } ?: synchronized(this) {
                helper?.takeIf { it.context === app } ?: RetrofitHelper(app).also { helper = it }
            }
        }
    }
}
