// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:reader, not served by Maven Central): it reads
// the channel written into an APK's signing block (V2) or comment (V1). No APK is installed here, so none is read.
package com.tencent.vasdolly.reader

import java.io.File

object ChannelReader {
    @JvmStatic
    fun getChannelByV2(file: File?): String? = null

    @JvmStatic
    fun getChannelByV1(file: File?): String? = null
}
