/*
 * Two vibrate overloads that return quietly when there is no vibrator. Otherwise they use
 * VibrationEffect on Android 8.0 (API 26) and later, and the older raw calls below it.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Short haptic feedback.
 */
object VibrateUtils {

    /** Vibrates once for milliseconds at amplitude (1-255). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun vibrate(context: Context, milliseconds: Long, amplitude: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // coerceIn keeps amplitude inside the range createOneShot accepts, e.g. 0 becomes 1
            // and 300 becomes 255. DEFAULT_AMPLITUDE (-1) also becomes 1.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude.coerceIn(1, 255)))
        } else {
            // Before API 26 there is no amplitude control, so amplitude is ignored.
            vibrator.vibrate(milliseconds)
        }
    }

    /** Vibrates with pattern (off/on durations in ms); repeat is the index to repeat from, -1 for once. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun vibrate(context: Context, pattern: LongArray, repeat: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The pattern starts with an off duration, e.g. [0, 100, 50, 100] buzzes twice,
            // starting at once. repeat must be -1 or an index into pattern.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            vibrator.vibrate(pattern, repeat)
        }
    }
}
