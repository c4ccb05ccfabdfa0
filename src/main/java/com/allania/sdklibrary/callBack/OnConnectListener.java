/*
 * Connection callback that gives the address and name on success and an AllaniaError on failure.
 */
package com.allania.sdklibrary.callBack;

public interface OnConnectListener {
    /**
     * 连接成功回调
     */
    void onConnect(String nativeMacAddress, String name);

    /**
     * 失败回调
     */
    void onError(AllaniaError error);

}
