/*
 * Null-tolerant string checks, plus a lookup of the app's own version code.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String getDefultString(CharSequence str) {
        return str == null ? "" : str.toString();
    }

    /**
     * Null and empty strings are not numeric. Character.isDigit accepts any Unicode decimal digit,
     * not only ASCII 0 to 9.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getLoaclVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
