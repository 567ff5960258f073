/*
 * Removes the car row whose index is in the clicked view's tag and refreshes the adapter, but
 * never removes the last remaining row.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class CarNumberRemoveListener implements View.OnClickListener {
    final FraOnsite.CarAdapter owner;

    CarNumberRemoveListener(FraOnsite.CarAdapter carAdapter) {
        owner=carAdapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (owner.cars.size() > 1) {
            owner.cars.remove(index);
            owner.notifyDataSetChanged();
        }
    }
}
