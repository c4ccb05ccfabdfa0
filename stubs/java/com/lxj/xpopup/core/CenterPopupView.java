// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose content sits in the middle of
// the screen, at most 80% of the screen wide unless maxWidth is set; it fades and scales in and out.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    int getContainerGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getMaxWidth() {
        if (popupInfo != null && popupInfo.maxWidth != 0) {
            return popupInfo.maxWidth;
        }
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
