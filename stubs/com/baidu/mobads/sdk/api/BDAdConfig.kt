// Stand-in for the Baidu ad SDK's start settings (BDAdConfig): init does nothing here.
package com.baidu.mobads.sdk.api

import android.content.Context

class BDAdConfig private constructor() {
    class Builder {
        fun setAppName(name: String?) = this
        fun setAppsid(appId: String?) = this
        fun build(context: Context) = BDAdConfig()
    }

    fun init() {
    }
}
