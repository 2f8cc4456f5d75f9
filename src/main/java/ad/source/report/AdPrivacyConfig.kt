/*
 * Privacy config handed to ATSDK that reads device identifiers from the app config on every call.
 */
package ad.source.report

import ad.base.AppContext

import com.anythink.core.api.ATPrivacyConfig

/**
 * 广告隐私配置
 */
class AdPrivacyConfig : ATPrivacyConfig {
    override fun getDevOaid(): String {
        return AppContext.getConfigOrDefault().deviceInfo.oaid
    }

    override fun getDevImei(): String {
        return AppContext.getConfigOrDefault().deviceInfo.imei
    }

    /**
     * Always returns an empty string rather than a GAID.
     */
    override fun getDevGaid(): String {
        return ""
    }
}
