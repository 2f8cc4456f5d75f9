/*
 * Supplies device identifiers, location, network and package settings to the ad privacy
 * configuration, with each getter reading from shared holders or app flags. The identifier and
 * location getters call Guard.verify first, and the IP, package-list and interval getters call
 * Guard.check; the OAID, user agent and status code getters run no guard.
 */
package app.text2

import ad.base.PrivacyConfig
import app.assets.AssetReader
import app.context.AppContextHolder
import Deee9695Dee.ConfigStrings
import app.detect.AppFlags
import app.detect.UserIdHolder
import app.guard.Guard
import app.userinfo.UserInfoHolder
import com.b.w.mobile.ui.core.R

// Privacy / device info config
class DeviceInfo : PrivacyConfig() {

    override fun isCanUseLocation(): Boolean {
        Guard.getInstance().verify()
        return UserIdHolder.canUseLocation()
    }

    override fun getAndroidId(): String {
        Guard.getInstance().verify()
        // A null ID becomes an empty string, so the non-null return type holds.
        return UserIdHolder.androidId() ?: ""
    }

    override fun getImei(): String {
        Guard.getInstance().verify()
        return UserIdHolder.imei()
    }

    override fun getLocation(): String {
        Guard.getInstance().verify()
        return UserIdHolder.location() ?: ""
    }

    override fun getMacAddress(): String {
        Guard.getInstance().verify()
        return UserIdHolder.macAddress() ?: ""
    }

    override fun getIpAddress(): String {
        Guard.getInstance().check()
        // Returns the numeric code from AppFlags as text, not an address.
        return AppFlags.ipCode().toString()
    }

    // Contents of a bundled file, decoded as UTF-8
    override fun getOaid(): String {
        // Throws NullPointerException if no application context has been stored yet.
        val context = AppContextHolder.context!!
        return AssetReader.readBytes(context, StringDecoder.decode("", "")).toString(Charsets.UTF_8)
    }

    override fun getUserAgent(): String {
        return ConfigStrings.getString(R.string.user_agent)
    }

    override fun getAllowedPackageNameList(): List<String>? {
        Guard.getInstance().check()
        // Null entries are dropped, and a null list from AppFlags passes through as null.
        return AppFlags.allowedPackages()?.filterNotNull()
    }

    override fun getUpdate_interval(): Int {
        Guard.getInstance().check()
        return AppFlags.updateInterval()
    }

    override fun getStatusCode(): Int {
        return UserInfoHolder.userManager.level
    }
}
