/*
 * Removes the contact row whose index is in the clicked view's tag and refreshes the adapter, but
 * never removes the last remaining row.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class ItemRemoveListener implements View.OnClickListener {
    final FraOnsite.PersonAdapter owner;

    ItemRemoveListener(FraOnsite.PersonAdapter personAdapter) {
        owner=personAdapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (owner.contacts.size() > 1) {
            owner.contacts.remove(index);
            owner.notifyDataSetChanged();
        }
    }
}
