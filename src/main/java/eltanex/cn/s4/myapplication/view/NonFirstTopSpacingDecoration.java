/*
 * Item decoration that puts spacing pixels above every RecyclerView item except the first. This
 * gives gaps between items but none at the top of the list.
 */
package eltanex.cn.s4.myapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 非第一项添加偏移量
 */
public class NonFirstTopSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public NonFirstTopSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        // Position 0 keeps a zero top offset. For example, spacing 8 gives items 1, 2 and so on an
        // 8-pixel gap above each.
        if (position != 0) {
            outRect.top = spacing;
        }
    }
}
