/*
 * Pairs a custom response converter with Gson's standard request converter, both built on the same
 * Gson instance.
 */
package com.telravex.pore.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reads every answer through ResponseBodyConverter (the code/message envelope); @Body requests are
 * written as JSON with Gson.
 */
class ResponseConverterFactory(private val gson: Gson) : Converter.Factory() {
    private val requestFactory = GsonConverterFactory.create(gson)

    /**
     * The Gson adapter is looked up from the full declared type, so generic types keep their
     * parameters. A converter is returned for every type, so no later factory handles responses.
     */
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> = ResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
