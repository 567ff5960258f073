/*
 * Item decoration that adds spacing pixels above the first RecyclerView item only. This pushes the
 * start of the list down while later items get no extra offset.
 */
package eltanex.cn.s4.myapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 第一项添加偏移量
 */
public class FirstItemTopDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstItemTopDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only position 0 gets the offset; every other item keeps a zero top inset.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        if (position == 0){
            outRect.top = spacing;
        }
    }
}
