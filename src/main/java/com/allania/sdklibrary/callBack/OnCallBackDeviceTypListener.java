/*
 * Callback that delivers an AllaniaToy describing a toy's type, together with its address.
 */
package com.allania.sdklibrary.callBack;

import com.allania.sdklibrary.AllaniaToy;

public interface OnCallBackDeviceTypListener extends CallBackListener {
    /**
     * 获取玩具类型回调
     */
    void deviceType(String nativeMacAddress, AllaniaToy toy);

}
