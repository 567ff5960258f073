/*
 * Toggles a header group of the car list when it is tapped, using the owning fragment's listView
 * and keyed by headerId.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class SelectCarHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    final SelectCarFragment owner;

    SelectCarHeaderClickListener(SelectCarFragment owner) {
        this.owner = owner;
    }

    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // A collapsed group is expanded and an expanded one collapsed; the position and sticky
        // state passed in don't affect the toggle.
        if (this.owner.listView.isHeaderCollapsed(headerId)) {
            this.owner.listView.expand(headerId);
        } else {
            this.owner.listView.collapse(headerId);
        }
    }
}
