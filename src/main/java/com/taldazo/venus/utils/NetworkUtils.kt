/*
 * Reads the active network from ConnectivityManager to report whether it is connected and what
 * kind it is. getNetworkType checks the legacy network type first and maps mobile subtypes to a
 * generation through mobileType. For any other type it falls back to the transport capabilities. A
 * missing service or no connected network gives false or NETWORK_NO.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Connectivity checks on the active network.
 */
object NetworkUtils {

    /**
     * NETWORK_NO means no connected network, while NETWORK_UNKNOWN means a connected network of a
     * kind not mapped here.
     */
    enum class NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /** True when the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A null network info, meaning there is no active network, gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The kind of the active network; NETWORK_NO when there is none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.NETWORK_NO
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return NetworkType.NETWORK_NO
        return when (info.type) {
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
            ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            ConnectivityManager.TYPE_MOBILE -> mobileType(info.subtype)
            else -> {
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                when {
                    capabilities == null -> NetworkType.NETWORK_UNKNOWN
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.NETWORK_ETHERNET
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.NETWORK_WIFI
                    else -> NetworkType.NETWORK_UNKNOWN
                }
            }
        }
    }

    private fun mobileType(subtype: Int): NetworkType = when (subtype) {
        // Subtypes are TelephonyManager constants. Any subtype not listed, including
        // NETWORK_TYPE_UNKNOWN, gives NETWORK_UNKNOWN.
        TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.NETWORK_2G

        TelephonyManager.NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.NETWORK_3G

        // IWLAN, which carries mobile service over a wireless LAN, is counted with LTE as 4G.
        TelephonyManager.NETWORK_TYPE_IWLAN, TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.NETWORK_4G

        // Only the NR subtype counts as 5G.
        TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G

        else -> NetworkType.NETWORK_UNKNOWN
    }
}
