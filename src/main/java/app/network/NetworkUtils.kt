/*
 * Stateless helpers held in a singleton object that report the device's connectivity, Wi-Fi
 * connection, local IP addresses and interface hardware addresses, plus small byte, charset and
 * text-file utilities. Connectivity checks use NetworkCapabilities of the active network on API 23
 * and above and fall back to the deprecated NetworkInfo API below that. Each system service name
 * is produced by StringDecoder.decode and then cast to the expected manager type. The object keeps
 * no state between calls; getNetworkType falls back to getNetworkTypeLegacy, and
 * isNetworkUnavailable is built on getNetworkType.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.permission.AppContext
import app.text2.Separators.StringDecoder
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

object NetworkUtils {

    /**
     * Builds an uppercase hex string with two characters per byte and no separators. The mask with
     * 255 turns a signed byte into 0..255, so -1 gives "FF"; a value below 16 gets a prefix from
     * StringDecoder before its single digit, so 0x0A becomes that prefix followed by "A".
     */
    fun bytesToHex(bytes: ByteArray): String? {
        val hexString = StringBuilder()
        for (i in bytes) {
            val tempHex = i.toInt() and 255
            if (tempHex < 16) {
                hexString.append(StringDecoder.decode("", ""))
            }
            val intToString = Integer.toHexString(tempHex)
            val upperCase = intToString.uppercase(Locale.getDefault())
            hexString.append(upperCase)
        }
        return hexString.toString()
    }

    @Suppress("DEPRECATION")
    fun getNetworkTypeLegacy(context: Context): NetworkType {
        // The result is NONE when there is no active network, or when its type is neither mobile
        // nor Wi-Fi. The connected state of the network is not checked here.
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            return NetworkType.NONE
        }
        val type = networkInfo.type
        if (type != ConnectivityManager.TYPE_MOBILE) {
            if (type != ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NONE
            }
            return NetworkType.WIFI
        }
        return NetworkType.CELLULAR
    }

    fun getWifiBssid(): String? {
        // Needs AppContext.appContext to be set before the call; otherwise the !! operator throws
        // a NullPointerException.
        val context = AppContext.appContext!!
        val wifiManager = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Returns null when the Wi-Fi manager has no connection info.
        return wifiInfo?.bssid
    }

    /**
     * Returns the first non-loopback address of the requested family, walking interfaces and then
     * their addresses in enumeration order. Any exception, including one raised while listing
     * interfaces, is swallowed, and "" is returned.
     */
    fun getLocalIpAddress(useIPv4: Boolean): String? {
        try {
            val allNetInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            val it = allNetInterfaces.iterator()
            while (it.hasNext()) {
                val next = it.next()
                val inetAddresses = Collections.list(next.inetAddresses).iterator()
                while (inetAddresses.hasNext()) {
                    val inetAddress = inetAddresses.next()
                    if (!inetAddress.isLoopbackAddress) {
                        val sAddr = inetAddress.hostAddress!!
                        // A colon appears only in IPv6 text forms, so its absence marks an IPv4
                        // address.
                        var isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr
                            }
                        } else {
                            if (!isIPv4) {
                                // The zone id after '%' is removed, so "fe80::1%wlan0" gives
                                // "FE80::1".
                                val delim = sAddr.indexOf('%')
                                if (delim < 0) {
                                    return sAddr.uppercase(Locale.getDefault())
                                } else {
                                    return sAddr.substring(0, delim).uppercase(Locale.getDefault())
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) { }

        return ""
    }

    /**
     * Unlike getLocalIpAddress, interfaces that are down are skipped, the result is uppercased
     * with Locale.ROOT, and only SocketException is caught. Returns "" when no address matches.
     */
    fun getLocalIpAddressFromList(useIPv4: Boolean = true): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            val addresses = LinkedList<InetAddress>()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    val addrs = networkInterface.inetAddresses
                    while (addrs.hasMoreElements()) {
                        // addFirst reverses the order, so the address enumerated last is tested
                        // first.
                        addresses.addFirst(addrs.nextElement())
                    }
                }
            }
            for (address in addresses) {
                if (!address.isLoopbackAddress) {
                    val sAddr: String? = address.hostAddress
                    if (sAddr != null) {
                        val isIPv4 = sAddr.indexOf(':') < 0

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%')
                                if (delim < 0)
                                    return sAddr.uppercase(Locale.ROOT)
                                else
                                    return sAddr.substring(0, delim).uppercase(Locale.ROOT)
                            }
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }

        return ""
    }

    /**
     * With a null name the first enumerated interface is used; otherwise the name is matched
     * ignoring case. Returns "" when nothing matches or an exception is thrown.
     */
    fun getMacAddress(interfaceName: String?): String? {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (interfaceName != null) {
                    if (!nif.name.equals(interfaceName, ignoreCase = true)) continue
                }

                // A null hardware address ends the search with "" at once, without trying the
                // remaining interfaces.
                val macBytes = nif.hardwareAddress ?: return ""

                val res1 = StringBuilder()
                for (b in macBytes) {
                    res1.append(String.format(StringDecoder.decode("", ""), b))
                }

                if (res1.isNotEmpty()) {
                    // Removes the last character of the built string, and only when the string is
                    // not empty.
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: Exception) { }

        return ""
    }

    @Suppress("DEPRECATION")
    fun getNetworkClass(context: Context, networkInfo: NetworkInfo): Int {
        val type = networkInfo.subtype
        val manager = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        var networkClass = 4
        if (type != TelephonyManager.NETWORK_TYPE_LTE || manager.isNetworkRoaming) {
            if (type != TelephonyManager.NETWORK_TYPE_UMTS &&
                type != TelephonyManager.NETWORK_TYPE_HSDPA &&
                (type != TelephonyManager.NETWORK_TYPE_EVDO_0 || manager.isNetworkRoaming)
            ) {
                if (type != TelephonyManager.NETWORK_TYPE_GPRS &&
                    type != TelephonyManager.NETWORK_TYPE_EDGE &&
                    type == TelephonyManager.NETWORK_TYPE_CDMA
                ) {
                    manager.isNetworkRoaming
                }
                networkClass = 2
            } else {
                networkClass = 3
            }
        }
        return networkClass
    }

    fun getNetworkType(context: Context): NetworkType {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        // The capability-based path needs API 23, where activeNetwork was added. Older devices use
        // the legacy lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (connectivityManager.activeNetwork == null) {
                    return NetworkType.NONE
                }
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    // Cellular is tested before Wi-Fi, so a network that reports both transports
                    // is classed as CELLULAR. Ethernet and any other transport give NONE.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return NetworkType.CELLULAR
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return NetworkType.WIFI
                    } else {
                        return NetworkType.NONE
                    }
                }
                return NetworkType.NONE
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                return getNetworkTypeLegacy(context)
            }
        } else {
            return getNetworkTypeLegacy(context)
        }
    }

    fun toBytes(str: String): ByteArray? {
        // Returns null when Charset.forName rejects the decoded charset name or the encoding
        // fails.
        return try { str.toByteArray(Charset.forName(StringDecoder.decode("", ""))) } catch (ignored: Exception) { null }
    }

    fun getWifiInfo(context: Context): WifiInfo? {
        // The service is fetched from the application context rather than from the caller's
        // context.
        val wifiManager = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        return wifiManager.connectionInfo
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the transport of the active network is tested; Wi-Fi, cellular or Ethernet all
            // count as connected. Null capabilities yield false.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
            return false
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }

    fun isMobileConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above only the cellular transport is checked. The legacy path below
            // also needs the network to be connected and of mobile type.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            return false
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
        }
    }

    fun isNetworkUnavailable(context: Context): Boolean {
        // Unlike isNetworkConnected, this reports an Ethernet-only connection as unavailable,
        // because getNetworkType maps Ethernet to NONE.
        return getNetworkType(context) == NetworkType.NONE
    }

    @Throws(IOException::class)
    fun readTextFile(filename: String?): String? {
        val buf = BufferedInputStream(FileInputStream(filename), 1024) // Reading 1024 bytes at a time
        var result = ""
        try {
            val bo = ByteArrayOutputStream(1024)
            val data = ByteArray(1024)
            var count: Int
            var total = 0
            var b = false
            while (buf.read(data).also { count = it } != -1) {
                // Only the first chunk (total == 0) is checked for the UTF-8 byte order mark EF BB
                // BF; when found it is skipped, so the bytes EF BB BF 41 42 give "AB".
                if (total == 0 && (data[0] == 0xef.toByte() && data[1] == 0xbb.toByte() && data[2] == 0xbf.toByte())) {
                    b = true
                    bo.write(data, 3, count - 3)
                } else {
                    bo.write(data, 0, count)
                }
                total += count
            }
            // The buffered bytes are decoded as UTF-8 whether or not a byte order mark was found.
            if (b) {
                val encoded = bo.toByteArray()
                val decoded = encoded.toString(Charsets.UTF_8)
                result = decoded
            } else {
                val encoded = bo.toByteArray()
                val decoded = encoded.toString(Charsets.UTF_8)
                result = decoded
            }
        } finally {
            try {
                // The stream is closed on both success and failure, and any error from close is
                // ignored so it does not hide the result or an earlier exception.
                buf.close()
            } catch (ignored: Exception) {

            }
        }
        return result
    }

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        // On API 23 and above only the Wi-Fi transport of the active network is checked. Below
        // that, the network must be connected and of Wi-Fi type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
            return false
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        }
    }
}
