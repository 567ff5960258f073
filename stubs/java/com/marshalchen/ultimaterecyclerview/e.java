// Stand-in for the UltimateRecyclerView library: the scroll callbacks interface (scroll changed, down motion, up or cancel motion).
package com.marshalchen.ultimaterecyclerview;

public interface e {
    void a(int scrollY, boolean firstScroll, boolean dragging);

    void a();

    void a(ObservableScrollState scrollState);
}
