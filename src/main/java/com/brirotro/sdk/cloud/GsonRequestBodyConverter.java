/*
 * Retrofit request converter that writes a value through a Gson TypeAdapter into an in-memory
 * UTF-8 JSON body with media type application/json; charset=UTF-8.
 */
package com.brirotro.sdk.cloud;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the whole writer chain into the buffer. Without this,
        // bytes still held in the OutputStreamWriter could be missing from the body.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable ByteString, so the body has a fixed
        // length and can be written more than once.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
