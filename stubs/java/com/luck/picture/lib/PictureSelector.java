// Stand-in for PictureSelector v2 (com.luck.picture.lib, the app's fork, not served by Maven Central): where choosing
// pictures or videos starts. The stand-in's picker is the system's (gallery / document picker, camera app), opened by
// PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Choose from the gallery; chooseMode from PictureMimeType (ofAll, ofImage). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /** Take a picture (or a video) with the camera. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }
}
