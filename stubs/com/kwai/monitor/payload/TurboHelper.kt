// Stand-in for the Kuaishou attribution SDK's TurboHelper: no channel is written into this build, so none is read.
package com.kwai.monitor.payload

import android.content.Context

object TurboHelper {
    @JvmStatic
    fun getChannel(context: Context?): String? = null
}
