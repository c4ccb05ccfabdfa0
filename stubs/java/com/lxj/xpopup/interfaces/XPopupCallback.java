// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): callbacks of a popup's life, set with
// XPopup.Builder.setPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once, right after the popup's onCreate. */
    void onCreated(BasePopupView popupView);

    /** Each time before the show animation starts. */
    void beforeShow(BasePopupView popupView);

    /** When the show animation has ended. */
    void onShow(BasePopupView popupView);

    /** When the popup has gone, after its onDismiss. */
    void onDismiss(BasePopupView popupView);

    /** When dismiss starts, before the dismiss animation. */
    void beforeDismiss(BasePopupView popupView);

    /** Back pressed while showing; true takes the press, so the popup does not handle it. */
    boolean onBackPressed(BasePopupView popupView);

    /** The soft keyboard opened (height > 0) or closed (0) while the popup shows. */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** A bottom popup is being dragged: value = offset in px, percent of its height, upOrLeft = direction. */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    /** A tap landed outside the popup's content. */
    void onClickOutside(BasePopupView popupView);
}
