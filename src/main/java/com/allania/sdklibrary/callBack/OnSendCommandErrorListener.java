package com.allania.sdklibrary.callBack;

/**
 * Unlike OnCommandErrorListener, this passes both the address and a AllaniaError.
 */
public interface OnSendCommandErrorListener extends CallBackListener {
    /**
     * 当发送命令出错的回调
     */
    void sendCommandError(String nativeMacAddress,AllaniaError error);
}
