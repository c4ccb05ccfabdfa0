/*
 * Gathers hardware and build facts: whether an accelerometer and a gyroscope exist, and whether
 * the build looks like an emulator or a rooted device. Every check is a read-only lookup on the
 * sensor service, Build fields or file existence.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import java.io.File

/**
 * Device facts sent with the device report.
 */
object DeviceUtils {

    @JvmStatic
    fun hasAccelerometer(context: Context): Boolean = hasSensor(context, Sensor.TYPE_ACCELEROMETER)

    @JvmStatic
    fun hasGyroscope(context: Context): Boolean = hasSensor(context, Sensor.TYPE_GYROSCOPE)

    private fun hasSensor(context: Context, type: Int): Boolean {
        // A missing sensor service gives false instead of an error. getDefaultSensor returns null
        // when the device has no sensor of that type.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
        return manager.getDefaultSensor(type) != null
    }

    /** True when the build looks like an emulator image. */
    @JvmStatic
    fun isEmulator(): Boolean {
        // A single marker in any of the fingerprint, model, manufacturer, product or hardware name
        // is enough. Brand and device count only when both start with "generic".
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                Build.PRODUCT.contains("sdk") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu")
    }

    /** True when the build is signed with test keys or an su binary is present. */
    @JvmStatic
    fun isDeviceRooted(): Boolean {
        // TAGS can be null, and null counts as having no test keys.
        if (Build.TAGS?.contains("test-keys") == true) return true
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/data/local/su"
        )
        // Only existence is checked; none of these files is read or run.
        return paths.any { File(it).exists() }
    }
}
