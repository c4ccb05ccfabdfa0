/*
 * Callback that receives an AllaniaError when an operation fails.
 */
package com.allania.sdklibrary.callBack;

public interface OnErrorListener {
    /**
     * 失败的回调
     */
    void onError(AllaniaError error);
}
