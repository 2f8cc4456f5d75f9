/*
 * Wraps the system WifiManager, fetched on each call from the application context, to return scan
 * results with one entry per SSID, report whether WiFi is on, and request a change to that state.
 */
package app.ads2

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.provider.AppContextProvider
import app.text2.Separators

/**
 * WiFi 辅助工具类
 * 提供 WiFi 相关的操作封装
 */
@Suppress("NonAsciiCharacters", "MISSING_PERMISSION")
object WifiHelper {

    /**
     * 获取去重后的周边 WiFi 列表
     * 按 SSID 过滤，每个 SSID 只保留第一个结果
     */
    @SuppressLint("MissingPermission")
    fun getUniqueScanResults(): List<ScanResult>? {
        val context = AppContextProvider.getInstance().requireContext().applicationContext
        val wifiManager = context.getSystemService(Separators.decode("", "")) as WifiManager
        // A null scan list returns null rather than an empty list.
        val scanResults = wifiManager.scanResults ?: return null

        // 过滤有效的 SSID（非空）
        val validSsidResults = scanResults.filter {
            it.SSID.isNotEmpty()
        }

        // 每个 SSID 只保留第一个结果
        val seen = HashSet<String>()
        // seen.add is true only the first time, so the first result in scan order wins: A, B, A
        // gives A, B.
        return validSsidResults.filter { seen.add(it.SSID) }
    }

    /**
     * 检查 WiFi 是否开启
     */
    fun isWifiEnabled2(): Boolean {
        val context = AppContextProvider.getInstance().requireContext().applicationContext
        val wifiManager = context.getSystemService(Separators.decode("", "")) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * 设置 WiFi 状态
     * @param enable true 开启，false 关闭
     */
    @Suppress("DEPRECATION")
    fun setWifiEnabled2(enable: Boolean): Boolean {
        val context = AppContextProvider.getInstance().requireContext().applicationContext
        val wifiManager = context.getSystemService(Separators.decode("", "")) as WifiManager
        // The boolean from WifiManager.setWifiEnabled is returned unchanged.
        return wifiManager.setWifiEnabled(enable)
    }
}
