// Stand-in for the app's own com.lxj.xpopup.core.MyAttachPopupView, which lived in the (not served) XPopup package:
// the attach popup the app's VenusAttachPopup builds on. Written from that subclass: it needs the attach popup's
// placement (doAttach, isShowUp, isShowUpToTarget) and the popup life (onCreate, onShow, onDismiss, dismiss).
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class MyAttachPopupView extends AttachPopupView {
    public MyAttachPopupView(@NonNull Context context) {
        super(context);
    }
}
