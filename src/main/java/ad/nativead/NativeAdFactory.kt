package ad.nativead

import app.text2.Separators
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.lang.reflect.Constructor

object NativeAdFactory {
    // Instantiates the adapter class named by the model id via reflection; null on any failure
    fun create(modelId: String?, nativeUnifiedADData: NativeUnifiedADData): NativeAdAdapter? {
        return try {
            val clz =
                Class.forName(Separators.decode("", "") + modelId)
            val constructor: Constructor<*> = clz.getConstructor(NativeUnifiedADData::class.java)
            constructor.newInstance(nativeUnifiedADData) as NativeAdAdapter
        } catch (ignored: Exception) {
            null
        }
    }
}
