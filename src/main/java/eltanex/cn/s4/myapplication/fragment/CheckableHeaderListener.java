package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class CheckableHeaderListener implements StickyListHeadersListView.OnHeaderClickListener {

    final BreakdownTwo owner;

    CheckableHeaderListener(BreakdownTwo owner) {
        this.owner = owner;
    }

    /**
     * Calls listView.b or listView.c for headerId depending on listView.d. The item position and
     * stickiness are ignored.
     */
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        if (this.owner.listView.d(headerId)) {
            this.owner.listView.b(headerId);
        } else {
            this.owner.listView.c(headerId);
        }

    }
}
