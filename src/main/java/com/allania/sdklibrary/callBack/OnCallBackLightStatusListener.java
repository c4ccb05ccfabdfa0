package com.allania.sdklibrary.callBack;

/**
 * 描述: 灯状态通信接口<br>
 */
public interface OnCallBackLightStatusListener extends CallBackListener {
    /**
     * 灯状态
     *
     * @param nativeMacAddress 当前玩具的物理地址
     * @param status           灯状态
     */
    void lightStatus(String nativeMacAddress, Integer status);
}
