package com.allania.sdklibrary.callBack;

/**
 * 回调接口的公共父接口
 */
public interface CallBackListener {

}
