/*
 * Callback that reports success or failure together with a message.
 */
package com.allania.sdklibrary.callBack;

public interface OnResultListener {

    void onResult(boolean successful, String msg);

}
