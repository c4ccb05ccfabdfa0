/*
 * Carries an error code and a readable message for SDK callbacks. The message comes from a
 * code-to-text table. The three-argument constructor also appends a text for a Bluetooth GATT
 * status, produced by parseConnectionError, followed by the toy's address. Codes are strings, so
 * callers pass "1", "29" and so on.
 */
package com.allania.sdklibrary.callBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 蓝牙错误信息类<br>
 */
public final class AllaniaError {


    // ##### 成员变量

    /**
     * 错误码
     */
    private String code;

    /**
     * 信息描述
     */
    private String message;

    /**
     * 错误码的描述
     */
    private Map<String, String> errorMessages = new HashMap<String, String>() {
        {
            // The table is an instance field filled by an anonymous HashMap subclass, so each
            // AllaniaError builds its own copy.
            put("1", "Bluetooth is off!");
            put("3", "Bluetooth related errors!");
            put("4", "not open gps!");
            put("5", "Ble not support");
            put("6", "No bluetooth adapter");
            put("7", "mBle is null");
            put("8", "Bluetooth is not enabled");
            put("11", "AllaniaToy is not connected!");
            put("12", "write: write fail, no characteristic");
            put("13", "connect failed");
            put("14", "start failed");
            put("15", "time out"); // 时间过长的超时
            put("16", "result failed");
            put("17", "result failed ");
            put("18", "input cant null !");
            put("19", "please obtain allaniaToy deviceType!");
            put("21", "Incorrect toy ID!");
            put("22", "The parameter must be between 0 and 20!");
            put("23", "AllaniaToy not saved!");
            put("24", "The parameter must be between 0 and 3!");
            put("25", "Invalid command!");
            put("26", "Commands sent too fast!");
            put("27", "The parameter must be between 1 and 3!");
            put("28", "AllaniaToy is not connected!");
            // Code 29's text ends with "error = " so that the three-argument constructor can
            // append a status description directly.
            put("29", "Toy is disconnect, error = ");// 玩具断开连接
            put("98", "Permission required!");
            put("99", "Invalid token!");
        }
    };


    public AllaniaError(String code) {
        this.code = code;
        // A code missing from the table gives a null message.
        this.message = errorMessages.get(code);
    }

    public AllaniaError(String code, int statusCode, String nativeMacAddress) {
        this.code = code;
        // Code "29", status 8 and address A give "Toy is disconnect, error = GATT CONN TIMEOUT,
        // toyId = A".
        this.message = errorMessages.get(code) + parseConnectionError(statusCode) + ", toyId = " + nativeMacAddress;
    }


    /**
     * 将蓝牙连接错误的状态码转成string
     *
     * @param statusCode 状态码
     * @return 错误状态码的字符串描述
     */
    public static String parseConnectionError(int statusCode) {
        // Statuses without a case, such as 7, give "UNKNOWN (7)". 133 maps to the generic GATT
        // ERROR text.
        switch (statusCode) {
            case 0:
                return "GATT_CONN_UNKNOWN";
            case 1:
                return "GATT CONN L2C FAILURE";
            case 8:
                return "GATT CONN TIMEOUT";
            case 19:
                return "GATT CONN TERMINATE PEER USER";
            case 22:
                return "GATT CONN TERMINATE LOCAL HOST";
            case 34:
                return "GATT CONN LMP TIMEOUT";
            case 62:
                return "GATT CONN FAIL ESTABLISH";
            case 133:
                return "GATT ERROR";
            case 256:
                return "GATT CONN CANCEL ";
            default:
                return "UNKNOWN (" + statusCode + ")";
        }
    }


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
