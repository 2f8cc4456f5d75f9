package app.http

import app.client.ClientConfig
import com.google.protobuf.MessageOrBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Builds one server request: path (relative to [BaseUrl]), client, headers, then its body. */
class ApiCall private constructor(private val path: String) {
    private var client: OkHttpClient = defaultClient
    private val headers = ArrayList<Pair<String, String>>()

    fun withDefaults(): ApiCall = applyConfig(ClientConfig(null))

    fun applyConfig(config: ClientConfig): ApiCall {
        client = config.client ?: defaultClient
        return this
    }

    /** Header names that are hidden strings read as "": HTTP has no header without a name, so those are not sent. */
    fun addHeader(name: String, value: String): ApiCall {
        if (name.isNotEmpty()) headers += name to value
        return this
    }

    fun builder(): ApiCall = this

    /** A protobuf POST; the message's type name goes in [MESSAGE_HEADER], so the server can tell requests apart. */
    fun body(message: MessageOrBuilder): RequestClient =
        RequestClient(client, request().header(MESSAGE_HEADER, message.descriptorForType.fullName)
            .post((message as com.google.protobuf.MessageLite).toByteArray().toRequestBody(PROTOBUF)), null)

    /** A form POST of [body]'s params. */
    fun withParams(body: Map<String, Any?>): RequestClient = RequestClient(client, request(), LinkedHashMap(body))

    private fun request(): Request.Builder = Request.Builder().url(url(path)).also { b ->
        headers.forEach { (n, v) -> b.addHeader(n, v) }
    }

    companion object {
        const val MESSAGE_HEADER = "X-Message-Type"
        private val PROTOBUF = "application/x-protobuf".toMediaType()
        internal val defaultClient: OkHttpClient by lazy { OkHttpClient() }

        @JvmStatic
        fun newRequest(strValue: String): ApiCall = ApiCall(strValue)

        internal fun url(path: String) = BaseUrl.value.toHttpUrl().resolve(path) ?: BaseUrl.value.toHttpUrl()
    }
}
