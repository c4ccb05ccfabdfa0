// Stand-in for PictureSelector v2's PhotoView (com.luck.picture.lib.photoview, not served by Maven Central): told of
// each zoom step: the factor of that step and its focus point.
package com.luck.picture.lib.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
