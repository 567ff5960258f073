/*
 * Reports whether external storage is mounted. MEDIA_MOUNTED excludes the read-only mounted state.
 */
package eltanex.cn.s4.myapplication.util;

import android.os.Environment;

public class StorageInSDCard {

    public static boolean IsExternalStorageAvailableAndWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
