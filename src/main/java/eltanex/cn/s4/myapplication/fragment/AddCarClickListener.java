package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.BaseCarnum;

import java.util.ArrayList;

class AddCarClickListener implements View.OnClickListener {
        final FraOnsite fragment;

        AddCarClickListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            ArrayList<BaseCarnum> carList = fragment.carAdapter.getCars();
            // There are at most 10 cars. An empty entry is added only while there are fewer than
            // 10 and validateCars returns true.
            if (carList.size() < 10) {
                if (fragment.carAdapter.validateCars()) {
                    BaseCarnum car = new BaseCarnum();
                    carList.add(car);
                    fragment.carAdapter.notifyDataSetChanged();
                }
            }
        }
    }
