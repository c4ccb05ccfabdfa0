// Stand-in for PictureSelector v2 (com.luck.picture.lib, the app's fork, not served by Maven Central): receives what
// was chosen. onSwitch is the fork's: the media open level picked in the picker.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();

    default void onSwitch(int mediaOpenLevel) {
    }
}
