/*
 * Sends the select-car menu action to the adapter's carSelectListener when the car type label is
 * tapped, passing the typed vehicle number and mileage joined by a percent sign.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;

class MyCarItemClickListener implements View.OnClickListener {
        final MyCarAdapter adapter;
        final MyCarAdapter.MyCarViewHolder holder;

        MyCarItemClickListener(MyCarAdapter adapter_,MyCarAdapter.MyCarViewHolder holder_) {
            adapter = adapter_;
            holder = holder_;
        }

        @Override
        public void onClick(View v) {
            if(adapter.carSelectListener != null) {
                // Both values are trimmed before joining; for example vehicle number "AB123" and
                // mileage "4500" become "AB123%4500", and empty fields give "%".
                String vehicleNumAndMileage = holder.vehicleNumEdit.getText().toString().trim()+
                        "%"+holder.mileageEdit.getText().toString().trim();
                adapter.carSelectListener.onMenuSelected(ActSelectMyCar.
                        MyCarMenu.MENU_SELECT_MYCAR,vehicleNumAndMileage);
            }
        }
    }
