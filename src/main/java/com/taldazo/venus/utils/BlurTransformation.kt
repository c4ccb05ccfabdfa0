/*
 * Blurs bitmaps for Glide in two stages. First it draws the source into a smaller pooled bitmap,
 * then it runs three rounds of separable box blur over that bitmap's pixel array. Each round in
 * blur makes a horizontal pass into a temporary array and a vertical pass back, and boxPass keeps
 * running channel sums. Radius and sampling alone define the output, so both feed the cache key,
 * equals and hashCode.
 */
package com.taldazo.venus.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs a picture: it is scaled down by sampling, then box-blurred
 * (three passes, close to a gaussian) with the given radius in pixels of the scaled picture.
 */
class BlurTransformation @JvmOverloads constructor(
    private val radius: Int = 25,
    private val sampling: Int = 1
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Each side is divided by sampling and kept at 1 pixel or more. For example, a 1000 x 800
        // source with sampling 8 gives 125 x 100. The output size Glide requests is not used.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas draws the whole source into the small bitmap, and the filter flag
        // smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Each round reads the previous round's output, so the three blurs compound.
        repeat(3) { blur(pixels, width, height, radius) }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One horizontal and one vertical box blur pass over ARGB pixels. */
    private fun blur(pixels: IntArray, width: Int, height: Int, radius: Int) {
        if (radius < 1) return
        // A fresh temp array is made for each round. The horizontal pass writes into temp and the
        // vertical pass writes back into pixels, so the caller's array holds the result.
        val temp = IntArray(pixels.size)
        boxPass(pixels, temp, width, height, radius, horizontal = true)
        boxPass(temp, pixels, width, height, radius, horizontal = false)
    }

    private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            // Sums are kept per channel. Alpha uses ushr so the top byte reads as 0..255 instead
            // of going negative.
            var a = 0; var r = 0; var g = 0; var b = 0
            fun index(i: Int) = if (horizontal) line * width + i else i * width + line
            // running sums over the window [i - radius, i + radius], edges clamped
            for (k in -radius..radius) {
                // Indices outside the line clamp to the edge pixel, so the first window counts
                // that pixel extra times. For example, radius 1 over a line of 0, 30, 60 starts
                // with a sum of 0 + 0 + 30 = 30.
                val p = src[index(k.coerceIn(0, length - 1))]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val size = radius * 2 + 1
            for (i in 0 until length) {
                // Each channel average uses integer division and stays within 0..255, so repacking
                // cannot spill into a neighbouring byte. Continuing the example, the outputs are
                // 30/3 = 10, then 90/3 = 30, then 150/3 = 50.
                dst[index(i)] = ((a / size) shl 24) or ((r / size) shl 16) or ((g / size) shl 8) or (b / size)
                // The window slides one step by dropping the pixel at i - radius and adding the
                // one at i + radius + 1, both clamped. Each pixel therefore costs constant work
                // whatever the radius.
                val out = src[index((i - radius).coerceIn(0, length - 1))]
                val inn = src[index((i + radius + 1).coerceIn(0, length - 1))]
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and sampling are part of the key, so pictures blurred with different settings
        // never share a disk cache entry. ID keeps these entries apart from other transformations.
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    /**
     * Glide compares transformations when building memory cache keys, so equal radius and sampling
     * must mean equal output.
     */
    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.taldazo.venus.utils.BlurTransformation.1"
    }
}
