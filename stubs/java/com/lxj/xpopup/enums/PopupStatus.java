// Stand-in for XPopup (com.lxj.xpopup, li-xiaojun/XPopup, not served by Maven Central): the states a popup goes through.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
