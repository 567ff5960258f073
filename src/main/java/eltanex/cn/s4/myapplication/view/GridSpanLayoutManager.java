/*
 * A horizontal grid, or one given an exact height, keeps GridLayoutManager's own measuring. A
 * vertical grid of open height instead uses the shared measureAllRows routine with its span count.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A GridLayoutManager that, when its height is not fixed, measures every row so that the grid
 * shows them all.
 */
public class GridSpanLayoutManager extends GridLayoutManager {

    public GridSpanLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // An exact height or a horizontal layout already fixes the space, so the stock measurement
        // is enough.
        if (getOrientation() != VERTICAL || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        ScrollableLinearLayoutManager.measureAllRows(this, recycler, state, widthSpec, heightSpec, getSpanCount());
    }
}
