/*
 * Sends the save action to the adapter's carSelectListener when the save button is tapped, with
 * the same vehicle-number and mileage string as the select action.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;

class MyCarSaveClickListener implements View.OnClickListener {
    final MyCarAdapter adapter;
    final MyCarAdapter.MyCarViewHolder holder;

    MyCarSaveClickListener(MyCarAdapter adapter_, MyCarAdapter.MyCarViewHolder holder_) {
        adapter = adapter_;
        holder = holder_;
    }

    @Override
    public void onClick(View v) {
        if(adapter.carSelectListener != null) {
            // Trimmed and joined with a percent sign, for example "AB123" and "4500" become
            // "AB123%4500".
            String vehicleNumAndMileage = holder.vehicleNumEdit.getText().toString().trim() + "%" + holder.mileageEdit.getText().toString().trim();
            adapter.carSelectListener.onMenuSelected(ActSelectMyCar.
                    MyCarMenu.MENU_SELECT_SAVE,vehicleNumAndMileage);
        }
    }
}
