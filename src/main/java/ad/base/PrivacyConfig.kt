package ad.base

/**
 * What the app lets the ad SDKs read about the device and user; the app subclasses it (app.text2.DeviceInfo).
 */
abstract class PrivacyConfig {
    open fun isCanUseLocation(): Boolean = false
    open fun isPersonalizedAllowed(): Boolean = true
    open fun getAndroidId(): String = ""
    open fun getImei(): String = ""
    open fun getLocation(): String = ""
    open fun getMacAddress(): String = ""
    open fun getIpAddress(): String = ""
    open fun getOaid(): String = ""
    open fun getUserAgent(): String = ""
    open fun getAllowedPackageNameList(): List<String>? = null
    open fun getUpdate_interval(): Int = 0

    /** The user's eCPM level. */
    open fun getStatusCode(): Int = 0
    fun getUserValue(): Int = getStatusCode()
    open fun getPublisherDid(): String = getAndroidId()

    /** The strategy JSON used when none was fetched. */
    open fun getStrategy(): String? = null
    open fun isDeferredInitEnabled(): Boolean = false
}
