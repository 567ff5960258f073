/*
 * Opens the fragment's car-number picker for the row whose index is in the clicked view's tag,
 * stores that index in pendingIndex, and prefills the picker with the row's number when the row
 * has one.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.util.StringUtil;

class CarNumberClickListener implements View.OnClickListener {
    final FraOnsite.CarAdapter owner;

    CarNumberClickListener(FraOnsite.CarAdapter carAdapter) {
        owner=carAdapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // A picker that is already showing ignores the click, so pendingIndex keeps the row being
        // edited.
        if (owner.fragment.pickerDialog != null && !owner.fragment.pickerDialog.isShowing()) {
            owner.fragment.pendingIndex = index;
            owner.fragment.pickerDialog.show();
            if (owner.cars != null && owner.cars.get(index) != null && !StringUtil.isEmpty(owner.cars.get(index).getCarNumber())) {
                owner.fragment.pickerDialog.setCarNumber(owner.cars.get(index).getCarNumber());
            }

        }
    }
}
