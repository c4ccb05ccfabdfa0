/*
 * Four global mutable flags holding location and Bluetooth request state, shared by any caller.
 */
package com.taldazo.venus.utils

object PermissionRequestManager {
    //gps启动状态管理
     var LOCSERVICE_PERMISSION_REQUEST =false
    // gps申请功能状态管理
     var LOCSERVICE_FUNCTION_REQUEST = false
    //蓝牙开启状态管理
     var BLUETOOTH_PERMISSION_REQUEST = false
    //蓝牙功能状态管理
     var BLUETOOTH_FUNCTION_REQUEST = false
}
