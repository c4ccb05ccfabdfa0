// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by Maven Central): the kinds of media to choose.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
