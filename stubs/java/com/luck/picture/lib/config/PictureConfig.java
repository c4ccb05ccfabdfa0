// Stand-in for PictureSelector v2 (com.luck.picture.lib, the app's fork, not served by Maven Central): constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** One item at most. */
    public static final int SINGLE = 1;
    /** Several items, up to maxSelectNum. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
