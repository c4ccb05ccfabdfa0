/*
 * Maps toy type codes to canonical keys and display names, and checks toy strings of the form
 * type:number:id. normalizeToyType turns a short code or name into a key. Each value its switch
 * assigns is a key of toyNames, while unmatched input is only lowercased.
 */
package com.allania.sdklibrary.command;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToyTypes {

    /**
     * Keys match the results of normalizeToyType: "ToyA" and "ToyB" keep their capitals, and all
     * other keys are lowercase.
     */
    public final static Map<String, String> toyNames = new HashMap<String, String>() {
        {
            put("ToyA", "Nora");
            put("ToyB", "Max");
            put("lush", "Lush");
            put("hush", "Hush");
            put("ambi", "Ambi");
            put("osci", "Osci");
            put("edge", "Edge");
            put("secret", "Secret");
            put("domi", "Domi");
            put("mission", "Mission");
            put("ferri", "Ferri");
            put("diamo", "Diamo");
            put("dolce", "Dolce");
            put("hyphy", "Hyphy");
            put("gush", "Gush");
            put("calor", "Calor");
            put("xmachine", "XMachine");
            put("exomoon", "Exomoon");
            put("tenera", "Tenera");
            put("flexer", "Flexer");
            put("gemini", "Gemini");
            put("gravity", "Gravity");
            put("ridge", "Ridge");
        }
    };

    public static String normalizeToyType(String toyType) {
        if (TextUtils.isEmpty(toyType)) return "";
        // Input is lowercased first, so "C" and "toyC" both become "ToyA" and "B" becomes "ToyB".
        // The two-letter codes all start with e.
        toyType = toyType.toLowerCase();
        switch (toyType) {
            case "toya":
            case "a":
            case "toyc":
            case "c":
                toyType = "ToyA";
                break;
            case "toyb":
            case "b":
                toyType = "ToyB";
                break;
            case "toys":
            case "s":
            case "lush":
                toyType = "lush";
                break;
            case "toye":
            case "toyz":
            case "e":
            case "z":
            case "hush":
                toyType = "hush";
                break;
            case "l":
                toyType = "ambi";
                break;
            case "o":
                toyType = "osci";
                break;
            case "p":
                toyType = "edge";
                break;
            case "u":
                toyType = "secret";
                break;
            case "w":
                toyType = "domi";
                break;
            case "v":
                toyType = "mission";
                break;
            case "x":
                toyType = "ferri";
                break;
            case "r":
                toyType = "diamo";
                break;
            case "j":
                toyType = "dolce";
                break;
            case "eb":
                toyType = "hyphy";
                break;
            case "ed":
                toyType = "gush";
                break;
            case "t":
                toyType = "calor";
                break;
            case "f":
                toyType = "xmachine";
                break;
            case "ef":
                toyType = "exomoon";
                break;
            case "q":
                toyType = "tenera";
                break;
            case "ei":
                toyType = "flexer";
                break;
            case "n":
                toyType = "gemini";
                break;
            case "ea":
                toyType = "gravity";
                break;
            case "el":
                toyType = "ridge";
                break;
            // Unmatched input, including a lowercase key that is already normalized, comes back
            // lowercased, so "Xyz" gives "xyz". Null or empty input gives "".
            default:
                break;
        }
        return toyType;
    }

    public static boolean isValidToyString(String s) {
        // find on the anchored pattern only requires a prefix: word characters, a colon, digits, a
        // colon and a word character. Trailing text is allowed.
        Pattern p = Pattern.compile("^\\w+:\\d+:\\w+");
        Matcher m = p.matcher(s);
        boolean result = m.find();
        if (result) {
            // 例如 S:1:000000000000;
            String[] arr = s.split(":");
            // The id check runs only when splitting on ':' gives exactly three parts. The third
            // part must be 12 characters once ';' is removed, so "S:1:ABC;" fails, while a
            // four-part string such as "S:1:A:B" passes without the check.
            if (arr != null && arr.length == 3) {
                String mac = arr[2];
                if (TextUtils.isEmpty(mac) || mac.replace(";", "").length() != 12) {
                    result = false;
                }
            }
        }
        return result;
    }
}
