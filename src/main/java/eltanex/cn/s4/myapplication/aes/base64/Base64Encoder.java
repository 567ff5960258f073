/*
 * Thin wrappers over android.util.Base64 using NO_WRAP, so the output has no line breaks.
 */
package eltanex.cn.s4.myapplication.aes.base64;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static String encode(String str) {
        // getBytes uses the platform default charset, while decode takes its charset as an
        // argument.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    public static String decode(String str, String charset) throws UnsupportedEncodingException {
        return new String(Base64.decode(str, Base64.NO_WRAP), charset);
    }
}
