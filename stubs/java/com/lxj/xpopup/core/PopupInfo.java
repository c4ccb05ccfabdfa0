// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the options XPopup.Builder collects for a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public boolean isDestroyOnDismiss = false;
    public boolean isMoveUpToKeyboard = true;
    public boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    public boolean enableDrag = true;
    public boolean isDarkTheme = false;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public View atView;
    public XPopupCallback xPopupCallback;
}
