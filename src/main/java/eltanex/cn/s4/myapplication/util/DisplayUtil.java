/*
 * Converts dp to pixels and reads the status bar height from platform resources and the action bar
 * height from the current theme.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;
import android.content.res.TypedArray;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 56 dp when the theme defines no actionBarSize.
        int height = array.getDimensionPixelSize(0, dip2px(context, 56));
        array.recycle();
        return height;
    }
}
