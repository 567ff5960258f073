/*
 * Adds only a constructor, so all of its measuring comes from ScrollableLinearLayoutManager.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;

/**
 * The manager of the nested car lists; like ScrollableLinearLayoutManager it lays out every row
 * when its height is not fixed.
 */
public class OrientationLayoutManager extends ScrollableLinearLayoutManager {

    public OrientationLayoutManager(Context context) {
        super(context);
    }
}
