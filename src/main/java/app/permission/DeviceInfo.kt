package app.permission

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.text2.StringDecoder

/**
 * 设备信息获取类
 *
 * 提供获取设备品牌、型号、IP地址、MAC地址等信息的功能
 */
class DeviceInfo {

    /**
     * 获取设备品牌
     *
     * @return 设备品牌名称（Build.BRAND）
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号（Build.MODEL）
     */
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 获取设备 IP 地址
     *
     * 实现方式：
     * - 从 WifiManager 获取 WiFi 连接信息
     * - 只能获取 WiFi IP
     *
     * @param accessActivity Context
     * @return 格式化后的 WiFi IP 地址
     */
    fun getIpAddress2(accessActivity: Context): String {
        // 步骤 1: 获取 WifiManager
        val wm: WifiManager = accessActivity.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager

        // 步骤 2: 获取 WiFi 连接信息
        val ipAddress: Int = wm.connectionInfo.ipAddress

        // 步骤 3: 将整数 IP 拆分为 4 个字节后格式化
        // 原因：IP 地址存储为 32 位整数，需要拆分为 4 个字节
        return String.format(
            StringDecoder.decode("", ""),
            (ipAddress and 0xff),          // 第 1 字节（最低位）
            (ipAddress shr 8 and 0xff),    // 第 2 字节
            (ipAddress shr 16 and 0xff),   // 第 3 字节
            (ipAddress shr 24 and 0xff)    // 第 4 字节（最高位）
        )
    }

    /**
     * 获取设备 WiFi MAC 地址
     *
     * @param context 上下文
     * @return WiFi 连接信息中的 MAC 地址
     */
    fun getMacAddress2(context: Context): String {
        // 步骤 1: 获取 WifiManager（WiFi 管理器）
        val wifiManager = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager

        // 步骤 2: 从 WiFi 连接信息中获取 MAC 地址
        val macAddress: String = wifiManager.connectionInfo.macAddress

        return macAddress
    }
}
