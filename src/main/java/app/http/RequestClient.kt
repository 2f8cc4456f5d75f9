package app.http

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** One ready request; [execute] sends it and reads the answer as the given type. */
class RequestClient internal constructor(
    private val client: OkHttpClient,
    private val builder: Request.Builder,
    private val form: LinkedHashMap<String, Any?>?
) {
    /** Adds a form param. */
    fun param(name: String, value: Any?): RequestClient {
        form?.put(name, value)
        return this
    }

    fun execute(type: Type): Any? {
        if (form != null) {
            val body = FormBody.Builder()
            form.forEach { (k, v) -> body.add(k, v?.toString().orEmpty()) }
            builder.post(body.build())
        }
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val bytes = response.body?.bytes() ?: ByteArray(0)
            if (type == String::class.java) return bytes.decodeToString()
            return (type as Class<*>).getMethod("parseFrom", ByteArray::class.java).invoke(null, bytes)
        }
    }

    companion object {
        /** A form POST to [url] (relative to [BaseUrl]). */
        @JvmStatic
        fun paramsFor(url: String): RequestClient =
            RequestClient(ApiCall.defaultClient, Request.Builder().url(ApiCall.url(url)), LinkedHashMap())

        /** A GET of [url] (relative to [BaseUrl]). */
        @JvmStatic
        fun getRepository(url: String): RequestClient =
            RequestClient(ApiCall.defaultClient, Request.Builder().url(ApiCall.url(url)), null)
    }
}
