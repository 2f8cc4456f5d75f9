package app.device.report

import app.device.report.AnalyticsHub
import androidx.lifecycle.ProcessLifecycleOwner
import app.location.requestFlow
import app.location.lifecycleScopeOf
import app.response.json.TimeSync
import app.text2.StringDecoder
import app.config.ConfigField
import app.permission.AppContext
import app.detect.UserIdHolder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.http.RequestClient
import app.http.ApiCall
import okio.ByteString.Companion.encodeUtf8
import toast.ToastUtils

/**
 * Holds the endpoint, identity and signing values as decoded fields, and builds, signs and sends
 * the status request.
 */
object PureApiClient {

    /**
     * Only the two URL fields carry ConfigField names, TestPureUrl here and PureUrl below.
     */
    @ConfigField(name = "TestPureUrl")
    @JvmField
    val PURE_URL_TEST =
        StringDecoder.decode("","")
    @ConfigField(name = "PureUrl")
    @JvmField
    val PURE_URL_ONLINE =
        StringDecoder.decode("","")
    @JvmField
    val PURE_CHANNEL = StringDecoder.decode("","")
    @JvmField
    val PURE_HOST = StringDecoder.decode("","")
    @JvmField
    val PURE_KEY = StringDecoder.decode("","")
    @JvmField
    val PURE_TAG = StringDecoder.decode("","")
    @JvmField
    val PURE_SALT = StringDecoder.decode("","")
    @JvmField
    val PURE_TOKEN = StringDecoder.decode("","")
    @JvmField
    val PURE_SECRET = StringDecoder.decode("","")
    /**
     * APP_ID and APP_SECRET are the only fields read in this object: sign wraps the parameter
     * string with both, and buildCommonParams also puts APP_ID into the body.
     */
    @JvmField
    val APP_SECRET = StringDecoder.decode("","")
    @JvmField
    val APP_ID = StringDecoder.decode("","")


    /**
     * onResponse runs only when the parsed reply has code 200; any other reply shows its message
     * as a toast, and a failed request calls back nothing.
     */
    fun requestPure(onResponse:(PureStatus?) -> Unit){
        val paramsBody = linkedMapOf<String, Any>().apply {
            put(StringDecoder.decode("",""),"")
        }
        val body = buildCommonParams(paramsBody).apply {
            // sign(this) runs before put, so the map it signs never holds the signature key
            // itself.
            put(StringDecoder.decode("",""),sign(this))
        }
        // ProcessLifecycleOwner ties the coroutine to the app process rather than to any screen.
        ProcessLifecycleOwner.get().let { lifecycleScopeOf("", "", it, it) }
            .launch {
                val request =  PureApiClient.createRequest(StringDecoder.decode("",""),body)
                request.requestFlow<String>("", "").catch {
                    // request errors are dropped
                }.collect {
                    // A null parse result fails the code check and reaches the toast with a null
                    // message.
                    val data = it.parseListing()
                    val isSuccess = data?.code == 200
                    if (isSuccess){
                        onResponse.invoke(data.data)
                    }else ToastUtils.showMessage(data?.msg)
                }

            }
    }

    // MD5 signature over the sorted parameters, wrapped by APP_ID and APP_SECRET
    fun sign(pureRequestBody: LinkedHashMap<String, Any>): String {
        // Sorting by key makes the signature independent of insertion order, e.g. keys b then a
        // give "a=..&b=..".
        val sortParams = pureRequestBody.toSortedMap()
        var paramsStr = ""
        sortParams.forEach {
            // Two keys are left out of the joined pairs; one looked-up value is instead appended
            // after them.
            if (it.key != StringDecoder.decode("","") && it.key != StringDecoder.decode("","")){
                paramsStr += "${it.key}=${it.value}&"
            }
        }
        // Drops the trailing "&" the loop leaves.
        paramsStr = paramsStr.substring(0,paramsStr.length - 1)
        // A missing looked-up value prints as "null" in the template; okio's hex() gives lowercase
        // digits.
        return "${APP_ID}$paramsStr${sortParams[StringDecoder.decode("","")]}${APP_SECRET}".encodeUtf8().md5().hex()
    }

    fun buildCommonParams(params: Map<String, Any>): LinkedHashMap<String, Any> {
        // The common fields go in first, so same-named keys in params overwrite them.
        val data = linkedMapOf<String, Any>(
            StringDecoder.decode("","") to APP_ID,
            StringDecoder.decode("","") to TimeSync.currentTimeMillis().div(1000),
            StringDecoder.decode("","") to run {
                AnalyticsHub.session().obtainSessionToken()
                // Falls back to the package name when androidId gives null.
                UserIdHolder.androidId() ?: AppContext.appContext!!.packageName
            },
            StringDecoder.decode("","") to AppContext.appContext!!.packageName,
            StringDecoder.decode("","") to AppContext.appContext!!.packageManager.getPackageInfo(AppContext.appContext!!.packageName,0).versionCode
        )
        // putAll replaces a duplicate key's value but keeps that key's original position.
        data.putAll(params)
        return data
    }

    /** Where the device is. The app reads no location (see [UserIdHolder.location]), so none is given here. */
    class Address

    /** Hands [onAddress] the device's address: none, as the app reads no location. */
    fun observeAddress(onAddress: (Address?) -> Unit) {
        // Calls back at once, on the caller's thread.
        onAddress(null)
    }

    /**
     * Builds the call without sending it; requestPure sends it through requestFlow.
     */
    fun createRequest(api: String, params: Map<String, Any>) : RequestClient {
        return ApiCall
            .newRequest(strValue = api)
            .builder()
            .withParams(body = params)
    }
}
