/*
 * Spreads a fixed gap between the columns and rows of a grid, so every cell loses the same width
 * and the outer edges get none. With spacing 30 and 3 columns, the left/right offsets are 0/20,
 * 10/10 and 20/0: every cell gives up 20 px, and neighbouring cells sit 30 px apart.
 */
package eltanex.cn.s4.myapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns, none at the outer edges.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Views with no layout position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only items below the first row get a top gap, so the grid's top edge stays flush.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
