/*
 * Takes the parts picked in the car number dialog, joins them into one plate string, and writes it
 * to both the visible row at the fragment's pendingIndex and the car entry at that index. It then
 * asks the photo adapter to refresh its slots.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.view.CarNumDialog;

class CarNumberSelectListener implements CarNumDialog.CarNumCallback {
        final FraOnsite fragment;

        CarNumberSelectListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirmed(String[] value) {
            StringBuffer carNum = new StringBuffer();
            for (int i = 0; i < value.length; i++)
                carNum.append(value[i]);
            // getChildAt returns null when no child sits at that index, and then neither the text
            // nor the car entry changes.
            View carView = fragment.carList.getChildAt(fragment.pendingIndex);
            if (carView != null) {
                TextView num = (TextView) carView.findViewById(R.id.tv_car_num);
                num.setText(carNum.toString());
                fragment.carAdapter.getCars().get(fragment.pendingIndex).setCarNumber(carNum.toString());
                fragment.photoAdapter.refreshSlots();
            }
        }

        @Override
        public void onCancelled() {

        }
    }
