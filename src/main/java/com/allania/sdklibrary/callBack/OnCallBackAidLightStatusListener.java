package com.allania.sdklibrary.callBack;

/**
 * 描述: 辅灯状态通信接口<br>
 */
public interface OnCallBackAidLightStatusListener extends CallBackListener {
    /**
     * 辅灯状态
     *
     * @param status 辅灯状态
     */
    void aidLightStatus(String nativeMacAddress, Integer status);
}
