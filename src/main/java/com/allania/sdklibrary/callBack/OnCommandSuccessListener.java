/*
 * Callback that tells the listener a command for a toy was sent.
 */
package com.allania.sdklibrary.callBack;

public interface OnCommandSuccessListener extends CallBackListener {
    /**
     * 发送命令成功回调
     */
    void commandSuccess(String nativeMacAddress);

}
