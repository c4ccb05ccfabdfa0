/*
 * Single-method callback that reports a waggle motion for one toy address.
 */
package com.allania.sdklibrary.callBack;

/**
 * 描述: 摇手通信接口<br>
 */
public interface OnCallBackMoveListener extends CallBackListener {

    void moveWaggle(String nativeMacAddress);

}
