package feed.cpu

import ad.text.ExpressFeed
import ad.text.PlatformAdConfig
import android.view.View
import com.baidu.mobads.sdk.api.IBasicCPUData

/**
 * 百度 CPU 广告数据项
 * <p>
 * 用于封装百度信息流广告数据
 */
public class CpuDataItem(cpuData: IBasicCPUData) : ExpressFeed<Any?> {

    private val cpuData: IBasicCPUData

    /**
     * 获取百度 CPU 广告数据
     *
     * @return CPU 广告数据
     */
    public fun getCpuData(): IBasicCPUData {
        return cpuData
    }

    /**
     * 获取广告附加信息
     *
     * @return 始终为 null
     */
    override val trackInfo: PlatformAdConfig? get() {
        return null
    }

    /**
     * 获取广告视图
     *
     * @return 始终为 null
     */
    override fun getView(): View? {
        return null
    }

    override fun getData(): Any? {
        return cpuData
    }

    /**
     * 构造函数
     */
    init {
        this.cpuData = cpuData
    }
}
