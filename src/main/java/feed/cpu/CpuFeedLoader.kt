/*
 * Loads Baidu content-feed data page by page through a lazily built NativeCPUManager and hands
 * each page to a ListLoadCallback. loadAd2 advances pageIndex and marks the loader busy, and the
 * SDK's listener callbacks onAdLoaded and onAdError set it back to idle, so only one request is in
 * flight at a time. Pages that arrive before a callback is set are buffered in pendingItems and
 * replayed by setLoadCallback.
 */
package feed.cpu

import ad.base.AppContextHolder
import ad.text.ListLoadCallback
import app.ad.baidu.BaiduAdSdk
import app.text2.StringDecoder
import AdLog.Logger
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager

/**
 * 信息流 Feed 广告加载器
 * <p>
 * 实现 {@link NativeCPUManager.CPUAdListener} 接口，按页加载广告数据，并通过回调传给调用方。
 */
class CpuFeedLoader constructor() : NativeCPUManager.CPUAdListener {

    /**
     * 获取当前页码
     *
     * 
     * @return 当前页码
     */
    public var pageIndex: Int = 0
        /**
         * Only this class changes pageIndex: it goes up before each request and back down on
         * error, so a failed first load leaves it at 0.
         */
        private set

    private var STATE_IDLE = 0
    private val STATE_LOADING = 1

    /**
     * 每页请求数量
     */
    private val pageSize = 1022

    /**
     * 请求超时时间（毫秒）
     */
    private val requestTimeoutMillis = 7000

    /**
     * 当前加载状态
     */
    private var loadState = STATE_IDLE

    /**
     * 持有数据回调
     */
    private var loadCallback: ListLoadCallback<IBasicCPUData>? = null

    /**
     * 设置回调之前已加载到的数据
     */
    private var pendingItems: MutableList<IBasicCPUData> = ArrayList()

    /**
     * 首次使用时创建并配置 NativeCPUManager
     */
    val cpuManager: NativeCPUManager by lazy {
        // Runs on first access, normally from loadAd2, so AppContextHolder must already hold a
        // context and a config by then.
        val context = AppContextHolder.getContext()
        val appId = BaiduAdSdk.getAppId()
        val manager = NativeCPUManager(context, appId, this)
        val builder = CPUAdRequest.Builder()
        builder.setDownloadAppConfirmPolicy(2)
        builder.setCustomUserId(AppContextHolder.getConfigOrDefault().platformAdConfig.userId)
        manager.setRequestParameter(builder.build())
        manager.setRequestTimeoutMillis(requestTimeoutMillis)
        // The request is set a second time, built from the same builder with landing-page dark
        // mode off and regular font size added.
        manager.setRequestParameter(builder.setLpDarkMode(false)
                .setLpFontSize(CpuLpFontSize.REGULAR).build())
        manager
    }

    /**
     * 加载下一页内容
     *
     * @param isShowAd 是否使用广告 SDK 自带的"广告"标签，如果使用自定义"广告"标签，传false，接入方可以在 {@link IBasicCPUData} 中获取对应广告素材，用评论组件自己添加广告标识。
     */
    fun loadAd2(isShowAd: Boolean) {

        // A call made while a page is loading is only logged and dropped, not queued; for example,
        // two quick calls from page 0 load page 1 once.
        if (STATE_IDLE == loadState) {
            // Incremented before the request, so the first call asks for page 1.
            pageIndex++
            Logger.d(StringDecoder.decode("", "") + pageIndex)
            loadState = STATE_LOADING
            cpuManager.loadAd(pageIndex, pageSize, isShowAd)
        } else {
            Logger.i(StringDecoder.decode("", "") + pageIndex)
        }
    }

    /**
     * 设置加载回调接口
     *
     * @param feedLoadCallback 回调实例
     */
    fun setLoadCallback(feedLoadCallback: ListLoadCallback<IBasicCPUData>?) {
        // pendingItems is kept after replay, so each later non-null callback set here receives the
        // same buffered items again.
        if ((feedLoadCallback != null) && (pendingItems.size > 0)) {
            feedLoadCallback.onSuccess(pendingItems)
        }
        this.loadCallback = feedLoadCallback
    }

    /**
     * 广告加载失败回调
     *
     * @param message 错误信息
     * @param code    错误码
     */
    override fun onAdError(message: String?, code: Int) {
        Logger.i(StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + message)
        // Rolls back the page advanced in loadAd2 so the next call retries the same page; the
        // guard stops it going below 0.
        if (pageIndex > 0) {
            pageIndex--
        }
        // Set to idle before notifying, so the callback may call loadAd2 at once.
        loadState = STATE_IDLE
        loadCallback?.onError(code, message)
    }

    /**
     * 广告加载成功回调
     *
     * @param cpuDataItemList 广告数据列表
     */
    override fun onAdLoaded(cpuDataItemList: List<IBasicCPUData>?) {
        Logger.i(StringDecoder.decode("", "") + pageIndex)
        // Set to idle before delivery, so a callback that loads the next page is not dropped as
        // busy.
        loadState = STATE_IDLE

        if (cpuDataItemList != null) {
            if (loadCallback == null) {
                // With no callback set, items from several pages pile up here in arrival order.
                pendingItems.addAll(cpuDataItemList)
            } else {
                loadCallback!!.onSuccess(cpuDataItemList)
            }
        } else {
            // A null list is reported as an error, but unlike onAdError the page number is not
            // rolled back.
            loadCallback?.onError(10001, StringDecoder.decode("", ""))
        }
    }

    /**
     * 不喜欢反馈回调
     *
     * @param position 位置
     * @param reason   原因
     */
    override fun onDisLikeAdClick(position: Int, reason: String?) {
        Logger.d(StringDecoder.decode("", "") + position + StringDecoder.decode("", "") + reason)
    }

    /**
     * 退出详情页回调
     */
    override fun onExitLp() {
        Logger.d(StringDecoder.decode("", ""))
    }

    /**
     * 视频下载失败回调
     */
    override fun onVideoDownloadFailed() {
        Logger.e(StringDecoder.decode("", ""))
    }

    /**
     * 视频下载成功回调
     */
    override fun onVideoDownloadSuccess() {
        Logger.d(StringDecoder.decode("", ""))
    }

    /**
     * CPU 自定义详情页广告数据回传
     *
     * @param data 回传数据
     * @param dataPostBackListener 回传数据接口
     */
    override fun onLpCustomEventCallBack(data: HashMap<String, Any?>?, dataPostBackListener: NativeCPUManager.DataPostBackListener?) {
        Logger.d(StringDecoder.decode("", "") + data)
    }

    companion object {
        const val CODE_LOAD_FAILED = 1001
        const val CODE_TIMEOUT = 1002
        const val CODE_NO_FILL = 1003
    }
}
