/*
 * Builds signed outgoing API requests for protobuf messages and holds decoded string constants
 * used around them. sendRequest and sendRequestWithDefaults first run buildSignature, which prints
 * the message as JSON, flattens it into a key-sorted map, passes that map with the app context to
 * Entry.HeartBeat through computeHeartBeat, and keeps the first 15 characters. That signature goes
 * into one header after a seconds count, another header carries the package name and version code,
 * and the message becomes the body. Signing and sending need AppContextHolder to already hold a
 * context.
 */
package app.device.report

import app.client.ClientConfig
import app.config.ConfigField
import app.config.ConfigMarker
import app.http.ApiCall
import app.http.RequestClient
import ad.base.AppContextHolder
import app.permission.decryptAesString
import app.response.json.TimeSourceHolder
import app.text2.StringDecoder
import com.google.okhtp3ex.Entry
import com.google.protobuf.util.JsonFormat
import java.util.SortedMap
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject

object CommonRequestHolder {

    @JvmField
    val signatureKey = StringDecoder.decode("", "")

    @JvmField
    @ConfigMarker
    val secretKey = StringDecoder.decode("", "")

    @JvmField
    @ConfigField(name = "TestBaseUrl")
    val testBaseUrl = StringDecoder.decode("", "")

    @JvmField
    @ConfigField(name = "BaseFeeUrl")
    val feeBaseUrl = StringDecoder.decode("", "")

    @JvmField
    val tokenHeader = StringDecoder.decode("", "")
    @JvmField
    val appIdKey = StringDecoder.decode("", "")
    @JvmField
    val platformName = StringDecoder.decode("", "")
    @JvmField
    val versionName = StringDecoder.decode("", "")
    @JvmField
    val deviceIdKey = StringDecoder.decode("", "")
    @JvmField
    val localeKey = StringDecoder.decode("", "")
    @JvmField
    val timestampKey = StringDecoder.decode("", "")
    @JvmField
    val nonceKey = StringDecoder.decode("", "")
    @JvmField
    val packageKey = StringDecoder.decode("", "")
    @JvmField
    val channelKey = StringDecoder.decode("", "")
    @JvmField
    val cipherKey = StringDecoder.decode("", "")
    @JvmField
    val sessionKey = StringDecoder.decode("", "")
    @JvmField
    val userIdKey = StringDecoder.decode("", "")
    @JvmField
    val requestPath = StringDecoder.decode("", "")
    @JvmField
    val methodName = StringDecoder.decode("", "")
    @JvmField
    val apiPathPrefix = StringDecoder.decode("", "")
    @JvmField
    val pathSegment = StringDecoder.decode("", "")
    @JvmField
    val accountKey = StringDecoder.decode("", "")
    @JvmField
    val clientVersion = StringDecoder.decode("", "")
    @JvmField
    val deviceModelKey = StringDecoder.decode("", "")
    @JvmField
    val osVersionKey = StringDecoder.decode("", "")
    @JvmField
    val sdkName = StringDecoder.decode("", "")
    @JvmField
    val regionKey = StringDecoder.decode("", "")
    @JvmField
    val contentTypeKey = StringDecoder.decode("", "")
    @JvmField
    val acceptKey = StringDecoder.decode("", "")
    @JvmField
    val tokenKey = StringDecoder.decode("", "")
    @JvmField
    val countryKey = StringDecoder.decode("", "")
    @JvmField
    val timezoneKey = StringDecoder.decode("", "")
    @JvmField
    val serverKey = StringDecoder.decode("", "")
    @JvmField
    val buildKey = StringDecoder.decode("", "")
    @JvmField
    val traceKey = StringDecoder.decode("", "")

    @JvmStatic
    fun encrypt(value: String): String {
        // Passes the input to decryptAesString, using the key returned by Entry.decode().
        return value.decryptAesString(Entry.decode())
    }

    @JvmStatic
    fun md5Hex(src: String): String? = src.encodeUtf8().md5().hex()

    // Flattens the message's JSON into sorted key/value pairs (one nested object is inlined) and signs them.
    fun buildSignature(message: com.google.protobuf.MessageOrBuilder): String {
        // Including default-valued fields and keeping the proto field names fixes which keys
        // appear and how they are spelled, so the signed key set does not change when a field
        // holds its default.
        val json = JsonFormat.printer()
            .includingDefaultValueFields()
            .preservingProtoFieldNames()
            .print(message)
        // The TreeMap orders keys by string order, so the order in which JSONObject yields keys
        // does not affect the signature.
        val sorted = sortedMapOf<String, Any>()
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val k = keys.next()
            if (k == StringDecoder.decode("", "")) {
                // getJSONObject throws if this key's value is not a JSON object.
                val mapObject = jsonObject.getJSONObject(k)
                val innerKeys = mapObject.keys()
                while (innerKeys.hasNext()) {
                    val ik = innerKeys.next()
                    // An inner key equal to an outer key overwrites it, and whichever is inserted
                    // last wins; values are stored via toString, so nested arrays or objects
                    // become their JSON text.
                    sorted[ik] = mapObject[ik].toString()
                }
            } else {
                sorted[k] = jsonObject[k].toString()
            }
        }
        // substring throws if the result has fewer than 15 characters; a 32-character result keeps
        // only its first 15.
        return computeHeartBeat(sorted).substring(0, 15)
    }

    fun computeHeartBeat(paramsMap: SortedMap<String, Any>): String {
        // The !! throws NullPointerException when no app context has been set.
        return Entry.HeartBeat(AppContextHolder.getAppContext()!!, paramsMap)
    }

    fun sendRequest(api: String, message: com.google.protobuf.MessageOrBuilder): RequestClient {
        // The signature is computed over the same message that is later set as the body, before
        // any header is added.
        val signature = buildSignature(message)
        return ApiCall.newRequest(api).applyConfig(ClientConfig(null))
            .addHeader(StringDecoder.decode("", ""), "${AppContextHolder.getAppContext()!!.packageName}:${AppContextHolder.getAppContext()!!.packageManager.getPackageInfo(AppContextHolder.getAppContext()!!.packageName, 0).versionCode}")
            .addHeader(StringDecoder.decode("", ""), "${TimeSourceHolder.elapsedMillis() / 1000}$signature")
            .body(message)
    }

    fun sendRequestWithDefaults(api: String, message: com.google.protobuf.MessageOrBuilder): RequestClient {
        val signature = buildSignature(message)
        // Same as sendRequest except that withDefaults() is applied before the config and headers.
        return ApiCall.newRequest(api).withDefaults().applyConfig(ClientConfig(null))
            .addHeader(StringDecoder.decode("", ""), "${AppContextHolder.getAppContext()!!.packageName}:${AppContextHolder.getAppContext()!!.packageManager.getPackageInfo(AppContextHolder.getAppContext()!!.packageName, 0).versionCode}")
            .addHeader(StringDecoder.decode("", ""), "${TimeSourceHolder.elapsedMillis() / 1000}$signature")
            .body(message)
    }
}
