/*
 * Helpers for hex strings, small integers and command-string checks. buildEncodedCommand ties them
 * together. Once isValidFrame accepts a frame, it slices two-digit hex fields and turns each into
 * an int through hexToBytes and bytesToInt. It then rewrites two fields, XOR-ed with a checksum
 * taken from two others.
 */
package com.allania.sdklibrary.ble;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 蓝牙工具类<br>
 */
public class BleUtils {
    /**
     * 将16进制字符转成数值
     *
     * @param hex 16进制字符
     * @return 数值
     */
    private static byte hexCharValue(char hex) {
        // Gives 0-15 for the characters 0-9 and A-F. hexToBytes uppercases its input first, so
        // lowercase digits work too.
        return (byte) "0123456789ABCDEF".indexOf(hex);
    }

    /**
     * 将int转成char
     *
     * @param c 字符
     * @return 字符
     */
    public static char intToChar(int c) {
        return (char) c;
    }

    /**
     * 从整数开头查找数字数
     *
     * @param s 字符
     * @return 字符
     */
    public static int parseLeadingNumber(String s) {
        Pattern p = Pattern.compile("^(\\d+)(.*)");
        Matcher m = p.matcher(s);
        // The string must start with digits, and its first ';' must be its last character. "12;"
        // and "12:3;" give 12, while "12" and "a1;" give -1.
        if (m.matches() && s.indexOf(";") == s.length() - 1) {
            return Integer.parseInt(m.group(1));
        }
        return -1;
    }

    /**
     * 字节数组转整形（小端序）
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = 0;
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 8;
            // Little-endian order: {0x34, 0x12} gives 0x1234 = 4660.
            addr += (bytes[i] & 0xff) << offset;
        }
        return addr;
    }

    /**
     * 获取编码指令
     *
     * @param command 指令
     * @return 编码指令
     */
    public static String buildEncodedCommand(String command) {
        String encodedCommand = "";
        if (TextUtils.isEmpty(command) || !isValidFrame(command)) {
            return encodedCommand;
        }
        // After isValidFrame, chars 1-3 are always "01" and the frame is 20 characters long, so
        // the postfix is the last nine characters, ending in ';'.
        String prefix = command.substring(0, 1);
        String levelStr = command.substring(1, 3);
        String stopStr = command.substring(3, 5);
        String seqStr = command.substring(5, 7);
        String mstepStr = command.substring(7, 9);
        String wstepStr = command.substring(9, 11);
        String postfix = command.substring(11, command.length());
        // Each field is one hex byte, so every value is 0-255. level is read from chars 3-5 and
        // stop from chars 5-7.
        int level = bytesToInt(hexToBytes(stopStr));
        int stop = bytesToInt(hexToBytes(seqStr));
        int mstep = bytesToInt(hexToBytes(mstepStr));
        int wstep = bytesToInt(hexToBytes(wstepStr));
        // With mstep 2 and wstep 3 the checksum is 2 ^ (6 ^ 5) ^ 3 = 2, so a level byte of 0x10 is
        // written as "12".
        byte chk = (byte) ((byte) mstep ^ ((byte) (mstep * wstep) ^ (byte) (mstep + wstep)) ^ (byte) (wstep));
        // Each encoded byte is masked to 0-255 and written as two hex digits: 0x05 gives "05" and
        // (byte) 0x80 gives "80".
        String encodedLevelStr = String.format("%02x", (((byte) level ^ chk) & 0xff));
        String encodedStopStr = String.format("%02x", (((byte) stop ^ chk) & 0xff));
        // The rebuilt frame keeps 20 characters: 1 + 2 + 2 + 2 + 4 + 9. The whole result is
        // uppercased, postfix included. An empty string means the input was rejected.
        encodedCommand = prefix + levelStr + encodedLevelStr + encodedStopStr + "0000" + postfix;
        return encodedCommand.toUpperCase();
    }

    /**
     * 将16进制字符串转成字节数组
     *
     * @param input 16进制字符串
     * @return 字节数组
     */
    public static byte[] hexToBytes(String input) {
        // Null, empty or odd-length input gives null; otherwise each pair becomes one byte, so
        // "1A" gives {0x1A}.
        if (input == null || input.equals("")) {
            return null;
        }
        if (input.length() % 2 != 0) {
            return null;
        }
        input = input.toUpperCase();
        int tamanio = input.length() / 2;
        byte[] resultado = new byte[tamanio];
        char[] caracteresHex = input.toCharArray();
        for (int i = 0; i < tamanio; i++) {
            byte a = (byte) (hexCharValue(caracteresHex[2 * i]) << 4);
            byte b = hexCharValue(caracteresHex[2 * i + 1]);
            resultado[i] = (byte) (a | b);
        }
        return resultado;
    }

    /**
     * 是不是简单指令
     */
    public static boolean isSimpleCommand(String command) {
        if (!TextUtils.isEmpty(command)) {
            String[] arr = command.split(",");
            // Only a comma-free command passes: "3;" is simple and "3,4;" is not. It must also
            // start with digits and end with its only ';'.
            if (arr.length == 1) {
                Pattern p = Pattern.compile("^(\\d+)(.*)");
                Matcher m = p.matcher(command);
                if (m.matches() && command.indexOf(";") == command.length() - 1 && command.indexOf("b,") == -1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是不是数字
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional minus, digits and an optional fraction: "-1.5" passes, while "1."
        // and "+1" do not.
        Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断指令是否有效
     * 以$01开头、以;结尾且长度为20
     */
    public static boolean isValidFrame(String data) {
        // The frame is "$01" followed by 17 more characters, the last of which is ';'.
        if (data.startsWith("$01") && data.endsWith(";") && data.length() == 20) {
            return true;
        }
        return false;
    }
}
