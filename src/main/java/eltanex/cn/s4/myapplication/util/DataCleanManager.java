/*
 * Empties the app's external cache directory when external storage is mounted. It passes false to
 * FileCache.deleteFolderFile, so the directory's contents go but the directory itself stays.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;
import android.os.Environment;

public class DataCleanManager {

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            FileCache.getInstance().deleteFolderFile(context.getExternalCacheDir().getAbsolutePath(), false);
        }
    }
}
