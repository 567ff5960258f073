// Stand-in for the UltimateRecyclerView library: the scroll callbacks interface (scroll changed, down motion, up or cancel motion).
package com.marshalchen.ultimaterecyclerview;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ObservableScrollState scrollState);
}
