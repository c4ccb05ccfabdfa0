package com.allania.sdklibrary.callBack;

/**
 * 描述: 电池状态通信接口<br>
 */
public interface OnCallBackBatteryListener extends CallBackListener {
    /**
     * @param battery 电池电量
     */
    void battery(String nativeMacAddress, int battery);
}
