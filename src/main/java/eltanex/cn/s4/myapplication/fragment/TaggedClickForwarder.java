/*
 * Passes a click on to the FraOnsiteList click listener only when the clicked view carries a tag.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class TaggedClickForwarder implements View.OnClickListener {

    final FraOnsiteList.OnsiteAdapter owner;

    TaggedClickForwarder(FraOnsiteList.OnsiteAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Object tag = view.getTag();
        // Untagged views are dropped here, so the receiver can rely on getTag() being non-null.
        if (this.owner.list.clickListener != null && tag != null) {
            this.owner.list.clickListener.onClick(view);
        }
    }
}
