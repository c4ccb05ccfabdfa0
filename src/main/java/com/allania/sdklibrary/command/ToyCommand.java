/*
 * Classifies a command string into a numeric type that CommandQueue uses to decide which queued
 * commands supersede others. The type is computed once, in the constructor, from the string's
 * prefix. matchesType then compares it with another command's type.
 */
package com.allania.sdklibrary.command;

public class ToyCommand {
    String command;
    int type = 0;

    public ToyCommand(String command) {
        this.command = command;
        System.currentTimeMillis();
        type = parseType();
    }

    /**
     * Each family has a digit d. The stop form (argument 0, or Rotate:True/False) gets d, and any
     * other form gets d*10, so Vibrate:0; is 1 and Vibrate:5; is 10. Battery; is 9 and unknown
     * strings are 0.
     */
    private int parseType() {
        String rawCmd = command;
        if (rawCmd.startsWith("Vibrate:")) {
            if (rawCmd.equals("Vibrate:0;")) {
                return 1;
            }
            return 10;
        } else if (rawCmd.startsWith("Vibrate1:")) {
            if (rawCmd.equals("Vibrate1:0;")) {
                return 2;
            }
            return 20;
        } else if (rawCmd.startsWith("Vibrate2:")) {
            if (rawCmd.equals("Vibrate2:0;")) {
                return 3;
            }
            return 30;
        } else if (rawCmd.startsWith("Rotate:")) {
            if (rawCmd.equals("Rotate:0;") ||
                    rawCmd.startsWith("Rotate:True") ||
                    rawCmd.startsWith("Rotate:False")) {
                return 4;
            }
            return 40;
        } else if (rawCmd.startsWith("Air:Level:")) {
            if (rawCmd.equals("Air:Level:0;")) {
                return 5;
            }
            return 50;
        } else if (rawCmd.startsWith("Preset:")) {
            if (rawCmd.equals("Preset:0;")) {
                return 6;
            }
            return 60;
        } else if (rawCmd.startsWith("Mply:")) {
            if (rawCmd.equals("Mply:0:0:0;")) {
                return 7;
            }
            //Mply:500:5:13:5; SV11, Mply:530:-1:-1:-1;
            rawCmd = rawCmd.replace("Mply:", "").replace(";", "");
            String[] mplyArr = rawCmd.split(":");
            int type = 0;
            if (mplyArr[0].equals("-1")) {
                type += 1;
            }
            if (mplyArr[1].equals("-1")) {
                type += 2;
            }
            if (mplyArr[2].equals("-1")) {
                type += 4;
            }
            type += 70;
            return type;
        } else if (rawCmd.startsWith("Thrusting:")) {
            if (rawCmd.equals("Thrusting:0;")) {
                return 8;
            }
            return 80;
        } else if (rawCmd.startsWith("Battery;")) {
            return 9;
        }
        return 0;
    }

    public String getCommand() {
        return command;
    }

    /**
     * The test is one-way. Type 0 matches nothing and 9 matches every type. A stop type d matches
     * d*10, and d*10 also matches d. Within Mply, 7 matches 70-77 and 70 matches 71-77. However,
     * 70 does not match 7, and other Mply types match only themselves.
     */
    public boolean matchesType(int type) {
        if (this.type == 0) return false;
        if (this.type == 9) return true;
        if (this.type == type) return true;
        if (this.type < 10 && this.type * 10 == type) return true; //type 1-9 only allow one
        if (isMplyType(this.type) && isMplyType(type)) {
            if (this.type == 7) return true;
            if (this.type == 70 && type > 70) return true;
        } else if (type < 10 && type * 10 == this.type) {
            return true;
        }
        return false;
    }

    public int getType() {
        return type;
    }

    public boolean isMplyType(int type) {
        // 7 为 Mply:0:0:0;，70~77 为其余 Mply 指令（-1 参数按位累加）
        if (type == 7) return true;
        if (type < 70 || type >= 80) return false;
        return true;
    }
}
