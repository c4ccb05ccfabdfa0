/*
 * Turns text into a Bitmap. ZXing encodes the content into a square bit matrix, and each set
 * module becomes a black pixel and each clear one a white pixel.
 */
package com.taldazo.venus.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * QR code pictures.
 */
object QRCodeUtils {

    /** A black-on-white QR code of content, size x size pixels with a small quiet zone. */
    @JvmStatic
    @JvmOverloads
    fun createQRCode(content: String, size: Int = 500): Bitmap {
        // UTF-8 lets non-ASCII content be encoded, and level M error correction tolerates about
        // 15% damage. MARGIN 1 shrinks the quiet zone to one module instead of ZXing's wider
        // default border.
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 1
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // The pixel array is row-major: pixel (x, y) sits at y * size + x, which is the layout
        // createBitmap reads when the width is size.
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
