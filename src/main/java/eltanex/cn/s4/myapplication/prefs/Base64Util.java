/*
 * Converts bytes to and from Base64 text without line breaks; null input encodes to an empty
 * string.
 */
package eltanex.cn.s4.myapplication.prefs;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        // Android's decoder throws IllegalArgumentException on text that isn't valid Base64.
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
