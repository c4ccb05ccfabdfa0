// Stand-in for uCrop (com.yalantis.ucrop, bundled with PictureSelector, not served here without it): crops a picture
// into a destination file. The stand-in hands the crop to the system's crop screen
// ("com.android.camera.action.CROP") with the aspect ratio and maximum size asked; the caller gets the result in
// onActivityResult(requestCode).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** The crop request as an intent to the system's crop screen. */
    public Intent getIntent() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", Math.round(aspectX * 100));
            intent.putExtra("aspectY", Math.round(aspectY * 100));
        }
        if (maxWidth > 0 && maxHeight > 0) {
            intent.putExtra("outputX", maxWidth);
            intent.putExtra("outputY", maxHeight);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Starts the crop; the result comes to activity.onActivityResult(requestCode, ...). Without a crop screen on
     * the device nothing starts. */
    public void start(Activity activity, int requestCode) {
        Intent intent = getIntent();
        // Nothing starts and no result ever comes back when no app on the device handles the
        // system crop action, unlike uCrop, which always opens its own crop activity.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
