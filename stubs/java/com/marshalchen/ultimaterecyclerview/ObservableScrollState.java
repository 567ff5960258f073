// Stand-in for the UltimateRecyclerView library: the direction of a finished scroll.
package com.marshalchen.ultimaterecyclerview;

public enum ObservableScrollState {
    STOP,
    UP,
    DOWN
}
