// Stand-in for PictureSelector v2 (com.luck.picture.lib, the app's fork, not served by Maven Central): bitmap helpers.
package com.luck.picture.lib.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** bitmap turned clockwise by angle degrees. */
    public static Bitmap rotatingImage(Bitmap bitmap, int angle) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** bitmap scaled to width x height. */
    public static Bitmap compressImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes bitmap to file as JPEG of the given quality (0-100). */
    public static void saveBitmapFile(Bitmap bitmap, int quality, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException ignored) {
            // the file stays as it was
        }
    }
}
