/*
 * Reads the channel from the installed APK file, trying the VasDolly V2 lookup first and the V1
 * lookup only when that gives null.
 */
package app.channel

import com.tencent.vasdolly.reader.ChannelReader
import java.io.File

class ApkChannelReader : ChannelReader2 {
    override val type: ReaderType
        get() = ReaderType.ApkType

    override fun get(): String? {
        val sourceFile = ChannelConfig.appContext?.applicationInfo?.sourceDir?.let {
            File(it)
        }
        return ChannelReader.getChannelByV2(sourceFile)
            ?: ChannelReader.getChannelByV1(sourceFile)
    }
}
