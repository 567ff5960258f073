/*
 * Passes an adapter-row click on to the click listener held by the enclosing FraOnsiteList, if one
 * is set.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class ClickForwarder implements View.OnClickListener {

    final FraOnsiteList.OnsiteAdapter owner;

    ClickForwarder(FraOnsiteList.OnsiteAdapter owner) {
        this.owner = owner;
    }

    /**
     * The clicked view is handed on unchanged, so the receiver reads any tag it needs from it.
     */
    public void onClick(View view) {
        if (this.owner.list.clickListener != null) {
            this.owner.list.clickListener.onClick(view);
        }
    }
}
