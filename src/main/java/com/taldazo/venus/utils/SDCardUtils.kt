/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.taldazo.venus.utils

import android.os.Environment

internal object SDCardUtils {
    /**
     * 判断SDCard是否可用
     * @return SDCard是否可用
     */
    @JvmStatic
    val isSDCardEnable: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
