/*
 * Callback that tells the listener a command for a toy failed.
 */
package com.allania.sdklibrary.callBack;

public interface OnCommandErrorListener extends CallBackListener {
    /**
     * 命令执行失败回调
     */
    void commandError(String nativeMacAddress);

}
