/*
 * Gives a vertical RecyclerView a height that fits all of its items whenever the height spec is
 * not EXACTLY, so the list can sit inside another scrolling container. onMeasure hands horizontal
 * lists and exact heights back to LinearLayoutManager, and otherwise calls measureAllRows with one
 * item per row. measureAllRows is static and takes any LayoutManager and a span count: it measures
 * every adapter position in rows and sets the measured size from the sums.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that, when its height is not fixed (wrap content, or inside a scrolling
 * form), measures every row so that the list shows them all.
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only vertical lists with a wrap or unbounded height are measured by hand; an EXACTLY
        // height already fixes the size, so the inherited measurement is kept.
        if (getOrientation() != VERTICAL || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        measureAllRows(this, recycler, state, widthSpec, heightSpec, 1);
    }

    /**
     * Sets the manager's size to the sum of its rows of spanCount items, each row as high as its
     * highest item.
     */
    static void measureAllRows(RecyclerView.LayoutManager manager, RecyclerView.Recycler recycler,
                               RecyclerView.State state, int widthSpec, int heightSpec, int spanCount) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        // Width left for the items, clamped at zero so padding wider than the spec cannot give a
        // negative size.
        int innerWidth = Math.max(0, width - manager.getPaddingLeft() - manager.getPaddingRight());
        // Height starts from the vertical padding, and each row's height is added to it.
        int height = manager.getPaddingTop() + manager.getPaddingBottom();
        int maxRowWidth = 0;
        Rect insets = new Rect();
        int count = state.getItemCount();
        // Rows start every spanCount positions: with 7 items and spanCount 3 they start at 0, 3
        // and 6, and the last row holds one item. With no items the loop is skipped and only the
        // padding is measured.
        for (int row = 0; row * spanCount < count; row++) {
            int rowHeight = 0;
            int rowWidth = 0;
            for (int i = row * spanCount; i < Math.min(count, (row + 1) * spanCount); i++) {
                View view = recycler.getViewForPosition(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decoration insets take room around the child just as margins do, so both go into
                // the horizontal and vertical extras.
                manager.calculateItemDecorationsForChild(view, insets);
                int horizontal = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
                int vertical = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
                // An unbounded parent width gives unbounded children, and a single column lets
                // getChildMeasureSpec use the item's own width. A grid splits the inner width
                // evenly: 300 px over 3 spans with 10 px of extras gives each item exactly 90 px.
                int childWidthSpec = widthMode == View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : spanCount == 1
                        ? RecyclerView.LayoutManager.getChildMeasureSpec(innerWidth, horizontal, lp.width, true)
                        : View.MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth / spanCount - horizontal), View.MeasureSpec.EXACTLY);
                // With a parent size of 0 and canScroll true, a fixed lp.height yields an exact
                // spec and anything else an unspecified one, so each item takes its natural
                // height.
                int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(0, vertical, lp.height, true);
                view.measure(childWidthSpec, childHeightSpec);
                // A row is as tall as its tallest item plus that item's extras, while the widths
                // add up across the row.
                rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + vertical);
                rowWidth += view.getMeasuredWidth() + horizontal;
                // The view goes back to the recycler after measuring, so the later layout can
                // reuse it.
                recycler.recycleView(view);
            }
            height += rowHeight;
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }
        // Under AT_MOST the total is capped at the spec size; under UNSPECIFIED the full sum is
        // kept.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        // With no width limit, the widest row plus the horizontal padding becomes the width;
        // otherwise the spec size is used as it is.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = maxRowWidth + manager.getPaddingLeft() + manager.getPaddingRight();
        }
        manager.setMeasuredDimension(width, height);
    }
}
