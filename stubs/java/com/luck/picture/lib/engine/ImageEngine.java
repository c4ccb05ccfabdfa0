// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by Maven Central): how the picker loads pictures
// into its views (the app gives one built on Glide).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageEngine {
    /**
     * The library's ImageEngine also declares loaders for folder, grid and GIF pictures; this stub
     * has only this one.
     */
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);
}
