package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class CheckableHeaderListener implements StickyListHeadersListView.OnHeaderClickListener {

    final BreakdownTwo owner;

    CheckableHeaderListener(BreakdownTwo owner) {
        this.owner = owner;
    }

    /**
     * Expands a collapsed section and collapses an expanded one. The item position and
     * stickiness are ignored.
     */
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        if (this.owner.listView.isHeaderCollapsed(headerId)) {
            this.owner.listView.expand(headerId);
        } else {
            this.owner.listView.collapse(headerId);
        }

    }
}
