/*
 * Click listener that passes each click on to the BreakdownAdapter's itemClickListener, reading
 * that field at click time so a later setItemClickListener still applies.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

class ItemClickForwarder
        implements
        android.view.View.OnClickListener {
    final BreakdownAdapter adapter;

    ItemClickForwarder(BreakdownAdapter breakdownadapter) {
        adapter = breakdownadapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(view);
        }
    }
}
